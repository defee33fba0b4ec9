/*
 * Runs a countdown that ticks once per second and writes the remaining time, split into hours,
 * minutes and seconds, into three text views. The constructor's first value is passed to
 * CountDownTimer as the total countdown length.
 */
package cc.pelrimex.tool.ui.adapter

import android.os.CountDownTimer
import cc.pelrimex.tool.widget.view.SongTiTextView_New
import util.StringDecoder

class SignCountDownTimer(
    countDownInterval: Long,
    private val hourView: SongTiTextView_New,
    private val minuteView: SongTiTextView_New,
    private val secondView: SongTiTextView_New
) : CountDownTimer(countDownInterval, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Each part is taken from the same millisUntilFinished. For 5,025,000 ms: 5025000 /
        // 3600000 = 1 hour, 1425000 / 60000 = 23 minutes, 45000 / 1000 = 45 seconds. Hours are not
        // wrapped at 24.
        hourView.setText(
            String.format(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                millisUntilFinished / 3600000
            )
        )
        minuteView.setText(
            String.format(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                millisUntilFinished % 3600000 / 60000
            )
        )
        secondView.setText(
            String.format(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                millisUntilFinished % 60000 / 1000
            )
        )
    }

    override fun onFinish() {
    }
}
