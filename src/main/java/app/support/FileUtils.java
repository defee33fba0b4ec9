/*
 * File-system helpers for deleting trees, choosing a cache directory, creating files and
 * directories, and guessing whether a text file is UTF-8. getCachePath relies on isSdCardMounted
 * to choose between external and internal cache. createFile calls createDir for the parent before
 * creating the file. detectCharset reads raw bytes and returns TextEncoding.UTF_8 only when it
 * finds a BOM or a valid three-byte sequence; otherwise it returns UNKNOWN.
 */
package app.support;

import com.blankj.utilcode.util.CloseUtils;
import android.os.Environment;

import util.StringDecoder;

import cc.pelrimex.tool.App;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class FileUtils {
  public static final String primaryText = StringDecoder.decode(new byte[] {}, new byte[] {});
  public static final String secondaryText = StringDecoder.decode(new byte[] {},new byte[] {});
  public static final String tertiaryText = StringDecoder.decode(new byte[] {}, new byte[] {});
  public static final String quaternaryText = StringDecoder.decode(new byte[] {}, new byte[] {});

  /**
   * Depth-first: every child is deleted before its parent, because File.delete only removes a
   * directory once it is empty. A path that does not exist returns at once.
   */
  public static synchronized void deleteRecursively(String path) {
    File file = new File(path);
    if (!file.exists()) {
      return;
    }
    if (file.isDirectory()) {
      File[] sourceFile = file.listFiles();
      int count = sourceFile.length;

      for(int i = 0; i < count; ++i) {
        File f = sourceFile[i];
        deleteRecursively(f.getPath());
      }
    }

    file.delete();
  }

  public static String getCachePath() {
    // Uses the external cache dir when isSdCardMounted matches the current storage state;
    // otherwise it uses the internal cache dir.
    boolean cachedFile = isSdCardMounted();
    String cachePath;
    if (cachedFile) {
      cachePath = App.getStaticContext().getExternalCacheDir().getAbsolutePath();
    } else {
      cachePath = App.getStaticContext().getCacheDir().getAbsolutePath();
    }

    return cachePath;
  }

  /**
   * Any IOException is printed and turns into UNKNOWN. The stream is closed quietly in finally on
   * every path.
   */
  public static TextEncoding detectCharset(String filePath) {
    TextEncoding charset = TextEncoding.UNKNOWN;
    byte[] head = new byte[3];
    BufferedInputStream bin = null;

    try {
      bin = new BufferedInputStream(new FileInputStream(filePath));
      bin.mark(0);
      int readBytes = bin.read(head, 0, 3);
      // An empty file yields UNKNOWN. A file shorter than three bytes is still checked with
      // whatever bytes were read.
      if (readBytes == -1) {
        return charset;
      }

      // EF BB BF is the UTF-8 byte order mark
      int isUTF8;
      // Java bytes are signed: -17, -69 and -65 are 0xEF, 0xBB and 0xBF. When the BOM matches,
      // isUTF8 stays 1, the scan is skipped, and UTF_8 is returned at the end.
      if (head[0] == -17) {
        isUTF8 = 1;
        if (head[1] == -69 && head[2] == -65) {
          charset = TextEncoding.UTF_8;
        } else {
          isUTF8 = 0;
        }
      } else {
        isUTF8 = 0;
      }

      bin.mark(0);
      if (isUTF8 == 0) {
        // Without a BOM, look for the first valid multi-byte UTF-8 sequence
        while (true) {
          int b = bin.read();
          // End of file, a lead byte of 240 or more, or a stray continuation byte (128 to 191)
          // stops the scan with the current result. Bytes below 128 fall through every check and
          // the loop reads on.
          if (b == -1 || b >= 240 || 128 <= b && b <= 191) {
            return charset;
          }

          // A valid two-byte pair only continues the scan and does not set UTF_8 by itself; a bad
          // second byte ends the scan.
          if (192 <= b && b <= 223) {
            b = bin.read();
            if (128 <= b && b <= 191) {
              continue;
            }
            return charset;
          }

          // Only a lead byte from 224 to 239 followed by two continuation bytes sets UTF_8.
          // Example: E4 B8 AD (228, 184, 173) marks the file UTF-8. The method returns after
          // checking this sequence, whether or not it is valid.
          if (224 <= b && b <= 239) {
            b = bin.read();
            if (128 <= b && b <= 191) {
              b = bin.read();
              if (128 <= b && b <= 191) {
                charset = TextEncoding.UTF_8;
              }
            }
            return charset;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      return charset;
    } finally {
      CloseUtils.closeIOQuietly(bin);
    }
    return charset;
  }

  /**
   * The parent directory is created first, since createNewFile fails when it is missing. An
   * IOException is printed, and the File object is still returned.
   */
  public static synchronized File createFile(String filePath) {
    File file = new File(filePath);

    try {
      if (!file.exists()) {
        createDir(file.getParent());
        file.createNewFile();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return file;
  }

  /**
   * mkdirs also creates missing ancestors. Its result is ignored, so the returned File may not
   * exist.
   */
  public static File createDir(String dirPath) {
    File file = new File(dirPath);
    if (!file.exists()) {
      file.mkdirs();
    }

    return file;
  }

  public static boolean isSdCardMounted() {
    String state = StringDecoder.decode(new byte[]{}, new byte[]{});
    return state.equals(Environment.getExternalStorageState());
  }
}
