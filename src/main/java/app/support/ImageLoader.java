/*
 * Static helpers around Fresco that bind local resources or remote URLs to SimpleDraweeView
 * widgets, plus two checks on encoded bitmap size. The URL loaders use url when it is non-empty
 * and defaultUrl otherwise. Each attaches a listener whose onFailure calls the same method again
 * with an empty url, so a failed url load is retried once against defaultUrl and a failed default
 * load ends there. Most loaders that catch OutOfMemoryError print it and call clearCache(). The
 * adaptive and fitted variants resize the view's layout params when the final image arrives.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import cc.pelrimex.tool.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.ByteArrayOutputStream;

import util.StringDecoder;

public abstract class ImageLoader {

    /** Lowers the JPEG quality in steps of 10 until the data fits in {@code size} KB. */
    public static byte[] compressBitmap(Bitmap bitmap, int size) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The first pass is a lossless PNG encoding. Only when that is over the limit is the
        // stream reset and the bitmap re-encoded as JPEG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        int options = 100;
        // Example: with size 50 and encodings that all stay above 50 KB, JPEG qualities 100, 90
        // and so on down to 20 are tried. When options reaches 10 the loop breaks and the
        // quality-20 bytes are returned. Sizes are whole kilobytes, so 51,199 bytes counts as 49
        // and fits.
        while (bos.toByteArray().length / 1024 > size) {
            if (options == 10) {
                break;
            }
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);
            options -= 10;
        }
        return bos.toByteArray();
    }

    /**
     * Encodes once as JPEG at quality 100. The byte count is divided by 1024 as an int before the
     * cast, so 10,239 bytes counts as 9 KB and is not over a size of 9.
     */
    public static boolean isOverSize(Bitmap bitmap, int size) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        if ((double) (bos.toByteArray().length / 1024) > (double) size) {
            return true;
        }
        return false;
    }

    /**
     * The overloads fill in CENTER_CROP and/or progressive true and all route into
     * loadImageInternal.
     */
    public static void loadImage(final int drawableResId, final SimpleDraweeView imageView) {
        loadImageInternal(drawableResId, imageView, true, ScalingUtils.ScaleType.CENTER_CROP);
    }

    public static void loadImage(final int drawableResId, final SimpleDraweeView imageView, final ScalingUtils.ScaleType scaleType) {
        loadImageInternal(drawableResId, imageView, true, scaleType);
    }

    public static void loadImage(final int drawableResId, final SimpleDraweeView imageView, boolean progressive) {
        loadImageInternal(drawableResId, imageView, progressive, ScalingUtils.ScaleType.CENTER_CROP);
    }

    /**
     * The URI has a decoded scheme and the resource id in decimal as its path. The progressive
     * flag goes to setAutoPlayAnimations, so it decides whether animated images start on their
     * own. The scale type is applied to the hierarchy after the controller is set.
     */
    public static void loadImageInternal(final int drawableResId, final SimpleDraweeView imageView, boolean progressive, final ScalingUtils.ScaleType scaleType) {
        try {
            final Uri uri = new Uri.Builder().scheme(StringDecoder.decode(new byte[]{},new byte[]{})).path(String.valueOf(drawableResId)).build();
            imageView.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(progressive).build());
            imageView.getHierarchy().setActualImageScaleType(scaleType);
        } catch (final OutOfMemoryError e) {
            e.printStackTrace();
            clearCache();
        }
    }

    /**
     * Uses FIT_CENTER and leaves the placeholder as it is.
     */
    public static void loadUrlImage(final String defaultUrl, final String url, final SimpleDraweeView imageView) {
        loadUrlImageInternal(defaultUrl, url, imageView, ScalingUtils.ScaleType.FIT_CENTER);
    }

    /**
     * placeholderImageId is resolved by loadUrlImageWithRounding, where 1 means
     * R.drawable.placeholder. A radius of 0 adds no rounding.
     */
    public static void loadUrlImage(final String defaultUrl, final String url, final SimpleDraweeView imageView, final int placeholderImageId) {
        try {
            loadUrlImageWithRounding(defaultUrl, url, imageView, true, placeholderImageId, 0.0f);
        } catch (final OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public static void loadUrlImage(final String defaultUrl, final String url, final SimpleDraweeView imageView, final int placeholderImageId, final float borderRadius) {
        loadUrlImageWithRounding(defaultUrl, url, imageView, true, placeholderImageId, borderRadius);
    }

    public static void loadUrlImageInternal(final String defaultUrl, final String url, final SimpleDraweeView imageView, final ScalingUtils.ScaleType scaleType) {
        // When both URLs are empty, the placeholder resource is shown directly and no controller
        // is built. The scale type below is applied in both branches.
        if (TextUtils.isEmpty(defaultUrl) && TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.placeholder);
        } else {
            final Uri uri = Uri.parse(TextUtils.isEmpty(url) ? defaultUrl : url);
            final BaseControllerListener listener = new BaseControllerListener() {
                @Override public void onFailure(final String id, final Throwable throwable) {
                    // Fall back to the default URL once
                    if (!TextUtils.isEmpty(url)) {
                        // Passing "" makes the nested call load defaultUrl, or show the
                        // placeholder if that is empty too. With url now empty, its own listener
                        // does not retry again.
                        loadUrlImageInternal(defaultUrl, "", imageView, scaleType);
                    }
                }
            };
            imageView.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).setControllerListener(listener).build());
        }
        imageView.getHierarchy().setActualImageScaleType(scaleType);
    }

    /**
     * Placeholder and failure images share one id: 0 sets neither, 1 means R.drawable.placeholder,
     * and any other value is used as a drawable resource id. The actual image is switched to
     * FIT_CENTER only when fitCenter is true. Otherwise the hierarchy keeps its current scale
     * type.
     */
    public static void loadUrlImageWithPlaceholder(final String defaultUrl, final String url, final SimpleDraweeView imageView, final boolean fitCenter, final int placeholderImageId) {
        try {
            final GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
            if (fitCenter) {
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
            // 1 stands for the default placeholder drawable
            final int placeholder = placeholderImageId == 1 ? R.drawable.placeholder : placeholderImageId;
            if (placeholder != 0) {
                hierarchy.setPlaceholderImage(placeholder, ScalingUtils.ScaleType.FIT_CENTER);
                hierarchy.setFailureImage(placeholder, ScalingUtils.ScaleType.FIT_CENTER);
            }
            // If url is also empty, a null defaultUrl becomes "", so Uri.parse always receives a
            // non-null string. When url is present, defaultUrl is kept unchanged for the retry.
            final String safeDefaultUrl = (TextUtils.isEmpty(defaultUrl) && TextUtils.isEmpty(url)) ? "" : defaultUrl;
            final Uri uri = Uri.parse(TextUtils.isEmpty(url) ? safeDefaultUrl : url);
            final BaseControllerListener listener = new BaseControllerListener() {
                @Override public void onFailure(final String id, final Throwable throwable) {
                    if (!TextUtils.isEmpty(url)) {
                        // The retry passes the resolved placeholder id and the same fitCenter
                        // flag. Because its url is empty, it cannot retry again.
                        loadUrlImageWithPlaceholder(safeDefaultUrl, "", imageView, fitCenter, placeholder);
                    }
                }
            };
            imageView.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).setControllerListener(listener).build());
        } catch (final OutOfMemoryError e) {
            e.printStackTrace();
            clearCache();
        }
    }

    /**
     * Rounding is set only for a non-zero radius, so a radius of 0 leaves any rounding already on
     * the hierarchy. Unlike the placeholder variant, the placeholder is set even when the id is 0.
     * fitCenter here is only passed on to the retry.
     */
    public static void loadUrlImageWithRounding(final String defaultUrl, final String url, final SimpleDraweeView imageView, final boolean fitCenter, final int placeholderImageId, final float borderRadius) {
        try {
            final GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
            if (borderRadius != 0.0f) {
                final RoundingParams roundingParams = new RoundingParams();
                roundingParams.setCornersRadius(borderRadius);
                hierarchy.setRoundingParams(roundingParams);
            }
            final int placeholder = placeholderImageId == 1 ? R.drawable.placeholder : placeholderImageId;
            hierarchy.setPlaceholderImage(placeholder);
            final String safeDefaultUrl = (TextUtils.isEmpty(defaultUrl) && TextUtils.isEmpty(url)) ? "" : defaultUrl;
            Uri uri;
            if (TextUtils.isEmpty(url)) {
                uri = Uri.parse(safeDefaultUrl);
            } else {
                uri = Uri.parse(url);
            }
            final BaseControllerListener listener = new BaseControllerListener() {
                @Override public void onFailure(final String id, final Throwable throwable) {
                    if (!TextUtils.isEmpty(url)) {
                        loadUrlImageWithRounding(safeDefaultUrl, "", imageView, fitCenter, placeholder, borderRadius);
                    }
                }
            };
            imageView.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).setControllerListener(listener).build());
        } catch (final OutOfMemoryError e) {
            e.printStackTrace();
            clearCache();
        }
    }

    /**
     * The view's current LayoutParams object is captured up front. When the final image is set,
     * that same object is changed and applied back to the view.
     */
    public static void loadAdaptiveImage(String defaultUrl, final String url, final SimpleDraweeView imageView) {
        if ((TextUtils.isEmpty(defaultUrl) && TextUtils.isEmpty(defaultUrl)) || imageView == null) {
            defaultUrl = "";
        }
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        final PipelineDraweeControllerBuilder request = Fresco.newDraweeControllerBuilder();
        Uri uri;
        if (TextUtils.isEmpty(url)) {
            uri = Uri.parse(defaultUrl);
        } else {
            uri = Uri.parse(url);
        }
        final String finalDefaultUrl = defaultUrl;
        final BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
            @Override public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onFinalImageSet(final String id, final ImageInfo imageInfo, final Animatable anim) {
                // No size information means the layout is left untouched.
                if (imageInfo == null) {
                    return;
                }
                final int height = imageInfo.getHeight();
                final int width = imageInfo.getWidth();
                // Fill the measured width and keep the image's aspect ratio
                final ViewGroup.LayoutParams layoutParams = params;
                layoutParams.width = imageView.getMeasuredWidth();
                // Height follows the view's measured width: a 400x300 image in a view measured 800
                // wide gets height 300 * (800 / 400) = 600. A measured width of 0 makes both width
                // and height 0.
                layoutParams.height = (int) (height * ((float) layoutParams.width / width));
                imageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onFailure(final String id, final Throwable throwable) {
                // Same single retry against the default URL as the other loaders.
                if (!TextUtils.isEmpty(url)) {
                    loadAdaptiveImage(finalDefaultUrl, "", imageView);
                }
            }
        };
        imageView.setController(request.setUri(uri).setControllerListener(listener).build());
    }

    /**
     * URL choice and retry work as in loadAdaptiveImage, but the final image sets the layout to
     * the image's own pixel size. A 400x300 image makes the view 400 by 300 pixels.
     */
    public static void loadFittedImage(String defaultUrl, final String url, final SimpleDraweeView imageView) {
        if ((TextUtils.isEmpty(defaultUrl) && TextUtils.isEmpty(defaultUrl)) || imageView == null) {
            defaultUrl = "";
        }
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        final PipelineDraweeControllerBuilder request = Fresco.newDraweeControllerBuilder();
        Uri uri;
        if (TextUtils.isEmpty(url)) {
            uri = Uri.parse(defaultUrl);
        } else {
            uri = Uri.parse(url);
        }
        final String finalDefaultUrl = defaultUrl;
        final BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
            @Override public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onFinalImageSet(final String id, final ImageInfo imageInfo, final Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                final int height = imageInfo.getHeight();
                final int width = imageInfo.getWidth();
                imageView.getMeasuredWidth();
                // Size the view to the image's own dimensions
                final ViewGroup.LayoutParams layoutParams = params;
                layoutParams.width = width;
                layoutParams.height = height;
                imageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onFailure(final String id, final Throwable throwable) {
                if (!TextUtils.isEmpty(url)) {
                    loadFittedImage(finalDefaultUrl, "", imageView);
                }
            }
        };
        imageView.setController(request.setUri(uri).setControllerListener(listener).build());
    }

    /**
     * Only the memory caches are cleared, and nothing happens when Fresco returns no pipeline.
     */
    public static void clearCache() {
        final ImagePipeline imageCache = Fresco.getImagePipeline();
        if (imageCache != null) {
            imageCache.clearMemoryCaches();
        }
    }
}
