/*
 * Binds cash-reward task cards whose bag icon, action button, received label and amount views are
 * switched by completeState. Each branch sets every visibility it relies on, and the amount text
 * size is reset first. This matters because rows are recycled and must not inherit another state's
 * layout. Taps on earn_cash_action reach the base adapter's item-child click listener.
 */
package cc.pelrimex.tool.ui.adapter

import android.util.TypedValue
import android.widget.TextView
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.TaskBean
import util.StringDecoder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TaskEarnCashAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_earn_cash) {

    override fun convert(helper: BaseViewHolder, item: TaskBean) {
        helper.addOnClickListener(R.id.earn_cash_action)
        val tvNum = helper.getView<TextView>(R.id.earn_cash_num)
        // Resets the text size to 13dp on every bind. State 0 may shrink it to 10dp, and without
        // this reset a recycled row would keep the smaller size.
        tvNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)
        when (item.completeState) {
            0 -> {
                helper.setImageResource(R.id.earn_cash_iv, R.drawable.earn_cash_bag)
                helper.setGone(R.id.earn_cash_action, false)
                helper.setGone(R.id.cash_received, false)
                helper.setGone(R.id.earn_cash_num, true)
                helper.setGone(R.id.receive_cash_num, false)
                helper.setText(R.id.earn_cash_num, item.giveScore.toString())
                //有解锁进度时显示进度并减小字号
                if (item.unLockProgress.isNullOrEmpty().not()) {
                    tvNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
                    helper.setText(R.id.earn_cash_num, item.unLockProgress.toString())
                } else {
                    helper.setText(R.id.earn_cash_num, item.giveScore.toString())
                }
            }
            // State 1 keeps the closed bag and shows the action button with decoded text next to
            // the amount.
            1 -> {
                helper.setImageResource(R.id.earn_cash_iv, R.drawable.earn_cash_bag)
                helper.setText(R.id.earn_cash_action, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                helper.setGone(R.id.earn_cash_action, true)
                helper.setGone(R.id.cash_received, false)
                helper.setGone(R.id.earn_cash_num, true)
                helper.setGone(R.id.receive_cash_num, false)
                helper.setText(R.id.earn_cash_num, item.giveScore.toString())
            }
            else -> {
                helper.setImageResource(R.id.earn_cash_iv, R.drawable.earn_cash_opened)
                helper.setGone(R.id.earn_cash_action, false)
                helper.setGone(R.id.cash_received, true)
                helper.setText(R.id.cash_received, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                helper.setGone(R.id.earn_cash_num, false)
                helper.setGone(R.id.receive_cash_num, true)
                helper.setText(R.id.receive_cash_num, item.giveScore.toString())
            }
        }

    }
}
