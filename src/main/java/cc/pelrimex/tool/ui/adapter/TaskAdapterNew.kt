/*
 * Renders a multi-type task list. Type 6 rows show one user task whose action button is styled by
 * completeState. Type 1 rows host a nested RecyclerView listing the item's taskList. A single
 * TaskItemContentListAdapter is created lazily and shared by all type 1 rows, so each bind
 * replaces its data and click handler. Nested child clicks go to OnChildClickListener unless
 * RequestThrottle is throttling.
 */
package cc.pelrimex.tool.ui.adapter

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.TaskBean
import util.StringDecoder
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.support.RequestThrottle
import util.ColorResolver

class TaskAdapterNew(data: MutableList<TaskBean>?) : BaseMultiItemQuickAdapter<TaskBean, BaseViewHolder>(data) {

    /**
     * Shared by every type 1 row: it is created on the first bind and reused afterwards.
     */
    private var contentAdapter: TaskItemContentListAdapter? = null

    private var childClickListener: OnChildClickListener? = null

    init {
        addItemType(6, R.layout.item_task_new_user)
        addItemType(1, R.layout.item_task_content_bg)
    }

    /**
     * position is the index inside the nested content list, not in this adapter. isTipClick is
     * true when the tapped child is task_tip_iv.
     */
    interface OnChildClickListener {
        fun onChildClick(position: Int, isTipClick: Boolean)
    }

    fun setChildClickListener(listener: OnChildClickListener?) {
        childClickListener = listener
    }

    private fun bindContentList(helper: BaseViewHolder, item: TaskBean?) {
        val recyclerView = helper.getView<RecyclerView>(R.id.item_task_content_recyclerView)
        if (contentAdapter == null) {
            contentAdapter = TaskItemContentListAdapter()
        }
        // The adapter is reassigned only when the RecyclerView holds a different one, so a rebind
        // does not reset the nested list.
        if (recyclerView.adapter !== contentAdapter) recyclerView.adapter = contentAdapter
        contentAdapter?.setNewData(item?.taskList)
        // This listener is installed again on every bind. It uses only its arguments and the
        // current childClickListener, so each replacement behaves the same. Clicks are dropped
        // while throttled.
        contentAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (!RequestThrottle.config.isThrottled()) {
                childClickListener?.onChildClick(position, view.id == R.id.task_tip_iv)
            }
        }
    }

    /**
     * The view type comes from the item types registered in init. Any other type binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: TaskBean?) {
        when (helper.itemViewType) {
            // 用户任务
            6 -> {
                bindTaskItem(helper, item)
            }
            1 -> {
                bindContentList(helper, item)
            }
        }
    }

    /**
     * 绑定用户任务数据
     */
    fun bindTaskItem(helper: BaseViewHolder, item: TaskBean?) {
        // Routes task_btn taps to the base adapter's item-child click listener.
        helper.addOnClickListener(R.id.task_btn)
        if (item?.type == 9) {
            helper.setText(R.id.task_new_user_title, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            helper.setText(R.id.task_new_user_title, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        helper.setText(R.id.day_num_tv, (StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item?.unLockProgress) + (StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        helper.setText(R.id.task_title, item?.uyghurName)
        helper.setText(R.id.task_coin, "+${item?.giveScore}")
        // State 2 greys out and disables the button. State 1 enables it on the ffc545 background.
        // Any other value, including null, uses orange text on the light background.
        when (item?.completeState) {
            2 -> {
                helper.setTextColor(R.id.task_btn, ColorResolver.resolveColor(R.color.color_666666))
                helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_ebebeb_50dp)
                helper.setEnabled(R.id.task_btn, false)
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            1 -> {
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                helper.setTextColor(R.id.task_btn, ColorResolver.resolveColor(R.color.white))
                helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_ffc545_50dp)
                helper.setEnabled(R.id.task_btn, true)
            }
            else -> {
                // The label for other states depends on whether extendData matches a decoded
                // string. TextUtils.equals treats two nulls as equal.
                if (TextUtils.equals(item?.extendData, StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                } else {
                    helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                helper.setTextColor(R.id.task_btn, ColorResolver.resolveColor(R.color.color_FF9415))
                helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_80ffc888_50dp)
                helper.setEnabled(R.id.task_btn, true)
            }
        }
    }
}
