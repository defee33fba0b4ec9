/*
 * Classifies the device's SIM into a single int status. getSimStatus first gates on isSimReady,
 * then on isMobileDataEnabled, and only then compares the operator code from TelephonyManager
 * against three groups of strings from StringDecoder. Both helper checks look up their system
 * service by a decoded name, and the data check reads its answer through reflection on
 * ConnectivityManager.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

import util.StringDecoder;

public abstract class SimUtils {

    /**
     * 判断含有SIM卡功能的手机的SIM卡状态
     *
     * @param activity 当前界面
     * @return -1 SIM卡未就绪，-2 移动数据未开启，0 运营商不可知，1、2、3 为按运营商划分的类型
     */
    public static int getSimStatus(Activity activity) {
        // Stays 0 when the operator code matches no group. The groups are tested in the order that
        // yields 2, then 1, then 3, so a code listed in more than one group takes the first match.
        int simType = 0;
        if (isSimReady(activity)) {
            if (isMobileDataEnabled(activity)) {
                TelephonyManager iPhoneSim = (TelephonyManager) activity
                        .getSystemService(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                // getSimOperator returns the operator's numeric code. A null result matches no
                // group, because equals is called on the decoded strings rather than on iNumeric,
                // so the status stays 0.
                String iNumeric = iPhoneSim.getSimOperator();

                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(iNumeric)
                        || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(iNumeric)
                        || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(iNumeric)) {
                    simType = 2;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(iNumeric)
                        || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(iNumeric)
                        || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(iNumeric)
                        || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(iNumeric)) {
                    simType = 1;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(iNumeric)
                        || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(iNumeric)
                        || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(iNumeric)) {
                    simType = 3;
                }
            } else {
                // 移动数据连接不可用
                return -2;
            }
        } else {
            // SIM未就绪
            return -1;
        }
        return simType;
    }

    /**
     * SIM卡是否已经就绪
     *
     * @param activity 当前界面
     * @return SIM卡状态为就绪时返回true
     */
    public static boolean isSimReady(Activity activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only SIM_STATE_READY counts; absent, locked or unknown states all give false, which
        // getSimStatus reports as -1.
        int simState = telephonyManager.getSimState();
        boolean result = (simState == TelephonyManager.SIM_STATE_READY);
        return result;
    }

    /**
     * 通过反射判断移动数据连接是否可用，反射失败时返回false
     *
     * @param context 上下文
     * @return 移动数据连接是否可用
     */
    public static boolean isMobileDataEnabled(Context context) {
        boolean isMobileDataEnable = false;
        try {
            // The method is looked up as a declared, parameterless method named by a decoded
            // string and is made accessible before the call. Any failure, such as the method not
            // existing on this platform, falls to the catch and yields false.
            Method method = ConnectivityManager.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            method.setAccessible(true);
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // If the invoked method returns null, unboxing throws, and the Throwable catch turns
            // that into false as well.
            isMobileDataEnable = (Boolean) method.invoke(cm);
        } catch (Throwable e) {
        }
        return isMobileDataEnable;
    }
}
