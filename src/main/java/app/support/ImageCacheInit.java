/*
 * One-time Fresco setup with a fixed disk cache and an in-memory bitmap cache sized from the
 * maximum heap. init returns without doing anything when the context is null or the static flag is
 * already set. Otherwise it builds the disk config, picks a cache size in MB, initializes Fresco
 * with a supplier that calls createCacheConfig, clears the pipeline caches and sets the flag.
 * createCacheConfig converts MB to bytes and uses that one limit for every byte-size field of
 * MemoryCacheParams.
 */
package app.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.util.concurrent.TimeUnit;

import util.StringDecoder;

public final class ImageCacheInit {

    public static final ImageCacheInit INSTANCE = new ImageCacheInit();
    public static boolean initialized;

    public final void init(Context instance) {
        if (instance == null) {
            return;
        } else if (initialized) {
            return;
        } else {
            // The sizes are 100 MiB on low disk space, 50 MiB on very low disk space and 80 MiB
            // otherwise (104857600, 52428800 and 83886080 bytes).
            DiskCacheConfig imageConfig = DiskCacheConfig.newBuilder(instance).setBaseDirectoryName(StringDecoder.decode(new byte[] {}, new byte[] {})).setMaxCacheSizeOnLowDiskSpace(104857600L).setMaxCacheSizeOnVeryLowDiskSpace(52428800L).setMaxCacheSize(83886080L).build();
            ApplicationInfo appInfo = instance.getApplicationInfo();
            int appUid = appInfo.uid;
            long maxMemory = Runtime.getRuntime().maxMemory();
            int maxMemoryMB = (int) (maxMemory / (1024 * 1024));
            int cacheSizeMB;
            // Integer division picks the tier. A 256 MB heap gives 51 MB, a 768 MB heap gives 192
            // MB, and any heap above 1024 MB is capped at 256 MB.
            if (maxMemoryMB <= 512) {
                cacheSizeMB = maxMemoryMB / 5;
            } else if (maxMemoryMB <= 1024) {
                cacheSizeMB = maxMemoryMB / 4;
            } else {
                cacheSizeMB = 256;
            }

           // The lambda captures cacheSizeMB and builds new params each time the pipeline asks for
           // them.
           Fresco.initialize(instance, ImagePipelineConfig.newBuilder(instance).setMainDiskCacheConfig(imageConfig).setDownsampleEnabled(true).setBitmapMemoryCacheParamsSupplier(() -> createCacheConfig(cacheSizeMB)).setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance()).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).experiment().setNativeCodeDisabled(true).build(), null, false);
           Fresco.getImagePipeline().clearCaches();
            initialized = true;
        }
    }

    public static final MemoryCacheParams createCacheConfig(int cacheSizeMB) {
        // With at most 256 MB, the limit is at most 268,435,456 bytes, which fits in an int. The
        // total, eviction-queue and largest-entry sizes all use this limit, and both entry counts
        // are 256.
        int limit = cacheSizeMB * 1024 * 1024;
        // the sixth argument is the default check interval, five minutes
        return new MemoryCacheParams(limit, 256, limit, 256, limit, TimeUnit.MINUTES.toMillis(5));
    }
}
