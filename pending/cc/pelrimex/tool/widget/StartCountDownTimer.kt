package cc.pelrimex.tool.widget

import android.os.CountDownTimer
import com.blankj.utilcode.util.SpanUtils
import app.support.EventTracker
import util.StringDecoder

class StartCountDownTimer(private val stage: MyPayLayoutByStage, millis: Long) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val progress = millisUntilFinished / 1000
        SpanUtils.q(stage.binding.buyOneTv)
            .a(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .a("(" + (progress + 1) + ")").f()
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
