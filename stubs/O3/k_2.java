// Stand-in for Fresco's ImagePipelineConfig under its R8 name (O3.k in the shipped app): its companion M
// (i = newBuilder) and builder (P = setBitmapMemoryCacheParamsSupplier, Q = setDownsampleEnabled,
// S = setMainDiskCacheConfig, T = setMemoryTrimmableRegistry, a = build), building the served config.
// It builds with Java memory and Fresco's native code off: the JVM this build runs on can't load
// Fresco's native libraries (its native memory chunks and JPEG transcoder).
package O3;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

public final class k_2 {

    public static final Companion M = new Companion();

    private k_2() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder i(Context context) {
            return new Builder(ImagePipelineConfig.newBuilder(context));
        }
    }

    public static final class Builder {
        private final ImagePipelineConfig.Builder builder;

        private Builder(ImagePipelineConfig.Builder builder) {
            this.builder = builder;
        }

        public Builder P(Supplier<MemoryCacheParams> bitmapMemoryCacheParamsSupplier) {
            builder.setBitmapMemoryCacheParamsSupplier(bitmapMemoryCacheParamsSupplier);
            return this;
        }

        public Builder Q(boolean downsampleEnabled) {
            builder.setDownsampleEnabled(downsampleEnabled);
            return this;
        }

        public Builder S(DiskCacheConfig mainDiskCacheConfig) {
            builder.setMainDiskCacheConfig(mainDiskCacheConfig);
            return this;
        }

        public Builder T(MemoryTrimmableRegistry memoryTrimmableRegistry) {
            builder.setMemoryTrimmableRegistry(memoryTrimmableRegistry);
            return this;
        }

        public ImagePipelineConfig a() {
            builder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
            builder.experiment().setNativeCodeDisabled(true);
            return builder.build();
        }
    }
}
