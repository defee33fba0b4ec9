// Stand-in for Tencent LiteAV's TXCloudVideoView: the player's render target, here a plain
// FrameLayout (the stand-in player draws nothing).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Removes the render surface; the stand-in adds none. */
    public void removeVideoView() {
    }

    /** Releases the render surface; the stand-in holds none. */
    public void onDestroy() {
    }
}
