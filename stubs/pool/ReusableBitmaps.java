// Stand-in for Fresco's BitmapPool (com.facebook.imagepipeline.memory) under the short package the parked
// decode.BaseBitmapDecoder imports, around a served pool: get and release hand on to it.
package pool;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.memory.BitmapPool;

import refs.Releaser;

public class ReusableBitmaps implements Releaser {

    private final BitmapPool served;

    public ReusableBitmaps(BitmapPool served) {
        this.served = served;
    }

    public Bitmap get(int size) {
        return served.get(size);
    }

    @Override
    public void release(Object value) {
        served.release((Bitmap) value);
    }
}
