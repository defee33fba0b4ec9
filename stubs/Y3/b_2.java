// Stand-in for Fresco's ImageRequestBuilder under its R8 name (Y3.b in the shipped app): y = newBuilderWithSource,
// J = setProgressiveRenderingEnabled, b = disableDiskCache, c = disableMemoryCache, a = build.
package Y3;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class b_2 {

    private final ImageRequestBuilder builder;

    private b_2(ImageRequestBuilder builder) {
        this.builder = builder;
    }

    public static b_2 y(Uri uri) {
        return new b_2(ImageRequestBuilder.newBuilderWithSource(uri));
    }

    public b_2 J(boolean enabled) {
        builder.setProgressiveRenderingEnabled(enabled);
        return this;
    }

    public b_2 b() {
        builder.disableDiskCache();
        return this;
    }

    public b_2 c() {
        builder.disableMemoryCache();
        return this;
    }

    public ImageRequest a() {
        return builder.build();
    }
}
