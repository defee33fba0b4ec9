// Stand-in for Fresco's MemoryCacheParams under its R8 name (M3.y in the shipped app), with the constructor Kotlin
// writes for default arguments: bit 32 of mask leaves paramsCheckIntervalMs at its default, five minutes.
package M3;

import com.facebook.imagepipeline.cache.MemoryCacheParams;

import java.util.concurrent.TimeUnit;

public class y_2 extends MemoryCacheParams {

    public y_2(int maxCacheSize, int maxCacheEntries, int maxEvictionQueueSize, int maxEvictionQueueEntries,
               int maxCacheEntrySize, long paramsCheckIntervalMs, int mask, Object marker) {
        super(maxCacheSize, maxCacheEntries, maxEvictionQueueSize, maxEvictionQueueEntries, maxCacheEntrySize,
                (mask & 32) != 0 ? TimeUnit.MINUTES.toMillis(5) : paramsCheckIntervalMs);
    }
}
