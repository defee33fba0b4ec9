// Stand-in for Fresco's BaseBitmapDataSubscriber under its R8 name (P3.b in the shipped app): e = onFailureImpl,
// g = onNewResultImpl(bitmap).
package P3;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import f3.c_2;

public abstract class b_2 extends BaseBitmapDataSubscriber {

    protected abstract void e(c_2 dataSource);

    protected abstract void g(Bitmap bitmap);

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        g(bitmap);
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        e(new c_2(dataSource));
    }
}
