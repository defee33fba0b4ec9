// Stand-in for Tencent LiteAV's TXVodPlayConfig: settings handed to TXVodPlayer.setConfig.
package com.tencent.rtmp;

public class TXVodPlayConfig {

    int progressInterval = 500;

    /** Interval between progress events, in milliseconds. */
    public void setProgressInterval(int intervalMs) {
        progressInterval = intervalMs;
    }

    /** Largest playback buffer, in MB; the stand-in buffers nothing. */
    public void setMaxBufferSize(float maxBufferSize) {
    }
}
