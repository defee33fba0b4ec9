// Stand-in for Tencent Cloud CI player assistor's CIPlayerAssistor. The real one serves private
// media through a local decrypting proxy; this stand-in runs no proxy, so buildPlayerUrl hands back
// the media's remote URL.
package com.tencent.qcloud.ci.player.assistor;

import android.content.Context;

public class CIPlayerAssistor {

    private static final CIPlayerAssistor instance = new CIPlayerAssistor();

    public static CIPlayerAssistor getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void destroy() {
    }

    public String buildPlayerUrl(CIMediaInfo mediaInfo) {
        return mediaInfo.buildUrl();
    }
}
