// Stand-in for Fresco's PipelineDraweeControllerBuilder under its R8 name (h3.e in the shipped app): a = setUri,
// z = setAutoPlayAnimations, B = setControllerListener, build.
package h3;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

import T3.l_2;
import l3.c_2;

public class e_2 {

    private final PipelineDraweeControllerBuilder builder;

    e_2(PipelineDraweeControllerBuilder builder) {
        this.builder = builder;
    }

    public e_2 a(Uri uri) {
        builder.setUri(uri);
        return this;
    }

    public e_2 z(boolean autoPlayAnimations) {
        builder.setAutoPlayAnimations(autoPlayAnimations);
        return this;
    }

    /** The listener hears the served controller's failure and image-set calls, with the image's size. */
    public e_2 B(final c_2<? super l_2> listener) {
        builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                listener.onFailure(id, throwable);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                listener.onIntermediateImageSet(id, size(imageInfo));
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                listener.onFinalImageSet(id, size(imageInfo), animatable);
            }
        });
        return this;
    }

    public DraweeController build() {
        return builder.build();
    }

    private static l_2 size(final ImageInfo imageInfo) {
        if (imageInfo == null) {
            return null;
        }
        return new l_2() {
            @Override
            public int getWidth() {
                return imageInfo.getWidth();
            }

            @Override
            public int getHeight() {
                return imageInfo.getHeight();
            }
        };
    }
}
