/*
 * Counts down an ad on the video screen once per second, writing the remaining whole seconds to a
 * shared config value and a label, then re-enabling pager swipes when it ends.
 */
package cc.pelrimex.tool.ui.activity

import support.AppConfig
import android.os.CountDownTimer
import android.widget.TextView
import cc.pelrimex.tool.R

class AdCountdownTimer(
    private val textView: TextView,
    private val activity: VideoActivity,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(l: Long) {
        // Integer division truncates, so 4,999 ms left shows 4, and a tick with under 1,000 ms
        // left gives 0 and shows the slide prompt instead.
        val seconds = l / 1000
        AppConfig.adCountdownSeconds = seconds
        if (seconds > 0) {
            textView.text = String.format(activity.getString(R.string.close_adv), seconds)
        } else {
            textView.text = activity.getString(R.string.slide_close_adv)
        }
    }

    override fun onFinish() {
        activity.isDialogShown = false
        val viewPager = activity.binding.viewPager
        viewPager.isUserInputEnabled = true
        textView.text = activity.getString(R.string.slide_close_adv)
    }
}
