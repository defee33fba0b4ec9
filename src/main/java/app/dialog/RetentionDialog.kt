/*
 * Shows a non-cancelable, centered dialog that lists the videos in AppState.taskList, lets the
 * user open one of them or jump to the first, and reports tracking events along the way. The
 * companion show reuses any dialog already registered under TAG, attaches the close listener and
 * sets AppState.isRetentionDialogShowing; onDismiss clears that flag. Picking an item or tapping
 * jump opens VideoActivity when contentType is 1 and LongVideoActivity otherwise, then dismisses.
 * Only the close button notifies the listener.
 */
package app.dialog

import app.binding.DialogRetentionVideoBinding
import app.base.BaseDialogFragment
import app.support.AppState
import app.support.EventTracker
import util.StringDecoder
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.VideoInfoBean
import cc.pelrimex.tool.ui.activity.LongVideoActivity
import cc.pelrimex.tool.ui.activity.VideoActivity
import cc.pelrimex.tool.ui.adapter.RetentionVideoListAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity

class RetentionDialog : BaseDialogFragment<DialogRetentionVideoBinding>(), View.OnClickListener {

    /**
     * Called only from the close button, so opening a video dismisses the dialog without notifying
     * it.
     */
    private var listener: CloseListener? = null
    private var extraInfo: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initVideoList()
        initListener()
    }

    fun setListener(listener: CloseListener?) {
        this.listener = listener
    }

    override fun createBinding(): DialogRetentionVideoBinding {
        return DialogRetentionVideoBinding.inflate(layoutInflater)
    }

    private fun initVideoList() {
        val mAdapter = RetentionVideoListAdapter()
        binding.rankingVideoRv.adapter = mAdapter
        // Reported once each time the view is created; the group name falls back to an empty
        // string when retentionInfo is null.
        EventTracker.reporter.reportQuadPlain(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "",
            AppState.retentionInfo?.groupName ?: ""
        )
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val videoInfoBean = adapter.getItem(position) as VideoInfoBean

            // contentType 1 opens VideoActivity, and any other value, including null, opens
            // LongVideoActivity; nothing opens when the fragment has no context.
            context?.let { if (videoInfoBean.contentType == 1) VideoActivity.startWithOptions(it, videoInfoBean.id) else LongVideoActivity.start(it, videoInfoBean.id) }
            // The name falls back from name to uyghurName to an empty string, and a null
            // contentType is reported as 1.
            EventTracker.reporter.reportTypedEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), videoInfoBean.name ?: videoInfoBean.uyghurName ?: "", videoInfoBean.contentType ?: 1)
            EventTracker.reporter.reportQuadRequired(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), "", AppState.retentionInfo?.groupName ?: "")

            // The state-loss variant avoids an exception if the host has already saved its state;
            // the close listener is not called on this path.
            this@RetentionDialog.dismissAllowingStateLoss()
        }
        // Data is set after the click listener, so the list is never clickable without a handler.
        mAdapter.setNewData(AppState.taskList)
    }

    private fun initListener() {
        binding.closeIv.setOnClickListener(this)
        binding.jumpTv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_iv -> {
                // 点击关闭按钮时的处理逻辑
                dismissAllowingStateLoss()
                listener?.close()
            }
            R.id.jump_tv -> {
                context?.let {
                    // Because let is inline, this return leaves onClick entirely, so an empty or
                    // null list skips tracking and dismissal and the dialog stays open.
                    if (AppState.taskList.isNullOrEmpty()) return
                    // Only the first task is used; for example, a first item with contentType 2
                    // goes to LongVideoActivity.
                    val contentType = AppState.taskList?.get(0)?.contentType
                    if (contentType == 1) {
                        VideoActivity.startWithOptions(it, AppState.taskList!![0].id)
                    } else {
                        LongVideoActivity.start(it, AppState.taskList!![0].id)
                    }
                }
                val videoInfoBean = AppState.taskList?.get(0) as VideoInfoBean
                EventTracker.reporter.reportTypedEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), videoInfoBean.name ?: videoInfoBean.uyghurName ?: "", videoInfoBean.contentType ?: 1)
                EventTracker.reporter.reportQuadRequired(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), "", AppState.retentionInfo?.groupName ?: "")

                this@RetentionDialog.dismissAllowingStateLoss()
            }
        }
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()
        // Assumes the dialog has already been created when the base class applies the window
        // style.
        val window = dialog!!.window
        window?.let {
            it.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            
            val layoutParams = it.attributes
            layoutParams.gravity = android.view.Gravity.CENTER
            layoutParams.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.windowAnimations = themeResId
            it.attributes = layoutParams
        }
        // Back presses and outside touches do not dismiss the dialog, which leaves only the close
        // button, an item or jump.
        isCancelable = false
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path, keeping the shared flag in step with the dialog's
        // visibility.
        AppState.isRetentionDialogShowing = false
    }

    interface CloseListener {
        fun close()
    }

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        fun show(
            activity: FragmentActivity?,
            listener: CloseListener?
        ): RetentionDialog {
            // Looking the fragment up by TAG reuses a dialog that is already shown instead of
            // stacking a second one.
            var dialog = activity?.supportFragmentManager?.findFragmentByTag(TAG)
            if (dialog !is RetentionDialog) {
                dialog = RetentionDialog.newInstance()
            }
            
            // Showing is skipped for a null, destroyed or finishing activity, as well as for a
            // dialog that is already added.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                // 先检查Fragment是否已添加，避免重复添加
                if (!dialog.isAdded) {
                    activity.supportFragmentManager?.let {
                        dialog.show(it, TAG)
                    }
                }
            }
            dialog.setListener(listener)
            // The listener and flag are set on every call, including when the dialog was reused.
            AppState.isRetentionDialogShowing = true
            return dialog
        }

        /**
         * Arguments start as an empty bundle.
         */
        fun newInstance(): RetentionDialog {
            val fragment = RetentionDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
