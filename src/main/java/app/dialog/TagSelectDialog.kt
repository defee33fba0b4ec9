/*
 * Shows a bottom-anchored, full-width sheet with a three-column grid of tags, in which at least
 * two must be selected before confirming. The show factory stores the tag list and listener on the
 * fragment, and onViewCreated later builds the adapter over that same list. The confirm button
 * therefore reads the isSelected flags of the same HomeTagItem objects the grid displays.
 * updateConfirmButton and its public alias refreshState recompute the enabled state from those
 * flags, and the confirm handler filters them again before passing the selected items to
 * onConfirm. The close icon reports onDismiss instead.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseDialogFragment
import app.binding.HomeTagDialogBinding
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomeTagItem
import cc.pelrimex.tool.ui.adapter.HomeTagAdapter

class TagSelectDialog : BaseDialogFragment<HomeTagDialogBinding>() {

    /**
     * Empty until show assigns it; with an empty list the confirm button stays disabled.
     */
    private var tags: List<HomeTagItem> = emptyList()
    private  var adapter: HomeTagAdapter? = null

    private var listener: TagSelectListener? = null

    override fun createBinding(): HomeTagDialogBinding {
        return HomeTagDialogBinding.inflate(layoutInflater)
    }

    /**
     * Anchors the window to the bottom at full width and makes it non-cancelable, so only the
     * close icon or a valid confirm closes it.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        dialog?.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.windowAnimations = themeResId
            attributes = params
            isCancelable = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initState()
        setupRecycler()
        bindListeners()
    }

    private fun initState() {
        updateConfirmButton()
    }

    fun setupRecycler() {
        // The adapter gets the dialog itself along with the same list object that the confirm
        // logic filters, so both work on one set of items.
        val manager = GridLayoutManager(context, 3)
        binding.tagRecycler.layoutManager = manager
        adapter = HomeTagAdapter(tags,this)
        binding.tagRecycler.adapter = adapter
    }

    fun refreshState() {
        updateConfirmButton()
    }

    private fun bindListeners() {
        binding.closeIv.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onDismiss()
        }

        binding.confirmButton.setOnClickListener {
            // Selection is counted again from the items at tap time; with fewer than two selected
            // the tap does nothing and the dialog stays open.
            val selectedList = tags.filter {it.isSelected  }

            if (selectedList.size >= 2) {
                // The listener is called before dismissing here, while the close icon dismisses
                // first and then calls onDismiss.
                listener?.onConfirm(selectedList)
                dismissAllowingStateLoss()
            }

        }

        // An empty handler still makes the content clickable, so taps on it are consumed there.
        binding.dialogContent.setOnClickListener {
            // 点击不会关闭Dialog
        }
    }

    /**
     * Counts the selected tags and enables the button at two or more, and the background follows
     * the enabled state. For example, three tags with one selected give a count of 1 and a
     * disabled button. The isNotEmpty branch only returns 0, which count would also give for an
     * empty list.
     */
    fun updateConfirmButton() {
        val count = if (tags.isNotEmpty()) {
            tags.count {
                it.isSelected
            }
        } else 0

        binding.confirmButton.isEnabled = count >= 2

        // 设置按钮颜色
        if (binding.confirmButton.isEnabled) {
            binding.confirmButton.setBackgroundResource(R.drawable.shape_tag_btn_enable)
        } else {
            binding.confirmButton.setBackgroundResource(R.drawable.shape_tag_btn_disable)
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    interface TagSelectListener {
        fun onConfirm(selectedList: List<HomeTagItem>)
        fun onDismiss()
    }

    companion object Factory {

        private val fragmentTag = util.StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )

        fun show(
            activity: FragmentActivity?,
            tags: List<HomeTagItem>,
            listener: TagSelectListener?
        ): TagSelectDialog? {
            if (activity == null) return null
            val fm = activity.supportFragmentManager
            // The as? cast yields null for a missing fragment or any other type, so the check
            // below creates a new dialog only in that null case.
            var fragment = fm.findFragmentByTag(fragmentTag) as? TagSelectDialog
            if (fragment !is TagSelectDialog) {
                fragment = TagSelectDialog()
            }

            // Tags and listener are set only on the path that shows the dialog; if the activity is
            // dying or the dialog is already added, null is returned and the existing instance is
            // left unchanged.
            if (!activity.isDestroyed && !activity.isFinishing) {
                if (!fragment.isAdded) {
                    val dialog = fragment
                    // toMutableList gives the dialog its own list, but the HomeTagItem objects in
                    // it are the caller's own items.
                    dialog.tags = tags.toMutableList()
                    dialog.listener = listener
                    dialog.show(fm, fragmentTag)
                    return dialog
                }
            }
            return null
        }
    }
}
