// Stand-in for Fresco's ImagePipeline under its R8 name (O3.j in the shipped app), around the served pipeline:
// b = clearCaches, d = clearMemoryCaches, f = fetchDecodedImage.
package O3;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;

import f3.c_2;

public class j_2 {

    private final ImagePipeline pipeline;

    public j_2(ImagePipeline pipeline) {
        this.pipeline = pipeline;
    }

    public void b() {
        pipeline.clearCaches();
    }

    public void d() {
        pipeline.clearMemoryCaches();
    }

    public c_2 f(ImageRequest imageRequest, Object callerContext) {
        return new c_2(pipeline.fetchDecodedImage(imageRequest, callerContext));
    }
}
