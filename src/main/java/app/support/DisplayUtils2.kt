package app.support

import support.AppConfig
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cc.pelrimex.tool.R
import util.StringDecoder
import java.text.DecimalFormat

object DisplayUtils2 {

    @JvmStatic
    fun formatDuration(duration: Long): String {
        val totalSeconds = (duration / 1000).toInt()
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), minutes, seconds)
    }

    @JvmStatic
    fun formatPercent(site: Int): String {
        val format = DecimalFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf())).format((site / 100.0f))
        return format
    }

    @JvmStatic
    fun formatNumber(num: Float): String {
        val format = DecimalFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf())).format(num)
        return format
    }

    @JvmStatic
    fun formatDecimalNumber(num: Float): String {
        val format = DecimalFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf())).format(num)
        return format
    }

    @JvmStatic
    fun attachTouchListenerLater(layout: ViewPager2, shouldShow: Boolean) {
        layout.post {
            attachTouchListener(layout, shouldShow)
        }
    }

    @JvmStatic
    fun attachTouchListener(layout: ViewPager2, shouldShow: Boolean) {
        val recycler = (layout.getChildAt(0) as? RecyclerView) ?: return
        recycler.setOnTouchListener { view, event ->
            onTouchShowCountdown(shouldShow, layout, view, event)
        }
    }

    private fun onTouchShowCountdown(
        shouldShow: Boolean,
        layout: ViewPager2,
        view: View,
        event: MotionEvent,
    ): Boolean {
        return when {
            shouldShow -> false
            event.action != MotionEvent.ACTION_MOVE -> false
            AppConfig.closeAdvTime <= 0L -> false
            else -> {
                val message = String.format(
                    layout.resources.getString(R.string.close_adv_after_time),
                    AppConfig.closeAdvTime,
                )
                ToastUtil.show(message)
                true
            }
        }
    }
}
