/*
 * Binds each TaskBean into a task-list row with a title, reward text, tip, icon and an action
 * button whose text, colors, background and enabled flag follow the task's state. convert first
 * styles the button from completeState alone. A when on taskType then overrides the icon, text and
 * enabled flag for particular task types, so that later branch takes precedence. Sleep-money rows
 * instead take their button state from DailyResetHelper, which reads the item's two extend fields,
 * and formatDuration turns the remaining millis into the countdown label. Taps on the button, and
 * on sleep rows also the tip icon, are registered as child clicks for the adapter's listener.
 */
package cc.pelrimex.tool.ui.adapter

import app.support.AppState
import android.text.TextUtils
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.TaskBean
import cc.pelrimex.tool.model.bean.TaskType
import cc.pelrimex.tool.widget.view.SongTiTextView_New
import util.StringDecoder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import support.AppConfig
import app.support.DailyResetHelper
import util.ColorResolver

class TaskItemContentListAdapter :
    BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_task_list_new) {

    /**
     * Rows are recycled, so every view property that any branch changes (title line count, coin
     * visibility, button state) is set again on each bind. Dropping one of these defaults would
     * let a previous task's look leak into this row. A null item leaves the row untouched.
     */
    override fun convert(helper: BaseViewHolder, item: TaskBean?) {
        if(item == null) return

        var uyghurName =  item.uyghurName
        // In Chinese mode the title uses name instead of uyghurName.
        if(AppState.chineseMode) {
            uyghurName = item.name
        }
        // Reset to one line on every bind because the invite branch raises it to two on a holder
        // that may be reused.
        helper.getView<SongTiTextView_New>(R.id.task_title).maxLines = 1
        // Progress is appended in parentheses with no space, so a name "Read" with unLockProgress
        // "2/5" shows "Read(2/5)". Null or empty progress shows the name alone.
        if(TextUtils.isEmpty(item.unLockProgress)){
            helper.setText(R.id.task_title, "$uyghurName")
        } else {
            helper.setText(R.id.task_title, "$uyghurName(${item.unLockProgress})")
        }
        helper.setText(R.id.task_coin, "+${item.giveScore}")

        // With this helper, true shows a view and false hides it. The coin views default to shown,
        // and only the continuous-watch and invite branches hide them.
        helper.setGone(R.id.task_coin, true)
        helper.setGone(R.id.task_coin_iv, true)

        // The tip is shown only when tipsStr is non-null and non-empty.
        helper.setGone(R.id.task_tip,!(item.tipsStr == null || item.tipsStr!!.isEmpty()))
        helper.setText(R.id.task_tip, item.tipsStr)
        // The tip icon appears only on sleep-money rows, which is also the only branch that
        // registers it for clicks.
        helper.setGone(R.id.task_tip_iv,item.taskType == TaskType.SLEEP_MONEY_TASK)

        // Button taps reach the adapter's child-click listener, and a disabled button does not
        // deliver them.
        helper.addOnClickListener(R.id.task_btn)

        // Default button style keyed on completeState: 0 and 1 leave the button enabled with
        // different colors, and any other value disables it in grey. The type branches below may
        // override all of this.
        if(item.completeState == 0){
            if(AppConfig.useAlternateText) {
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            helper.setTextColor(R.id.task_btn, ColorResolver.resolveColor(R.color.color_FF9415))
            helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_80ffc888_50dp)
            helper.setEnabled(R.id.task_btn, true)
        } else if(item.completeState == 1){
            if(AppConfig.useAlternateText) {
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            helper.setTextColor(R.id.task_btn, ColorResolver.resolveColor(R.color.white))
            helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_ffc545_50dp)
            helper.setEnabled(R.id.task_btn, true)
        } else {
            if(AppConfig.useAlternateText) {
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            helper.setTextColor(R.id.task_btn, ColorResolver.resolveColor(R.color.color_666666))
            helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_ebebeb_50dp)
            helper.setEnabled(R.id.task_btn, false)
        }

        // Runs after the default styling, so these branches take precedence. Types not listed keep
        // the default button.
        when (item.taskType) {
            TaskType.SIGN_IN_TASK -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_sign_new)
                if(item.completeState == 0) {
                    helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                // A finished sign-in (state 2) shows nextGiveScore in the coin text instead of
                // giveScore.
                if (item.completeState == 2) {
                    helper.setText(R.id.task_coin, "+${item.nextGiveScore}")
                    helper.setText(R.id.task_title, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                } else {
                    helper.setText(R.id.task_title, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
            TaskType.AFTER_WATCH_VIDEO_TASK -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_after_watch_new)
                if(item.completeState == 0){
                    helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
            TaskType.SLEEP_MONEY_TASK -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_sleep_new)

                // Null extend fields become empty strings before DailyResetHelper reads them.
                val savedTimestamp = item.extendData ?: ""
                val taskStatus = item.extendDataTwo ?: ""
                val stringPair = DailyResetHelper.StringPair(
                    savedTimestamp,
                    taskStatus
                )

                helper.addOnClickListener(R.id.task_tip_iv)

                // Statuses 0 to 3 each restyle the button. Any other value leaves the default
                // completeState styling in place.
                val status = DailyResetHelper.getStatus(stringPair)
                when (status) {
                    0 -> {
                        helper.setEnabled(R.id.task_btn, false)
                        helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        helper.setTextColor(R.id.task_btn, ColorResolver.resolveColor(R.color.color_666666))
                        helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_ebebeb_50dp)
                    }
                    1 -> {
                        helper.setEnabled(R.id.task_btn, true)
                        helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        helper.setTextColor(R.id.task_btn, ColorResolver.resolveColor(R.color.color_FF9415))
                        helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_80ffc888_50dp)
                    }
                    2 -> {
                        helper.setEnabled(R.id.task_btn, false)
                        // The countdown text is a snapshot taken at bind time and changes only
                        // when the row is bound again.
                        val remainingTime = DailyResetHelper.getRemainingMillis(stringPair)
                        helper.setText(R.id.task_btn, formatDuration(remainingTime))
                        helper.setTextColor(R.id.task_btn, ColorResolver.resolveColor(R.color.white))
                        helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_ffc545_50dp)
                    }
                    3 -> {
                        helper.setEnabled(R.id.task_btn, true)
                        helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        // Writes completeState back into the item itself, so later binds and click
                        // handling see it as 1, not only this row's drawing.
                        item.completeState = 1
                        helper.setTextColor(R.id.task_btn, ColorResolver.resolveColor(R.color.white))
                        helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_ffc545_50dp)
                    }
                }
            }
            TaskType.PUNCTUALITY_TASK -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_punctuality_new)
                // Any state other than 1 disables the button in grey, including state 0, which the
                // default block left enabled.
                if(item.completeState != 1) {
                    if(AppConfig.useAlternateText) {
                        helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    } else {
                        helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                    helper.setTextColor(R.id.task_btn, ColorResolver.resolveColor(R.color.color_666666))
                    helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_ebebeb_50dp)
                    helper.setEnabled(R.id.task_btn, false)
                }
            }
            TaskType.READ_TASK -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_read_new)
            }
            TaskType.WATCH_MINI_VIDEO_TASK -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_reward_adv_new)
            }
            TaskType.CONTINUOUS_WATCH_VIDEO_TASK -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_continuous_watch_new)
                helper.setGone(R.id.task_coin, false)
                helper.setGone(R.id.task_coin_iv, false)
            }
            TaskType.NOTIFICATION_TASK -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_notification_new)
            }
            TaskType.SHARE_TASK -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_share_new)
                if(item.completeState == 0){
                    if(AppConfig.useAlternateText) {
                        helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    } else {
                        helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            }
            TaskType.ADD_CUSTOMER_SERVICE_TASK -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_customer_new)
                if(item.completeState == 0){
                    helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
            TaskType.INVITE_FRIENDS -> {
                helper.setImageResource(R.id.task_iv, R.drawable.ic_task_invite_new)
                helper.setText(R.id.task_title, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // This title gets two lines, and other rows are reset to one at the top of
                // convert.
                helper.getView<SongTiTextView_New>(R.id.task_title).maxLines = 2
                helper.setText(R.id.task_btn, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                helper.setGone(R.id.task_coin, false)
                helper.setGone(R.id.task_coin_iv, false)
                helper.setTextColor(R.id.task_btn, ColorResolver.resolveColor(R.color.color_FF9415))
                helper.setBackgroundRes(R.id.task_btn, R.drawable.shape_80ffc888_50dp)
                helper.setEnabled(R.id.task_btn, true)
            }
            else -> {
                //ignore
            }
        }
    }

    /**
     * Integer division drops sub-second millis, and hours are not wrapped at 24. Example:
     * 3,725,000 ms gives 3725 s, which is 1 hour, 2 minutes (3725 % 3600 = 125, 125 / 60 = 2) and
     * 5 seconds (3725 % 60). These are passed in that order to the decoded format pattern.
     */
    fun formatDuration(millis: Long): String {
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), hours, minutes, seconds)
    }
}
