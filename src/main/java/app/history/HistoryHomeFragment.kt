/*
 * Hosts the history list as a child fragment inside the history_content container and adds it
 * once, after the view has been created. It signals the child as visible again whenever
 * MainActivity resumes with this fragment current. The child is created lazily and stored in
 * historyFragment, and that field is also the guard against adding the child twice.
 */
package app.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.binding.HistoryContentBinding
import utils.StatusBarUtil
import util.StringDecoder
import cc.pelrimex.tool.R
import cc.pelrimex.tool.ui.activity.MainActivity
import com.blankj.utilcode.util.LogUtils

/**
 * 历史记录首页 Fragment：在 history_content 中嵌套历史列表 Fragment
 */
class HistoryHomeFragment : BaseFragment<HistoryContentBinding>() {

    var historyFragment: Fragment? = null

    override fun getLayoutId(): Int = R.layout.fragment_history_home

    override fun createBinding(view: View): HistoryContentBinding = HistoryContentBinding.bind(view)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        StatusBarUtil.applyTo(binding.historyContent)
        // Posting defers the add, so addHistoryFragment rechecks isAdded and context, because the
        // fragment may have been detached by the time the posted task runs.
        view?.post { addHistoryFragment(this) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            // The child is told it is unhidden only when MainActivity's currentFragment is this
            // fragment; when another tab is current, resume does nothing here.
            val mainActivity = activity as MainActivity?
            if (mainActivity?.currentFragment is HistoryHomeFragment) {
                refreshContent()
                historyFragment?.onHiddenChanged(false)
            }
        }
    }

    fun refreshContent() {
    }

    companion object {
        private fun addHistoryFragment(fragment: HistoryHomeFragment) {
            if (fragment.historyFragment != null) return
            if (!fragment.isAdded || fragment.context == null) return
            try {
                val contentView = fragment.binding.root
                val contentContainer = contentView.findViewById<View>(R.id.history_content)
                if (contentContainer != null) {
                    fragment.historyFragment = HistoryListFragment()
                    // commitAllowingStateLoss lets the add proceed even after the state has been
                    // saved, where a plain commit would throw.
                    fragment.childFragmentManager.beginTransaction()
                        .add(R.id.history_content, fragment.historyFragment!!)
                        .commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                LogUtils.eTag(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e.message
                )
            }
        }
    }
}
