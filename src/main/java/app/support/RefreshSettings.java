/*
 * Reports whether the home first-page auto-refresh setting is on, through the single shared
 * instance current. isEnabled returns false when the config, its map data, the setting or its
 * autoFresh entry is null. Otherwise it compares itemValue with what StringDecoder.decode returns,
 * using TextUtils.equals, which treats two nulls as equal.
 */
package app.support;

import support.AppConfig;
import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.ConfigBean;

import util.StringDecoder;

/**
 * 首页第一页自动刷新开关（配置 home_first_page_auto_fresh）
 */
public final class RefreshSettings {

    public static final RefreshSettings current = new RefreshSettings();

    public boolean isEnabled() {
        ConfigBean config = AppConfig.appConfig;
        if (config == null || config.getMapData() == null || config.getMapData().getHome_first_page_auto_fresh() == null
                || config.getMapData().getHome_first_page_auto_fresh().getAutoFresh() == null) {
            return false;
        }
        return TextUtils.equals(config.getMapData().getHome_first_page_auto_fresh().getAutoFresh().getItemValue(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
