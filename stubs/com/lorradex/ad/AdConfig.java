// Stand-in for the lorradex ad SDK's per-host ad config; the stand-in ignores the video flag.
package com.lorradex.ad;

public class AdConfig {
    public void setVideoFlag(boolean videoFlag) {
    }
}
