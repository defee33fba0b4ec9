/*
 * Builds book file paths as base path + folder name + separator + name + a decoded suffix, then
 * either goes through FileUtils.createFile or only tests that the file exists.
 */
package app.support;

import java.io.File;

import util.StringDecoder;

public abstract class BookFileUtils {
    public static final String fileExtension = StringDecoder.decode(new byte[]{}, new byte[]{});
/**
* 获取书籍文件.
 */
public static File getBookFile(String folderName, String novelName) {
    String filePath = AppState.pathF + folderName + File.separator + novelName + StringDecoder.decode(new byte[]{}, new byte[]{});
    // Goes through FileUtils.createFile rather than only testing existence, as bookFileExists
    // does.
    File file = FileUtils.createFile(filePath);
    return file;
}

/**
* 判断书籍文件是否存在.
 */
public static boolean bookFileExists(String folderName, String cid) {
    String filePath = AppState.pathF + folderName + File.separator + cid + StringDecoder.decode(new byte[]{}, new byte[]{});
    // Only a check; nothing is created on disk.
    File file = new File(filePath);
    return file.exists();
}
}
