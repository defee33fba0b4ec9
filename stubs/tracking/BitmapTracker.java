// Stand-in for Fresco's DefaultImageDecoder.maybeApplyTransformation (com.facebook.imagepipeline.decoder; private
// there): applies a decode's bitmap transformation, if any, to the decoded bitmap in place.
package tracking;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.transformation.BitmapTransformation;

import references.CloseableReference;

public final class BitmapTracker {

    private BitmapTracker() {
    }

    public static void onDecoded(BitmapTransformation transformation, CloseableReference bitmapReference) {
        if (transformation == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) bitmapReference.toServed().get();
        if (transformation.modifiesTransparency()) {
            bitmap.setHasAlpha(true);
        }
        transformation.transform(bitmap);
    }
}
