// Stand-in for Fresco's Fresco class under its R8 name (h3.c in the shipped app): a = getImagePipeline,
// c = initialize(context, config), g = newDraweeControllerBuilder.
package h3;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import O3.j_2;

public final class c_2 {

    private c_2() {
    }

    public static j_2 a() {
        return new j_2(Fresco.getImagePipeline());
    }

    public static void c(Context context, ImagePipelineConfig config) {
        Fresco.initialize(context, config, null, !config.getExperiments().isNativeCodeDisabled());
    }

    public static e_2 g() {
        return new e_2(Fresco.newDraweeControllerBuilder());
    }
}
