// Stand-in for the Umeng/agoo network layer's Utils, of which the app only reads `Utils.context`
// (Kotlin property syntax, hence a Kotlin object). No network channel runs in this build; the
// context is the app's Application as utilcode's Utils knows it.
package anet.channel.util

import android.content.Context

object Utils {
    @JvmStatic
    val context: Context
        get() = com.blankj.utilcode.util.Utils.getApp()
}
