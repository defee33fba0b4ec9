// Stand-in for Fresco's DefaultImageDecoder.maybeApplyTransformation (com.facebook.imagepipeline.decoder; private
// there): applies a decode's bitmap transformation, if any, to the decoded bitmap in place.
package tracking;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.transformation.BitmapTransformation;

public final class BitmapTracker {

    private BitmapTracker() {
    }

    public static void onDecoded(BitmapTransformation transformation, CloseableReference<Bitmap> bitmapReference) {
        if (transformation == null) {
            return;
        }
        Bitmap bitmap = bitmapReference.get();
        if (transformation.modifiesTransparency()) {
            bitmap.setHasAlpha(true);
        }
        transformation.transform(bitmap);
    }
}
