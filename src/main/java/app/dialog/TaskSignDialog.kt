/*
 * Shows a centered sign-in dialog that cannot be cancelled and lays out a task list in a
 * four-column grid. Its tip and button text depend on the login token, the VIP flag and the
 * current task. Callers set tasks, isVip and currentTask. onViewCreated builds the grid and
 * adapter, then calls refreshUi, which pushes those fields to the views and the adapter. The sign
 * button opens login when there is no token, keeps the dialog open for non-VIP users, and
 * otherwise dismisses it.
 */
package app.dialog

import support.AppConfig
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.SignDialogBinding
import app.base.BaseDialogFragment
import app.support.RequestThrottle
import util.StringDecoder
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.TaskBean
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity
import cc.pelrimex.tool.ui.adapter.TaskSignDialogAdapter

class TaskSignDialog : BaseDialogFragment<SignDialogBinding>(), View.OnClickListener {
    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Only refreshUi reads these inputs, so changes made after display stay hidden until refreshUi
     * runs again.
     */
    var tasks: List<TaskBean> = ArrayList()
    /**
     * Null until setupRecyclerView runs, which is why refreshUi reaches it through safe calls.
     */
    var adapter: TaskSignDialogAdapter? = null
    var isVip: Boolean = false
    var currentTask: TaskBean? = null

    override fun createBinding(): SignDialogBinding {
        return SignDialogBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        val window = dialog!!.window
        window?.let { win ->
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val params = win.attributes
            // Gravity 17 is Gravity.CENTER, width -1 is MATCH_PARENT and height -2 is
            // WRAP_CONTENT, so the dialog spans the screen width and fits its height to its
            // content.
            params.gravity = 17
            params.width = -1
            params.height = -2
            params.windowAnimations = themeResId
            win.attributes = params
        }
        // Back presses and outside touches do not close the dialog, so closing is left to the
        // buttons handled in onClick.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setClickListeners()
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // Clears the shared flag on every dismissal, whichever button caused it.
        AppConfig.dialogShowing = false
    }

    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(context, 4)
        binding.signRecycler.layoutManager = layoutManager
        layoutManager.spanSizeLookup = SignSpanSizeLookup()

        adapter = TaskSignDialogAdapter()
        binding.signRecycler.adapter = adapter

        // Runs after the adapter is attached, so the first refresh reaches it.
        refreshUi()
    }

    private fun setClickListeners() {
        binding.signBtn.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
    }

    fun refreshUi() {
        // Number of leading tasks that are not in completeState 0
        var daysSinceLastTask = tasks.takeWhile { it.completeState != 0 }.count()

        // The tip stays empty when the leading count is zero, there is no token, or the user is
        // not VIP. For example, completeState values 1, 1, 0, 1 give a count of 2, which is placed
        // between two decoded strings.
        if (daysSinceLastTask == 0 || AppConfig.token.isNullOrEmpty() || !isVip) {
            binding.signTip.text = ""
        } else {
            binding.signTip.text = StringDecoder.decode(
                byteArrayOf(), byteArrayOf()
            ) + daysSinceLastTask + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        // The selected key is passed before the list. A null currentTask passes a null key.
        adapter?.setSelectedKey(currentTask?.taskKey)
        adapter?.setNewData(tasks)

        // Non-VIP users get one fixed label. VIP users get one of two labels depending on whether
        // doubleReward is 1, and a null currentTask falls to the second.
        if (isVip) {
            if (currentTask?.doubleReward == 1) {
                binding.signBtn.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                binding.signBtn.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        } else {
            binding.signBtn.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sign_btn -> {
                // Without a token, the throttle check drops repeated taps before login is
                // launched. If the fragment has no context, nothing opens.
                if (AppConfig.token.isNullOrEmpty()) {
                    if (RequestThrottle.config.isThrottled()) return
                    // 未登录时打开登录页
                    context?.let { OneKeyLoginActivity.launch(it) }
                    return
                }
                if (!isVip) {
                    RequestThrottle.config.isThrottled()
                    return
                }
                currentTask?.doubleReward
                // Only logged-in VIP users reach this dismissal from the sign button.
                dismissAllowingStateLoss()
            }
            R.id.close_iv -> {
                dismissAllowingStateLoss()
            }
        }
    }

    class SignSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // In the four-column grid, positions 0 to 3 fill the first row. Positions 4 and 5 take
            // one column each, and position 6 takes two, so the second row also fills all four
            // columns.
            return if (position == 6) 2 else 1
        }
    }
}
