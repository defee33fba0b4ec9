// Stand-in for the Tencent GDT ad SDK's requested ad size (dp); AUTO_HEIGHT lets the ad choose.
// The stand-in SDK ignores it.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
