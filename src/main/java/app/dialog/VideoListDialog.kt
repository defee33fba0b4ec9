/*
 * Shows a centred list of videos as a retention prompt that cannot be cancelled. Show stores the
 * list and listener on a new or reused instance, and setupRecycler hands the stored list to a
 * VideoDetailsRetentionListAdapter once the view exists. Tapping a row opens VideoActivity for
 * that item, notifies the listener, reports two events through EventTracker and dismisses. The
 * close control dismisses and also notifies the listener. AppConfig.isDialogShowing is raised in
 * show and cleared in onDismiss.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialogFragment
import app.binding.RetentionDialogBinding
import support.AppConfig
import app.support.EventTracker
import util.StringDecoder
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.VideoInfoBean
import cc.pelrimex.tool.ui.activity.VideoActivity
import cc.pelrimex.tool.ui.adapter.VideoDetailsRetentionListAdapter

class VideoListDialog : BaseDialogFragment<RetentionDialogBinding>(), View.OnClickListener {

    interface VideoListListener {
        fun close()
    }

    private var listener: VideoListListener? = null
    /**
     * Read once, in setupRecycler. A later setItems call does not reach an adapter that has
     * already been built.
     */
    private var items: List<VideoInfoBean>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        bindCloseClick()
    }

    /**
     * Runs from onViewCreated, so binding is ready. A bare event is reported each time the view is
     * built.
     */
    private fun setupRecycler() {
        val adapter = VideoDetailsRetentionListAdapter().apply {
            setOnItemClickListener { pageAdapter, _, position ->
                val item = pageAdapter.getItem(position) as VideoInfoBean
                // Without an attached context the activity is not started, but the listener,
                // events and dismissal still happen.
                context?.let { ctx ->
                    VideoActivity.startWithOptions(ctx, item.id)
                }
                listener?.close()
                // The reported name falls back from name to uyghurName to an empty string, and
                // contentType defaults to 1. A null name with uyghurName "X" reports "X" with type
                // 1.
                EventTracker.reporter.reportTypedEvent(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    item.name ?: item.uyghurName ?: "",
                    item.contentType ?: 1
                )
                // This event takes only name, falling back to an empty string, with no uyghurName
                // fallback.
                EventTracker.reporter.reportPlainEvent(item.name ?: "")

                dismissAllowingStateLoss()
            }
        }
        binding.rankingVideoList.adapter = adapter
        EventTracker.reporter.reportBareEvent()

        // Passes the list that was stored before the view was created. It may be null.
        adapter.setNewData(items)
    }

    private fun bindCloseClick() {
        binding.closeButton.setOnClickListener(this)
    }

    override fun applyWindowStyle() {
        super.applyWindowStyle()

        dialog!!.let { dlg ->
            dlg.window?.let { window ->
                window.setSoftInputMode(
                    android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                            android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED
                )

                window.attributes = window.attributes.apply {
                    gravity = android.view.Gravity.CENTER
                    // Unlike the other dialogs, the width wraps its content instead of filling the
                    // screen.
                    width = android.view.WindowManager.LayoutParams.WRAP_CONTENT
                    height = android.view.WindowManager.LayoutParams.WRAP_CONTENT
                    windowAnimations = themeResId
                }
            }

            setCancelable(false)
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun createBinding(): RetentionDialogBinding =
        RetentionDialogBinding.inflate(layoutInflater)

    fun setListener(listener: VideoListListener?) {
        this.listener = listener
    }

    fun setItems(items: List<VideoInfoBean>?) {
        this.items = items
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The listener is notified here as well as on a row tap, so close runs on both exits.
            R.id.close_iv -> {
                dismissAllowingStateLoss()
                listener?.close()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        AppConfig.isDialogShowing = false
    }

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        fun show(
            activity: FragmentActivity?,
            dataList: List<VideoInfoBean>?,
            listener: VideoListListener?
        ): VideoListDialog {
            val manager = activity?.supportFragmentManager
            val fragment = manager?.findFragmentByTag(TAG)
            val dialog = if (fragment is VideoListDialog) fragment else create()
            val stateSafe = activity != null && !activity.isDestroyed && !activity.isFinishing
            if (stateSafe && !dialog.isAdded && manager != null) {
                dialog.show(manager, TAG)
            }
            dialog.setListener(listener)
            // The list is assigned after show. A new fragment's view is built later, when the
            // queued transaction runs, so setupRecycler sees this list.
            dialog.setItems(dataList)
            AppConfig.isDialogShowing = true
            return dialog
        }

        /**
         * Only an empty arguments Bundle is set, so the items and listener live in fields that
         * show fills.
         */
        fun create(): VideoListDialog {
            return VideoListDialog().apply {
                arguments = Bundle()
            }
        }
    }
}
