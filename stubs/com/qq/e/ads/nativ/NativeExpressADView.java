// Stand-in for one Tencent GDT express (template) ad view. The stand-in SDK never loads one.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public boolean isValid() {
        return false;
    }

    public void render() {
    }

    public void destroy() {
    }
}
