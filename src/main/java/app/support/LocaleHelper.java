/*
 * Switches the app language to Chinese or UK English according to AppState.chineseMode. Calls run
 * from applyDefault through setLocale and applyLocale to updateConfiguration, which sets the
 * locale on the Resources configuration, applies it through LanguageUtils when the stored language
 * differs, and saves the new language code.
 */
package app.support;

import app.support.AppState;
import support.AppConfig;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cc.pelrimex.tool.App;

import java.util.Locale;

import util.StringDecoder;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import util.PreferenceStore;

public abstract class LocaleHelper {

    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String key_lanauage = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 设置语言
     */
    public static void applyLocale(Context ctx, Locale locale, boolean refresh) {
        Resources resources = ctx.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        // The Resources' own Configuration object is changed in place and then pushed back with
        // updateConfiguration.
        updateConfiguration(ctx, locale, configuration);// 设置语言
        ctx.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * 设置语言
     */
    public static void setLocale(Context ctx, Locale locale) {
        // A null locale changes nothing.
        if (locale == null) return;
        applyLocale(ctx, locale, true);
    }

    public static void resetLocale() {
        applyDefault(App.getStaticContext());
    }

    /**
     * 初始化为默认语言
     */
    public static void applyDefault(Context mActivity) {
        // A null context falls back to the application's static context.
        Context ctx = mActivity == null ? App.getStaticContext() : mActivity;
        if (AppState.chineseMode) {
            setLocale(ctx, Locale.CHINESE);
            return;
        }
        // Every case other than chinese mode uses Locale.UK.
        setLocale(ctx, Locale.UK);
    }

    public static void logResult(Boolean data) {
        LogUtils.dTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + data);
    }

    /**
     * 设置语言
     */
    public static void updateConfiguration(Context ctx, Locale tLocal, Configuration configuration) {
        // On API 24 and later, the configuration also gets a LocaleList holding just this locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(tLocal);
            // Has no effect; run has an empty body.
            NoopHelper.run();
            LocaleList localeList = LocaleListUtil.of(new Locale[]{tLocal});
            configuration.setLocales(localeList);
            ctx.createConfigurationContext(configuration);
        } else {
            configuration.setLocale(tLocal);
            ctx.createConfigurationContext(configuration);
        }
        // LanguageUtils runs only when the stored preference string differs from the new language
        // code, for example stored "en" with Locale.CHINESE ("zh"); the new code is saved
        // afterwards either way.
        if (!TextUtils.equals(PreferenceStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{})), tLocal.getLanguage())) {
            LanguageUtils.applyLanguage(tLocal, false);
            LanguageUtils.updateAppContextLanguage(tLocal, data -> logResult(data));
        }
        // 存入Perf缓存
        PreferenceStore.getInstance().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), tLocal.getLanguage());
    }
}
