// Stand-in for Fresco's PreverificationHelper (com.facebook.imagepipeline.platform; package-private in the served
// 2.6, so BaseBitmapDecoder takes this one from its own package): whether a config asks for a hardware bitmap.
package decode;

import android.graphics.Bitmap;

public class PreverificationHelper {

    public boolean shouldUseHardwareBitmapConfig(Bitmap.Config config) {
        return config == Bitmap.Config.HARDWARE;
    }
}
