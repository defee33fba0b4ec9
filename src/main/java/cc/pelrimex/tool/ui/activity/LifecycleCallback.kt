/*
 * Reacts to the app moving between foreground and background: going to background cancels the
 * notification, and coming back refreshes the series title on either video screen.
 */
package cc.pelrimex.tool.ui.activity

import android.app.Activity
import com.blankj.utilcode.util.Utils
import app.support.NotificationHelper

class LifecycleCallback : Utils.OnAppStatusChangedListener {

    override fun onBackground(activity: Activity) {
        NotificationHelper.cancelNotification(activity)
    }

    override fun onForeground(activity: Activity) {
        if (activity is VideoActivity) {
            activity.showSeriesTitle()
        }
        if (activity is LongVideoActivity) {
            activity.showCurrentSeriesTitle()
        }
    }

}
