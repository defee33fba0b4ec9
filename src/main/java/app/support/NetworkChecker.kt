package app.support

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import util.StringDecoder

class NetworkChecker {

    fun isSystemPropertyFlagSet(): Boolean {
        val system_v_typeName = System.getProperties().getProperty(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val system_v_flag = System.getProperties().getProperty(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val system_v_flag_int = if (TextUtils.isEmpty(system_v_flag) || system_v_flag == null) {
            0
        } else {
            system_v_flag.toInt()
        }
        return !TextUtils.isEmpty(system_v_typeName) && system_v_flag_int != 0
    }

    fun isRestricted(context: Context): Boolean {
        if (isSystemPropertyFlagSet()) {
            return true
        }

        if (hasConnectedNetworkType(context)) {
            return true
        }
        return false
    }

    fun hasConnectedNetworkType(context: Context): Boolean {
        val connectivityManager = context.getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as? ConnectivityManager ?: return false
        val networkInfoList: Array<NetworkInfo> = connectivityManager.allNetworkInfo
        for (element in networkInfoList) {
            if (element.typeName == StringDecoder.decode(byteArrayOf(), byteArrayOf()) && element.isConnected) {
                return true
            }
        }
        return false
    }

}
