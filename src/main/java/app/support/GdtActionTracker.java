/*
 * Records a first-launch activation in a PreferenceStore and reports GDTAction events from that
 * state. recordFirstLaunch stores the activation flag, timestamp, formatted date and extra info
 * once, then logs the open event and the next-day event. Every other report reads the same store.
 * Source matches need activation today and matching stored extra info. The next-day event fires
 * only on the calendar day after activation. First pay fires once after activation. Retention
 * fires on every call within 30 days. Dates are compared as strings made with dateFormatPattern in
 * Locale.CHINA, so every date must go through formatDate or nextDayDate.
 */
package app.support;

import support.AppConfig;
import android.text.TextUtils;

import util.PreferenceStore;
import util.StringDecoder;

import com.qq.gdt.action.GDTAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class GdtActionTracker {
    public static final String startEvent = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String firstSource = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String secondSource = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String firstLaunchAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String nextDayAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String retentionAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String sourceMatchAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String dateFormatPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String firstPayAction = "PURCHASE";
    public static final String firstPayLoggedKey = "gdt_first_pay_logged";

    public static void recordFirstLaunch(String eventKey, String extraInfo) {
        // Locks the same monitor as the synchronized static methods, so the activation write and
        // the checks that follow cannot interleave with them.
        synchronized (GdtActionTracker.class) {
            if (!TextUtils.equals(eventKey, startEvent)) {
                return;
            }

            PreferenceStore prefs = getPrefs();
            // Activation fields are written only on the first matching call. Later launches keep
            // the original timestamp, date and extra info, and a null extraInfo is stored as an
            // empty string.
            if (!(prefs.getBoolean(AppConfig.keyActivated, false))) {
                long currentTimeMillis = System.currentTimeMillis();
                prefs.putBoolean(AppConfig.keyActivated, true);
                prefs.putLong(AppConfig.keyActivatedAt, currentTimeMillis);
                prefs.putString(AppConfig.keyActivatedDate, formatDate(currentTimeMillis));
                prefs.putString(AppConfig.keyExtraInfo, (extraInfo == null) ? "" : extraInfo);
            }

            logOpen(prefs);
            logDailyActive(prefs);
        }
    }

    public static PreferenceStore getPrefs() {
        return PreferenceStore.get(AppConfig.trackingPrefsName);
    }

    public static void logOpen(PreferenceStore prefs) {
        // The stored flag makes the launch action fire at most once per install of the store, no
        // matter how often recordFirstLaunch runs.
        if (prefs.getBoolean(AppConfig.keyLaunchLogged, false)) {
            return;
        }

        GDTAction.logAction(firstLaunchAction);
        prefs.putBoolean(AppConfig.keyLaunchLogged, true);
    }

    public static synchronized void logFirstSource() {
        PreferenceStore prefs = getPrefs();
        if (!shouldLogEvent(prefs, firstSource)) {
            return;
        }
        GDTAction.logAction(sourceMatchAction);
        // Both source methods log the same action but set different flags, so each source can be
        // reported once.
        prefs.putBoolean(AppConfig.keyFirstSourceLogged, true);
    }

    public static synchronized void logSecondSource() {
        PreferenceStore prefs = getPrefs();
        if (!shouldLogEvent(prefs, secondSource)) {
            return;
        }
        GDTAction.logAction(sourceMatchAction);
        prefs.putBoolean(AppConfig.keySecondSourceLogged, true);
    }

    public static synchronized void logFirstPay() {
        PreferenceStore prefs = getPrefs();
        // Uses its own literal key rather than an AppConfig key. Before activation nothing is
        // logged, and the flag stays unset.
        if (!isActivated(prefs) || prefs.getBoolean(firstPayLoggedKey, false)) {
            return;
        }
        GDTAction.logAction(firstPayAction);
        prefs.putBoolean(firstPayLoggedKey, true);
    }

    public static synchronized void logRetain() {
        PreferenceStore prefs = getPrefs();
        // No per-day guard here: every call inside the window logs another retention action.
        if (!isActivated(prefs) || !isWithinThirtyDays(prefs)) {
            return;
        }
        GDTAction.logAction(retentionAction);
    }

    public static void logDailyActive(PreferenceStore prefs) {
        if (!isActivated(prefs)) return;

        String todayDate = formatDate(System.currentTimeMillis());
        String nextDate = nextDayDate(prefs.getString(AppConfig.keyActivatedDate, ""));

        // Fires only when today is exactly the day after the activation date; on the activation
        // day or two days later it returns.
        if (!TextUtils.equals(todayDate, nextDate)) return;

        String lastRecordedDate = prefs.getString(AppConfig.keyNextDayDate, "");
        // Storing today's date under keyNextDayDate keeps repeated launches on that day from
        // logging again.
        if (TextUtils.equals(todayDate, lastRecordedDate)) return;

        GDTAction.logAction(nextDayAction);
        prefs.putString(AppConfig.keyNextDayDate, todayDate);
    }

    public static String nextDayDate(String dayDate) {
        // An empty input or a string that cannot be parsed returns an empty string.
        if (TextUtils.isEmpty(dayDate)) return "";

        SimpleDateFormat format = new SimpleDateFormat(dateFormatPattern, Locale.CHINA);
        try {
            Date date = format.parse(dayDate);
            if (date == null) return "";

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.add rolls over month and year ends, so the last day of a month maps to the
            // first day of the next.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            return format.format(calendar.getTime());
        } catch (ParseException ignored) {
            return "";
        }
    }

    public static boolean isDateToday(PreferenceStore prefs) {
        String todayDate = formatDate(System.currentTimeMillis());
        String dayAddDate = prefs.getString(AppConfig.keyActivatedDate, "");
        return TextUtils.equals(todayDate, dayAddDate);
    }

    public static boolean isActivated(PreferenceStore prefs) {
        return prefs.getBoolean(AppConfig.keyActivated, false);
    }

    public static boolean isWithinThirtyDays(PreferenceStore prefs) {
        long activatedMs = prefs.getLong(AppConfig.keyActivatedAt, 0);
        long nowMs = System.currentTimeMillis();
        // The window is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. The leading 30L keeps the
        // product in long arithmetic, because it is larger than int's maximum of 2,147,483,647. A
        // missing timestamp (0) or a clock set before activation gives false.
        return activatedMs > 0 && nowMs >= activatedMs && (nowMs - activatedMs) <= 30L * 24 * 60 * 60 * 1000;
    }

    public static boolean shouldLogEvent(PreferenceStore prefs, String eventKey) {
        if (!isActivated(prefs) || !isDateToday(prefs)) return false;

        String eventKeyPrefs = prefs.getString(AppConfig.keyExtraInfo, "");
        if (!TextUtils.equals(eventKey, eventKeyPrefs)) return false;

        // Any key other than the two known sources returns false, even when it matches the stored
        // extra info.
        if (TextUtils.equals(eventKey, firstSource)) {
            return !prefs.getBoolean(AppConfig.keyFirstSourceLogged, false);
        } else if (TextUtils.equals(eventKey, secondSource)) {
            return !prefs.getBoolean(AppConfig.keySecondSourceLogged, false);
        }
        return false;
    }

    public static String formatDate(long millis) {
        // A new SimpleDateFormat is created for each call because the class is not thread-safe,
        // and some callers are not synchronized.
        return new SimpleDateFormat(dateFormatPattern, Locale.CHINA).format(new Date(millis));
    }
}
