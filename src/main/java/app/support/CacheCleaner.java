/*
 * Wipes app-held data in one pass: the image pipeline's caches, then six deleteDatabase calls with
 * names from StringDecoder, then, on SDK 8 or later, files in the external cache directory older
 * than the moment the sweep starts. clearAppCache drives this sequence and hands the directory
 * sweep to deleteOldFiles, which recurses through subdirectories and returns how many entries it
 * removed.
 */
package app.support;

import android.content.Context;
import android.os.Build;

import java.io.File;

import util.StringDecoder;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

public abstract class CacheCleaner {

    /**
     * 清除应用本地存储、数据库与外部Cache目录
     *
     * @param ctx 上下文
     */
    public static void clearAppCache(Context ctx) {
        ImagePipeline store = ImagePipelineFactory
                .getInstance()
                .getImagePipeline();
        // Memory and disk caches are cleared one by one, and then clearCaches runs on the same
        // pipeline instance taken from the factory singleton.
        store.clearMemoryCaches();
        store.clearDiskCaches();
        store.clearCaches();

        // Each call deletes the database named by StringDecoder; deleteDatabase returns false
        // rather than throwing when no such database exists, and every result is ignored.
        ctx.deleteDatabase(StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        ctx.deleteDatabase(StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        ctx.deleteDatabase(StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        ctx.deleteDatabase(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ctx.deleteDatabase(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ctx.deleteDatabase(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (isSdkAtLeast(8)) { //SDK 8 及以上时清理外部Cache目录
            // The cutoff is taken just before the sweep, so any file last modified before this
            // call qualifies, while anything written during the sweep is kept.
            long epdte = System
                    .currentTimeMillis(); //记录删除开始时间

            // getExternalCacheDir can return null when external storage is unavailable;
            // deleteOldFiles then skips the work and returns 0.
            deleteOldFiles(ctx.getExternalCacheDir(), epdte);
        }
    }

    /**
     * 删除古老的文件
     *
     * @param dir   目录
     * @param epdte 最大修改时间
     * @return 删除的文件数
     */
    public static int deleteOldFiles(File dir, long epdte) {
        int delC = 0;
        if (dir != null && dir.isDirectory()) { //防止对普通文件进行此操作
            try {
                // listFiles returns null for an unreadable directory, and the resulting exception
                // is caught below; an exception raised partway through the loop stops the
                // remaining entries, while the count gathered so far is still returned.
                for (File file : dir
                        .listFiles()) {
                    if (file
                            .isDirectory()) {
                        // A subdirectory is emptied first so the age check below can remove it
                        // too; File.delete fails on a non-empty directory, and a failed delete is
                        // not counted.
                        delC += deleteOldFiles(file, epdte); //递归删除子目录文件
                    }
                    if (file
                            .lastModified() < epdte) { //如果文件最后修改时间早于开始时间则执行删除
                        // Only successful deletions count: an old folder holding two old files
                        // returns 2 from the recursion, then adds 1 when the folder itself is
                        // deleted, giving 3.
                        if (file.delete()) {
                            ++delC;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return delC;
    }

    /**
     * Compares against the running platform's API level; for example, isSdkAtLeast(8) is true on
     * any device at API 8 or higher.
     */
    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
