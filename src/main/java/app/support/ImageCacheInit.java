package app.support;

import M3.y_2;

import android.content.Context;
import android.content.pm.ApplicationInfo;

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
            Q2.g imageConfig = Q2.g.m(instance).o(StringDecoder.decode(new byte[] {}, new byte[] {})).q(104857600L).r(52428800L).p(83886080L).n();
            ApplicationInfo appInfo = instance.getApplicationInfo();
            int appUid = appInfo.uid;
            long maxMemory = Runtime.getRuntime().maxMemory();
            int maxMemoryMB = (int) (maxMemory / (1024 * 1024));
            int cacheSizeMB;
            if (maxMemoryMB <= 512) {
                cacheSizeMB = maxMemoryMB / 5;
            } else if (maxMemoryMB <= 1024) {
                cacheSizeMB = maxMemoryMB / 4;
            } else {
                cacheSizeMB = 256;
            }

           h3.c_2.c(instance, O3.k_2.M.i(instance).S(imageConfig).Q(true).P(() -> createCacheConfig(cacheSizeMB)).T(Y2.e_2.b()).a());
           h3.c_2.a().b();
            initialized = true;
        }
    }

    public static final y_2 createCacheConfig(int cacheSizeMB) {
        int limit = cacheSizeMB * 1024 * 1024;
        // mask 32 leaves the sixth argument at its default value
        return new y_2(limit, 256, limit, 256, limit, 0L, 32, null);
    }
}
