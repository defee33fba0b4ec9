/*
 * Measures and formats the app's cache usage. getCacheSize sums file lengths under the internal,
 * external and code cache directories by recursion. formatSize adds its argument to the image
 * pipeline's main file cache size, then writes the total as a two-decimal string in the largest
 * unit that stays at or above 1, stepping by 1024.
 */
package app.support;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import util.StringDecoder;

import java.io.File;
import java.math.BigDecimal;

public abstract class CacheSizeUtils {
    public static long getFolderSize(File file) {
        long size = 0;
        // Any failure is caught and logged, and the bytes summed so far are returned; for example,
        // a null file or a null listFiles result gives 0 for that folder.
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {

                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return size;
    }

    public static String formatSize(double cache) {
        double fileSize = ImagePipelineFactory.getInstance().getMainFileCache().getSize();
        com.blankj.utilcode.util.LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + fileSize);
        String fileSizeString = null;
        fileSize = fileSize + cache;
        // Each step divides by 1024 and stops at the first unit below 1.0, so a total under 1024
        // bytes returns a fixed string without digits.
        double kiloByte = fileSize / 1024.0;
        if (kiloByte < 1.0) {

            fileSizeString = StringDecoder.decode(new byte[]{}, new byte[]{});
            return fileSizeString;
        }

        double megaByte = kiloByte / 1024.0;
        if (megaByte < 1.0) {
            // Going through Double.toString keeps the printed decimal form, so rounding works on
            // that value rather than on the double's binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            fileSizeString = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            return fileSizeString;
        }

        double gigaByte = megaByte / 1024.0;
        // Example: 1,572,864 bytes gives 1536.0 KB, then 1.5 MB; the next quotient is below 1, so
        // 1.5 is rounded half-up to "1.50" and the unit suffix is appended.
        if (gigaByte < 1.0) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            fileSizeString = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            return fileSizeString;
        }

        double teraBytes = gigaByte / 1024.0;
        if (teraBytes < 1.0) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            fileSizeString = result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            return fileSizeString;
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        fileSizeString = result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        return fileSizeString;
    }

    public static double getCacheSize(Context context) {
        double cacheSize = getFolderSize(context.getCacheDir())
                + getFolderSize(context.getExternalCacheDir())
                + getFolderSize(context.getCodeCacheDir());

        return cacheSize;
    }
}
