// Stand-in for Fresco's DummyBitmapPool (com.facebook.imagepipeline.memory): a pool that keeps nothing, the served one.
package pool;

import com.facebook.imagepipeline.memory.DummyBitmapPool;

public class UnpooledBitmaps extends ReusableBitmaps {

    public UnpooledBitmaps() {
        super(new DummyBitmapPool());
    }
}
