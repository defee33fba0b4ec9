/*
 * Brings the first running task whose base activity's short class name contains className to the
 * foreground. It acts only while a BookListenActivity or BookListenActivityNew is in the app's
 * activity stack.
 */
package app.support

import android.app.ActivityManager
import cc.pelrimex.tool.ui.activity.BookListenActivity
import cc.pelrimex.tool.ui.activity.BookListenActivityNew
import com.blankj.utilcode.util.ActivityUtils
import util.StringDecoder

class TaskMover {
    fun bringActivityToFront(className: String) {
        val activityStack = ActivityUtils.getActivityList()
        if (activityStack.isEmpty()) return

        val context = ActivityUtils.getTopActivity()
        activities@ for (activity in activityStack) {
            if (activity is BookListenActivity || activity is BookListenActivityNew) {
                // The top activity is used for the system service lookup, and the result is cast
                // to ActivityManager.
                val am = context.getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as android.app.ActivityManager
                val runningTasks = am.getRunningTasks(Int.MAX_VALUE)
                for (task in runningTasks) {
                    val baseActivity = task.baseActivity
                    val shortClassName = baseActivity!!.shortClassName
                    // The substring test is case-sensitive, so a short className can match several
                    // tasks; the first one in getRunningTasks order wins.
                    if (shortClassName.contains(className, false)) {
                        // Flag 1 is ActivityManager.MOVE_TASK_WITH_HOME; break@activities then
                        // ends both loops after the first move.
                        am.moveTaskToFront(task.id, 1)
                        break@activities
                    }
                }
            }
        }
    }
}
