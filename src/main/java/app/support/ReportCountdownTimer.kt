/*
 * Counts down in one-second ticks and writes the remaining whole seconds into one of
 * ReadRecordHelper's shared counters, chosen by unit. When it finishes, it queues a
 * DeferredPageSave on the helper's pending tasks instead of saving at once. It also logs a first
 * pay when key matches the tracked key, reports a click with code 2, and cancels and clears the
 * shared ReadRecordHelper.timer.
 */
package app.support

import android.os.CountDownTimer
import com.blankj.utilcode.util.SPUtils
import cc.pelrimex.tool.model.bean.queryBean.ReportUserClickQuery

class ReportCountdownTimer(
    private val unit: ReadRecordHelper.TickUnit,
    private val helper: app.support.ReadRecordHelper,
    private val key: String,
    private val query: ReportUserClickQuery,
    millis: kotlin.Long,
) : CountDownTimer(millis, 1000L) {

    // Stores true under the storage keys of the finished key and of the helper's base key
    class DeferredPageSave(
        private val helper: ReadRecordHelper,
        private val key: String,
    ) : () -> Unit {
        override fun invoke(): kotlin.Unit {
            save()
        }
        
        fun save(): kotlin.Unit {
            SPUtils.getInstance(helper.prefsName())
                .put(helper.storageKey(key), true)
            SPUtils.getInstance(helper.prefsName())
                .put(helper.storageKey(helper.baseKey()), true)
        }
    }
    
    override fun onTick(millisUntilFinished: kotlin.Long) {
        // The seconds are truncated, so 4999 ms left publishes 4.
        val seconds = (millisUntilFinished / 1000).toInt()
        when (unit) {
            ReadRecordHelper.TickUnit.PRIMARY -> ReadRecordHelper.primarySeconds = seconds
            ReadRecordHelper.TickUnit.SECONDARY -> ReadRecordHelper.secondarySeconds = seconds
            ReadRecordHelper.TickUnit.TERTIARY -> ReadRecordHelper.tertiarySeconds = seconds
            else -> Unit
        }
    }
    
    override fun onFinish() {
        // The flags are written later, when the helper's queue runs this task.
        this.helper.pendingTasks()
            .offer(ReportCountdownTimer.DeferredPageSave(this.helper, this.key))
        if (this.key == this.helper.trackedKey()) {
            GdtActionTracker.logFirstPay()
        }
        this.helper.reportClick(2, query)
        val session = app.support.ReadRecordHelper
        // Cancels and clears whatever timer ReadRecordHelper currently holds.
        session.timer?.cancel()
        session.timer = null
    }
}
