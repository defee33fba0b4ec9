// Stand-in for Fresco's SimpleBitmapReleaser (com.facebook.imagepipeline.bitmaps): recycles a bitmap nobody holds,
// through the served one.
package releasers;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;

import refs.Releaser;

public final class DefaultReleaser implements Releaser {

    private static final DefaultReleaser INSTANCE = new DefaultReleaser();

    private DefaultReleaser() {
    }

    public static DefaultReleaser getInstance() {
        return INSTANCE;
    }

    @Override
    public void release(Object value) {
        SimpleBitmapReleaser.getInstance().release((Bitmap) value);
    }
}
