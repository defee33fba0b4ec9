package app.history;

import util.StringDecoder;

import cc.pelrimex.tool.model.bean.ShareMiniProgramConfigBean;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * 分享小程序
 */
public abstract class ShareMiniProgramUtils {

    /**
     * check is in my channel set or not
     *
     * @param shareScreenConfig
     * @return true mean still next step ,false mean stop share
     */
    public static final boolean isChannelAllowed(ShareMiniProgramConfigBean shareScreenConfig) {
        String channel = shareScreenConfig.getChannel();
        List<String> stringList = null;
        if (channel != null) {
            // split the comma separated channel list
            stringList = StringsKt.split(channel, new char[]{','}, false, 0);
        }
        boolean contain = false;
        if (stringList != null) {
            // trimmed entry equals the expected channel, ignoring case
            contain = stringList.stream().anyMatch((it) -> {
                return StringsKt.equals(StringsKt.trim(it).toString(), StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            });
        }
        return contain;
    }

    /**
     * check is need to share
     *
     * @param shareScreenConfig
     * @return true mean still next step ,false mean stop share
     */
    public static final boolean canShare(ShareMiniProgramConfigBean shareScreenConfig) {
        return isChannelAllowed(shareScreenConfig);
    }

}
