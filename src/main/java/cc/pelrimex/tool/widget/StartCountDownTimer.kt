/*
 * Counts down on the stage's buy button once a second, redrawing its label with the seconds left.
 * When finished, it reports a stage event and requests a reward ad.
 */
package cc.pelrimex.tool.widget

import android.os.CountDownTimer
import com.blankj.utilcode.util.SpanUtils
import app.support.EventTracker
import util.StringDecoder

class StartCountDownTimer(private val stage: MyPayLayoutByStage, millis: Long) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division plus one keeps the label from showing 0: with 2999 ms left, progress is
        // 2 and the label shows (3).
        val progress = millisUntilFinished / 1000
        SpanUtils.with(stage.binding.buyOneTv)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .append("(" + (progress + 1) + ")").create()
    }

    override fun onFinish() {
        EventTracker.reportStageEvent(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            stage.reportStage,
            stage.reportName,
            stage.contentType
        )
        stage.getRewardAdv()
    }
}
