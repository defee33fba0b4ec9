// Stand-in for Tencent LiteAV's TXLiveBaseListener: told the outcome of a licence check.
package com.tencent.rtmp;

public abstract class TXLiveBaseListener {

    public void onLicenceLoaded(int result, String reason) {
    }
}
