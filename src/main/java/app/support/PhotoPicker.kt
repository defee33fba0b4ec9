package app.support

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Picks one image from the album: asks for the read permission first, then opens the gallery.
 * The picked image comes back as a content Uri string.
 */
object PhotoPicker {

    private const val REQUEST_PICK = 0x5011
    private const val REQUEST_PERMISSION = 0x5012

    private val permission: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    /** Opens the album, or asks for the permission when it's missing; returns whether the album was opened. */
    fun openPicker(activity: Activity): Boolean {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_PERMISSION)
            return false
        }
        activity.startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK)
        return true
    }

    /** True when this is the picker's permission request and it was granted. */
    fun onPermissionResult(activity: Activity, requestCode: Int, permissions: Array<out String?>, grantResults: IntArray): Boolean =
        requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

    /** The picked image's Uri as a string, or null when this result isn't a picked image. */
    fun handleResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): String? =
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) data?.data?.toString() else null
}
