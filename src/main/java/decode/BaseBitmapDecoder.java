/*
 * Decodes encoded images into bitmaps and prefers to reuse bitmaps taken from a BitmapPool.
 * decodeSampled and decodeFull build options through createOptions and then call decodeStream. If
 * decoding throws under another config, they retry once with ARGB_8888. decodeStream chooses the
 * target size, hardware or pooled bitmap, temp buffer, and region or full decode. It returns a
 * reference whose release goes back to the pool unless outputRegion is set. Subclasses supply the
 * pool size for a given width, height and options.
 */
package decode;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.logging.FLog;
import com.facebook.common.streams.LimitedInputStream;
import com.facebook.common.streams.TailAppendingInputStream;

import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imagepipeline.memory.DummyBitmapPool;

import com.facebook.common.references.CloseableReference;
import com.facebook.common.references.ResourceReleaser;

import com.facebook.imagepipeline.image.EncodedImage;

import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;

import buffers.BufferSizes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.os.Build;

import androidx.core.util.Pools;


import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Common Bitmap decoder behavior
 */
public abstract class BaseBitmapDecoder implements BitmapDecoder {
    public static final byte[] jpegEoiMarker = {-1, -39};
    public static final Class<?> clazz = BaseBitmapDecoder.class;
    public final Pools.Pool<ByteBuffer> bufferPool;
    public final PreverificationHelper preverificationHelper;
    public final BitmapPool source;
    public boolean useFallback;
    public boolean outputRegion;

    public BaseBitmapDecoder(BitmapPool source, Pools.Pool<ByteBuffer> bufferPool,
                             DecoderOptions options) {
        // Created only on Android O and later; decodeStream treats a null helper as meaning no
        // hardware bitmaps.
        this.preverificationHelper = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new PreverificationHelper() : null;
        this.source = source;
        // useFallback and outputRegion stay false unless the pool is a DummyBitmapPool, in which
        // case the decoder options set them.
        if (source instanceof DummyBitmapPool) {
            this.useFallback = options.useFallback();
            this.outputRegion = options.outputRegion();
        }

        this.bufferPool = bufferPool;
    }

    /**
     * Create Bitmap options
     *
     * @param image      encoded image
     * @param config     bitmap config
     * @param skipBounds skip decoding the image bounds
     * @return bitmap options
     */
    public static BitmapFactory.Options createOptions(
            EncodedImage image,
            Bitmap.Config config,
            boolean skipBounds) {
        // Runs a bounds-only decode first unless skipBounds is set, then returns options ready for
        // a real decode with inJustDecodeBounds cleared. A HARDWARE config is held back during the
        // bounds pass and applied only afterwards.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = image.getSampleSize();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        boolean isHardware = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE) {
            isHardware = true;
        }

        if (!isHardware) {
            options.inPreferredConfig = config;
        }

        options.inMutable = true;
        if (!skipBounds) {
            BitmapFactory.decodeStream(image.getInputStream(), null, options);
            // The bounds pass reports -1 when the header cannot be read; that case becomes
            // IllegalArgumentException.
            if (options.outWidth == -1 || options.outHeight == -1) {
                throw new IllegalArgumentException();
            }
        }

        if (isHardware) {
            options.inPreferredConfig = config;
        }

        options.inJustDecodeBounds = false;
        return options;
    }

    @Override
    public CloseableReference<Bitmap> decodeSampled(EncodedImage image, Bitmap.Config config,
                                Rect region, int length, ColorSpace colorSpace) {
        // Checks whether the first length bytes hold the whole image. If they do not, the JPEG
        // end-of-image marker is appended below so the decoder can finish a partial image.
        boolean complete = image.isCompleteAt(length);
        BitmapFactory.Options options = createOptions(image, config, this.useFallback);
        InputStream stream = image.getInputStream();
        Preconditions.checkNotNull(stream);
        // Caps reads at length bytes, so a 10000-byte image with length 6000 decodes only its
        // first 6000 bytes.
        if (image.getSize() > length) {
            stream = new LimitedInputStream(stream, length);
        }

        if (!complete) {
            stream = new TailAppendingInputStream(stream, jpegEoiMarker);
        }

        // A failure under any config other than ARGB_8888 triggers one recursive retry with
        // ARGB_8888. That retry cannot retry again, so the recursion stops at depth one.
        boolean canRetry = options.inPreferredConfig != Bitmap.Config.ARGB_8888;

        try {
            return this.decodeStream(stream, options, region, colorSpace);
        } catch (RuntimeException e) {
            if (!canRetry) {
                throw e;
            }
            return this.decodeSampled(image, Bitmap.Config.ARGB_8888, region, length, colorSpace);
        } finally {
            // Also runs after a retry returns, so the first stream closes only once the retry's
            // own decode is finished.
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public CloseableReference<Bitmap> decodeFull(EncodedImage image, Bitmap.Config config, Rect region, ColorSpace colorSpace) {
        BitmapFactory.Options options = createOptions(image, config, this.useFallback);
        // Same retry rule as decodeSampled, but the whole stream is decoded with no length cap and
        // no marker appended.
        boolean canRetry = options.inPreferredConfig != Bitmap.Config.ARGB_8888;

        try {
            CloseableReference<Bitmap> result = this.decodeStream(Preconditions.checkNotNull(image.getInputStream()), options, region, colorSpace);
            return result;
        } catch (RuntimeException e) {
            if (!canRetry) {
                throw e;
            } else {
                return this.decodeFull(image, Bitmap.Config.ARGB_8888, region, colorSpace);
            }
        }
    }

    /**
     * 从输入流中解码
     *
     * @param inputStream source input
     * @param options     options for decode bitmap
     * @param region      decode bitmap for this region
     * @param colorSpace  target color space
     * @return decoded bitmap
     */
    public final CloseableReference<Bitmap> decodeStream(InputStream inputStream,
                                BitmapFactory.Options options,
                                Rect region,
                                ColorSpace colorSpace) {
        Preconditions.checkNotNull(inputStream);
        // The target size comes from the bounds pass, or from the region scaled down by the sample
        // size: a 400x300 region at sample size 2 gives 200x150.
        int width = options.outWidth;
        int height = options.outHeight;
        if (region != null) {
            width = region.width() / options.inSampleSize;
            height = region.height() / options.inSampleSize;
        }

        boolean should_use_hardware_bitmap_config =
                android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        this.preverificationHelper != null &&
                        this.preverificationHelper
                                .shouldUseHardwareBitmapConfig(options.inPreferredConfig);
        Bitmap bitmap = null;
        // Hardware bitmaps are immutable, so a hardware decode without a region skips the pool and
        // turns mutability off.
        if (region == null && should_use_hardware_bitmap_config) {
            options.inMutable = false;
        } else {
            if (region != null && should_use_hardware_bitmap_config) {
                // Region decoding writes into a pooled bitmap, so hardware is swapped for
                // ARGB_8888 in that case.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            }

            // Reuse a bitmap from the bitmap pool unless pool gets are skipped
            if (!this.useFallback) {
                int size = this.getBitmapPoolSize(width, height, options);
                bitmap = this.source.get(size);
                if (bitmap == null) {
                    throw new NullPointerException("BitmapPool.get returned null");
                }
            }
        }

        // A null inBitmap, in the hardware or fallback case, lets BitmapFactory allocate a new
        // bitmap.
        options.inBitmap = bitmap;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            options.inPreferredColorSpace =
                    colorSpace == null ?
                            ColorSpace.get(ColorSpace.Named.SRGB) : colorSpace;
        }

        // Temp decode storage comes from bufferPool when one is available, otherwise from a fresh
        // buffer of BufferSizes.decodeBufferSize(). The finally block returns it to bufferPool
        // either way.
        ByteBuffer buffer = this.bufferPool.acquire();
        if (buffer == null) {
            buffer = ByteBuffer.allocate(BufferSizes.decodeBufferSize());
        }

        Bitmap decoded = null;
        try {
            options.inTempStorage = buffer.array();
            // Region decoding needs a pooled bitmap reconfigured to the target size; an
            // IOException here is logged and the full decode below runs instead.
            if (region != null && bitmap != null && options.inPreferredConfig != null) {
                BitmapRegionDecoder regionDecoder = null;

                try {
                    try {
                        bitmap.reconfigure(width, height, options.inPreferredConfig);
                        regionDecoder = BitmapRegionDecoder.newInstance(inputStream, true);
                        if (regionDecoder != null) {
                            decoded = regionDecoder.decodeRegion(region, options);
                        }
                    } catch (IOException ioException) {
                        FLog.w(clazz, "Could not decode region %s, decoding full bitmap instead.", region);
                    }
                } finally {
                    if (regionDecoder != null) {
                        // Recycled whether or not decodeRegion succeeded.
                        regionDecoder.recycle();
                    }

                }
            }

            if (decoded == null) {
                decoded = BitmapFactory.decodeStream(inputStream, null, options);
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            // The pooled bitmap goes back to the pool, then the stream is reset and decoded with
            // default options. That bitmap does not come from the pool, so SimpleBitmapReleaser
            // owns it. If the reset fails or the plain decode returns null, the original exception
            // is rethrown.
            if (bitmap != null) {
                this.source.release(bitmap);
            }

            try {
                inputStream.reset();
                Bitmap fallback = BitmapFactory.decodeStream(inputStream);
                if (fallback == null) {
                    throw illegalArgumentException;
                }

                return CloseableReference.of(fallback, SimpleBitmapReleaser.getInstance());
            } catch (IOException ioException) {
                throw illegalArgumentException;
            }
        } catch (RuntimeException runtimeException) {
            if (bitmap != null) {
                this.source.release(bitmap);
            }

            throw runtimeException;
        } finally {
            this.bufferPool.release(buffer);
        }

        // The decoder must have written into the pooled bitmap. If it returned a different bitmap,
        // the pooled one is released, the other is recycled, and IllegalStateException is thrown.
        if (bitmap != null && bitmap != decoded) {
            this.source.release(bitmap);
            if (decoded != null) {
                decoded.recycle();
            }
            throw new IllegalStateException();
        }

        // With outputRegion set, closing the reference leaves the bitmap alone instead of
        // returning it to the pool.
        if (this.outputRegion) {
            return CloseableReference.of(decoded, NoOpBitmapPool.getInstance());
        }

        return CloseableReference.of(decoded, this.source);
    }

    /**
     * Subclasses return the size to request from the pool for the given target dimensions and
     * options.
     */
    public abstract int getBitmapPoolSize(int width, int height, BitmapFactory.Options options);

    /**
     * Releaser whose release does nothing, shared through a single instance.
     */
    public static final class NoOpBitmapPool implements ResourceReleaser<Bitmap> {
        public static final NoOpBitmapPool INSTANCE = new NoOpBitmapPool();

        public static NoOpBitmapPool getInstance() {
            return INSTANCE;
        }

        public void releaseBitmap(Bitmap bitmap) {}

        @Override
        public void release(Bitmap value) {
            releaseBitmap(value);
        }
    }

}
