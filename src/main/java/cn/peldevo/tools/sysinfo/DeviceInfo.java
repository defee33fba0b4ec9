/*
 * Gathers device and package details for other parts of the program, mostly by invoking platform
 * methods reflectively under names held in encoded strings. Each getter checks a permission, a
 * FeatureSwitch flag or PolicyChecker before touching the system, and returns a fallback (-1, null
 * or a default string) when a check fails. One instance is shared through getInstance, and that
 * instance lazily fills and reuses cachedService and packageManager across calls.
 */
package cn.peldevo.tools.sysinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.TextUtils;

import cn.peldevo.commons.CSCenter;
import cn.peldevo.commons.EncodedStrings;
import cn.peldevo.commons.FeatureSwitch;
import cn.peldevo.commons.thread.LooperProvider;
import cn.peldevo.tools.FlyLog;
import cn.peldevo.tools.utils.DH;
import cn.peldevo.tools.utils.PolicyChecker;
import cn.peldevo.tools.utils.ReflectHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceInfo {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    private static volatile DeviceInfo instance;

    private Context context;
    /**
     * Filled by whichever of the two network-type methods runs first; the other then reuses it
     * without looking it up again.
     */
    private Object cachedService;
    private PackageManager packageManager;
    private ConcurrentHashMap<String, Object> objectCache;
    private ConcurrentHashMap<String, Integer> intCache;
    private ConcurrentHashMap<String, Long> longCache;


    private DeviceInfo(Context context) {
        this.context = context;
        objectCache = new ConcurrentHashMap<String, Object>();
        intCache = new ConcurrentHashMap<String, Integer>();
        longCache = new ConcurrentHashMap<String, Long>();

        FlyLog.getInstance().d("[DH] def syi loaded");
    }


    public int getNetworkTypeChecked(){
        // Returns -1 when the permission is missing; otherwise CSCenter's phone-state flag decides
        // between a live reflective lookup and CSCenter's stored value.
        if(PermissionChecker.getInstance(context).getPermissionHelper().checkPermission(EncodedStrings.decode("035de1dcdjdkdidcdl^jfMdjdfdififididk8eKdlgjgifdfldhglfkgheggidhelfcfdfcgi"))){
            if(CSCenter.getInstance().isPhoneStateDataEnable()) {
                if (cachedService == null) {
                    cachedService = DH.SyncMtd.getSystemServiceSafe(EncodedStrings.decode("005jh2dk*ef"));
                }
                // The third argument is the fallback, so -1 also comes back when the reflective
                // call fails.
                return ReflectHelper.invokeInstanceMethodNoThrow(cachedService, EncodedStrings.decode("0145ej^fiAeg<fiAfgdkdjehfcecPjf"), -1);
            }else{
                return CSCenter.getInstance().getNetworkType();
            }
        }
        return -1;
    }

    public int getNetworkType2(){
        // Needs both an OS version of at least 24 and a second permission check; for example,
        // version 23 returns -1 whatever the permission state.
        if(DH.SyncMtd.getOSVersionIntForFly() >= 24 && DH.SyncMtd.checkPermission(EncodedStrings.decode("035de3dcdjdkdidcdlFjf>djdfdififididk$eVdlgjgifdfldhglfkgheggidhelfcfdfcgi"))){
            if(CSCenter.getInstance().isPhoneStateDataEnable()) {
                if (cachedService == null) {
                    cachedService = DH.SyncMtd.getSystemServiceSafe(EncodedStrings.decode("005jh)dkLef"));
                }
                return ReflectHelper.invokeInstanceMethodNoThrow(cachedService, EncodedStrings.decode("0188ej-fiMflHdid0egRfiIfgdkdjehfcec*jf"), -1);
            }else{
                return CSCenter.getInstance().getNetworkType();
            }
        }
        return -1;
    }

    /**
     * Only the first caller's context is kept, so contexts passed on later calls are ignored.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }

    public Enumeration<NetworkInterface> getNetworkInterfaces() {
        try {
            return NetworkInterface.getNetworkInterfaces();
        }catch (Throwable t){
            FlyLog.getInstance().w(t);
        }
        return null;
    }

    public Enumeration<InetAddress> getInetAddresses(NetworkInterface ni){
        // Yields null if the reflective call fails, just like the null from getNetworkInterfaces.
        return ReflectHelper.invokeInstanceMethodNoThrow(ni, EncodedStrings.decode("016^ej!fi>eeLefi@fddcdcdj_fKfifiIfYfi"), null);
    }

    public List<ResolveInfo> queryResolveInfos(Intent intent, int policy){
        // When the switch is off, null comes back without the PackageManager being queried.
        if (FeatureSwitch.isPackageQueryEnabled()){
            // The explicit parameter types (Intent, int) select the matching overload for the
            // reflective lookup.
            return ReflectHelper.invokeInstanceMethod(context.getPackageManager(), EncodedStrings.decode("0191dedgNf'djeceeQeifeiSel]f^djdddiAcf*fi"), new Object[]{intent, policy}, new Class[]{Intent.class, int.class}, null);
        }else{
            return null;
        }
    }

    public ResolveInfo resolveIntent(Intent intent, int policy){
        if (FeatureSwitch.isPackageQueryEnabled()){
            return ReflectHelper.invokeInstanceMethod(context.getPackageManager(), EncodedStrings.decode("015?dj:f4fidk*g-ddAf!fd$ci?didddiPiRec"), new Object[]{intent, policy}, new Class[]{Intent.class, int.class}, null);
        }else{
            return null;
        }
    }

    public ApplicationInfo getApplicationInfo(){
        return context.getApplicationInfo();
    }

    public String getProperty(String key) {
        // Uses an empty string as the default, so callers never get null from this overload.
        return getProperty(key, "");
    }

    public String getProperty(String key, String def) {
        Class clazz = ReflectHelper.importClassNoThrow(EncodedStrings.decode("027de@dcdjdkdidcdldkfidlelecfiEif*dfgldjdk=jf?dj=i!di4fYfi"), null);
        Object result = ReflectHelper.invokeStaticMethodNoThrow(clazz, EncodedStrings.decode("0039ejFfi"), def, key);
        // Any null result falls back to def, and non-null results are converted with
        // String.valueOf.
        if (result != null) {
            return String.valueOf(result);
        }
        return def;
    }

    public Object queryPackage(String name, int policy, boolean skipCheck) throws Throwable {
        // Fetched once and then reused by queryPackage and getPackageApplicationInfo.
        if(packageManager == null) {
            packageManager = context.getPackageManager();
        }
        // skipCheck bypasses both the own-package test and the feature switch.
        if(skipCheck) {
            return DH.SyncMtd.invokeInstanceMethod(packageManager, EncodedStrings.decode("014EejMfi!glMdcFehSd:ej)fUeeDe.efdk"), new Object[] {name, policy}, new Class[] {String.class, int.class});
        }
        // A null name throws NullPointerException here unless skipCheck was set.
        boolean isCurrentPackage = name.equals(DH.SyncMtd.getPackageName());
        if (!isCurrentPackage && !FeatureSwitch.isPackageQueryEnabled()) {
            return null;
        }
        // Other packages are first looked up through PackageInfoLoader on newer systems
        if (DH.SyncMtd.getOSVersionIntForFly() > 25 && !isCurrentPackage) {
            // If the loader returns null, the reflective PackageManager call below is tried
            // instead.
            Object packageInfo = PackageInfoLoader.load(context, name, policy);
            if (packageInfo == null) {
                packageInfo = DH.SyncMtd.invokeInstanceMethod(packageManager, EncodedStrings.decode("014MejRfi)gl>dc+eh(d)ej0f1eeWe[efdk"), new Object[] {name, policy}, new Class[] {String.class, int.class});
            }
            return packageInfo;
        }
        // Also reached for the app's own package on any OS version; exceptions from the call
        // propagate to the caller.
        return DH.SyncMtd.invokeInstanceMethod(packageManager, EncodedStrings.decode("014=ejCfiKgl%dcRehYdIej6fIeeGeWefdk"), new Object[] {name, policy}, new Class[] {String.class, int.class});
    }

    public ApplicationInfo getPackageApplicationInfo(String name, int policy) throws PackageManager.NameNotFoundException {
        if(packageManager == null) {
            packageManager = context.getPackageManager();
        }
        // TextUtils.equals accepts a null name without throwing, and NameNotFoundException from
        // the lookup still reaches the caller.
        boolean isCurrentPackage = TextUtils.equals(name, context.getPackageName());
        if (isCurrentPackage || FeatureSwitch.isPackageQueryEnabled()) {
            return packageManager.getApplicationInfo(name, policy);
        }
        return null;
    }



    public Object queryService(String serviceName) {
        // Both the switch and PolicyChecker must allow serviceName; otherwise null is returned
        // without a lookup.
        if (FeatureSwitch.isServiceQueryEnabled() && PolicyChecker.getInstance().isAllowed(serviceName)) {
            Object object = DH.SyncMtd.getSystemServiceSafe(EncodedStrings.decode( "008gTdkJcdiFdidk>e"));
            if (object != null) {
                return ReflectHelper.invokeInstanceMethodNoThrow(object, EncodedStrings.decode( "020XejSfi1fe^d8fiOi'ic*e8dkfgEe@fedk[cdi3didkWe"), null, serviceName);
            }
        }
        return null;
    }

    public void registerUpdates(String name, long j, float f, Object obj) {
        if (!FeatureSwitch.isUpdateRequestEnabled()) {
            return;
        }
        try {
            if (PolicyChecker.getInstance().isAllowed(name)) {
                Object object = DH.SyncMtd.getSystemServiceSafe(EncodedStrings.decode( "008g5dkKcdi]didk7e"));
                // The class is loaded by name only to give obj its declared parameter type; this
                // happens even when the service object turns out to be null.
                Class cls = Class.forName(EncodedStrings.decode( "033de,dcdjdkdidcdlEgOdk6cdi>didkCe4dlfedkZcdi5didkIeXfedifiYifef_dj"));
                if (object != null) {
                    // Primitive types (Long.TYPE, Float.TYPE) are listed so that the boxed j and f
                    // match a long and float signature, and the Looper comes from LooperProvider.
                    ReflectHelper.invokeInstanceMethod(object, EncodedStrings.decode( "022_djLf(dedg@f2fiDi+fedk cdi]didkIe!ek0jHdc+dif-fi"), new Object[]{name, Long.valueOf(j), Float.valueOf(f), obj, LooperProvider.getInstance().getLooper()}, new Class[]{String.class, Long.TYPE, Float.TYPE, cls, Looper.class});
                }
            }
        } catch (Throwable th) {
            // Every failure, including a class that cannot be found, is only logged, so the caller
            // gets no signal that registration failed.
            FlyLog.getInstance().w(th);
        }
    }
}
