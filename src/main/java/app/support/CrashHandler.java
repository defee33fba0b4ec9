/*
 * Installs itself as the process-wide uncaught exception handler and keeps the previous one. On a
 * crash it gathers the app's version name and code plus every field of Build into deviceInfo, then
 * pauses three seconds. It then relaunches SplashActivity from the top activity, unless that
 * activity already is the splash screen, finishes that task and kills the process. The previous
 * handler is called only when handleException returns false, which happens just for a null
 * throwable.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;

import util.StringDecoder;
import cc.pelrimex.tool.App;
import cc.pelrimex.tool.ui.activity.SplashActivity;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Eagerly created single instance; register must be called on it for the handler to take
     * effect.
     */
    public static CrashHandler instance = new CrashHandler();

    /**
     * Keys are strings: the two version entries plus Build field names, each mapped to its value's
     * toString.
     */
    public Map deviceInfo = new HashMap();

    public DateFormat dateFormat = DateUtils.createFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public DateFormat timeFormat = DateUtils.createFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));

    public Thread.UncaughtExceptionHandler defaultHandler = null;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void collectDeviceInfo(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is replaced by a fixed default string, so the map never
                // stores null for it.
                String versionName = pi.versionName == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : pi.versionName;
                String versionCode = pi.versionCode + "";

                deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), versionName);
                deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        // Build's static fields are read reflectively; a field whose value is null throws on
        // toString and is skipped by the empty catch, as is any inaccessible field.
        Field[] fields = Build.class.getDeclaredFields();

        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {

            }
        }
    }


    public final boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        try {
            // Start a thread with its own message loop while the crash is handled.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Looper.loop();
                }
            }.start();

            Context context = App.getStaticContext();
            collectDeviceInfo(context);

            // The three-second sleep runs on the crashing thread before control returns to
            // uncaughtException and the restart.
            SystemClock.sleep(3000);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    public void register() {
        // The previous default is saved before it is replaced so that null throwables can still be
        // passed on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {

            if (handleException(throwable)) {
                handleException(throwable);
            } else if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
                return;
            }

            // Relaunch from the splash screen, then end the crashed process.
            Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (activity != null && !(activity instanceof SplashActivity)) {
                Context context = activity;
                Intent intent = new Intent(context, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                Activity activityLike = activity;
                activityLike.finishAffinity();
            }

            // The process is killed whether or not a relaunch was started, and System.exit(10)
            // follows as a second way to end it.
            android.os.Process.killProcess(android.os.Process.myPid());

            System.exit(10);

            throwable.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
