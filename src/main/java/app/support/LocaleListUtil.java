package app.support;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListUtil {

    /**
     * 构建locale列表
     * @param localeArray 有序的语言区域数组
     * @return Locale列表
     */
    public static LocaleList of(Locale[] localeArray) {
        return new LocaleList(localeArray);
    }
}
