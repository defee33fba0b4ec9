// Stand-in for Fresco's DiskCacheConfig under its R8 name (Q2.g in the shipped app): m = newBuilder, and its builder's
// n = build, o = setBaseDirectoryName, p = setMaxCacheSize, q = setMaxCacheSizeOnLowDiskSpace,
// r = setMaxCacheSizeOnVeryLowDiskSpace.
package Q2;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;

public class g extends DiskCacheConfig {

    private g(DiskCacheConfig.Builder builder) {
        super(builder);
    }

    public static Builder m(Context context) {
        return new Builder(DiskCacheConfig.newBuilder(context));
    }

    public static final class Builder {
        private final DiskCacheConfig.Builder builder;

        private Builder(DiskCacheConfig.Builder builder) {
            this.builder = builder;
        }

        public g n() {
            return new g(builder);
        }

        public Builder o(String baseDirectoryName) {
            builder.setBaseDirectoryName(baseDirectoryName);
            return this;
        }

        public Builder p(long maxCacheSize) {
            builder.setMaxCacheSize(maxCacheSize);
            return this;
        }

        public Builder q(long maxCacheSizeOnLowDiskSpace) {
            builder.setMaxCacheSizeOnLowDiskSpace(maxCacheSizeOnLowDiskSpace);
            return this;
        }

        public Builder r(long maxCacheSizeOnVeryLowDiskSpace) {
            builder.setMaxCacheSizeOnVeryLowDiskSpace(maxCacheSizeOnVeryLowDiskSpace);
            return this;
        }
    }
}
