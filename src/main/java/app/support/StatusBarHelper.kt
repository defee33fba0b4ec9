/*
 * Makes the status bar transparent and lets the activity's layout extend underneath it.
 */
package app.support

import android.app.Activity
import android.view.View
import android.view.WindowManager

object StatusBarHelper {
    fun applyTransparentStatusBar(activity: Activity) {
        val window = activity.window
        // The translucent flag would override statusBarColor, and the system-bar-backgrounds flag
        // is needed for the color to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = activity.resources.getColor(android.R.color.transparent)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
