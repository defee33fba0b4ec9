// Stand-in for a renamed utilcode class: LanguageUtils (c = applyLanguage, e = attachBaseContext,
// f = getAppliedLanguage, p = updateAppContextLanguage).
package com.blankj.utilcode.util;

import android.content.Context;

import java.util.Locale;

public final class d_2 {

    private d_2() {
    }

    public static void c(Locale locale, boolean isRelaunchApp) {
        LanguageUtils.applyLanguage(locale, isRelaunchApp);
    }

    public static Context e(Context context) {
        return LanguageUtils.attachBaseContext(context);
    }

    public static Locale f() {
        return LanguageUtils.getAppliedLanguage();
    }

    public static void p(Locale locale, Utils.Consumer<Boolean> consumer) {
        LanguageUtils.updateAppContextLanguage(locale, consumer);
    }
}
