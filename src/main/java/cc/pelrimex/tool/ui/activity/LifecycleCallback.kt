package cc.pelrimex.tool.ui.activity

import android.app.Activity
import com.blankj.utilcode.util.l_2
import app.support.NotificationHelper

class LifecycleCallback : l_2.c_2 {

    override fun a(activity: Activity) {
        NotificationHelper.cancelNotification(activity)
    }

    override fun b(activity: Activity) {
        if (activity is VideoActivity) {
            activity.showSeriesTitle()
        }
        if (activity is LongVideoActivity) {
            activity.showCurrentSeriesTitle()
        }
    }

}
