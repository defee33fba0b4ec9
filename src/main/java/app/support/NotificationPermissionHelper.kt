/*
 * Decides whether the app should ask for a runtime permission now. It records in SharedPreferences
 * whether it has asked before.
 */
package app.support

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import util.StringDecoder

object NotificationPermissionHelper {
    private val PREFS_NAME = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val PERMISSION_REQUESTED_KEY = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    fun shouldRequestNotificationPermission(context: Context): Boolean {
        // Below API 33 (TIRAMISU) the answer is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false

        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val hasRequestedBefore = prefs.getBoolean(PERMISSION_REQUESTED_KEY, false)

        val result = ContextCompat.checkSelfPermission(
            context,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ) == PackageManager.PERMISSION_GRANTED
        if (result) {
            return false
        }

        // The flag is saved before true is returned, so a caller that gets true but shows no
        // request still loses this first-time answer.
        if (!hasRequestedBefore) {
            prefs.edit().putBoolean(PERMISSION_REQUESTED_KEY, true).apply()
            return true
        }

        // After the first request, the answer follows the system rationale flag; this cast
        // requires the passed context to be an Activity.
        return ActivityCompat.shouldShowRequestPermissionRationale(
            context as Activity,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }
}
