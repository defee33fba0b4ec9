/*
 * Collects timestamp-named log directories, sends them through UploadManager with a LogUploadTask,
 * and reacts to each server reply by possibly deleting the uploaded file and notifying LogFiles.
 * init must succeed before reportLog writes anything. It configures UploadManager with the log
 * directory, an encryption key and iv, and size and retention limits. reportLog adds session,
 * version, preference and device data to the caller's fields before writing them as one entry.
 * uploadPending chains collection and upload.
 */
package app.log.upload;

import support.AppConfig;
import app.support.DateUtils;
import app.support.UserSession;

import storage.LogFiles;
import util.PreferenceStore;

import cc.pelrimex.tool.App;

import logstore.LogConfig;
import logstore.UploadManager;

import util.StringDecoder;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {
    public static LogUploader instance;
    public final String uploadUrl;
    public String logDir;
    public String reportUrl;
    public boolean initialized;
    public boolean uploading;
    public boolean enabled;
    public boolean debugMode;

    public final String logKeyName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public LogUploader() {
        this.uploadUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.reportUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.initialized = false;
        this.uploading = false;
        this.enabled = false;
        this.debugMode = false;
    }

    /**
     * Lazily creates the shared instance on the first call; later calls return that same object.
     */
    public static LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader();
        }

        return instance;
    }

    /**
     * Acts only on code 200 for an existing file with a non-null, non-empty body that parses as
     * JSON; in any other case it returns without touching the file. If one decoded field of the
     * reply equals a decoded expected value, the file is deleted.
     */
    public static void onUploadResult(int code, byte[] body, String path) {
        if (code == 200) {
            File file = new File(path);
            if (file.exists()) {
                if (body == null) {
                    return;
                }

                String text = new String(body);
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                JSONObject object;
                try {
                    object = new JSONObject(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                    object = null;
                }

                if (object == null) {
                    return;
                }

                if (object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}
                )).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    file.delete();
                }

                // Runs whenever the JSON parsed, whether or not the file was deleted; a decoded
                // substring is removed from the path before LogFiles is told.
                text = path.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                LogFiles.onUploaded(text);
            }
        }
    }

    public final void cancelPending() {
        UploadManager.flush();
    }

    /**
     * Returns the directory entries whose names parse as a nonzero long, each turned into a
     * formatted time string. Returns null when the directory is missing, cannot be listed, is
     * empty or yields no such names.
     */
    public final String[] collectLogDirs() {
        File dir = new File(this.logDir);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return null;
            } else if (files.length <= 0) {
                return null;
            } else {
                List names = new ArrayList();
                File[] entries = files;
                int count = files.length;

                for (int index = 0; index < count; ++index) {
                    File entry = entries[index];
                    String name = entry.getName();
                    if (!TextUtils.isEmpty(name)) {
                        long time = 0L;

                        try {
                            // A name like "notes" fails to parse, is logged and left at 0, so the
                            // check below skips it; a name of "0" is skipped the same way.
                            time = Long.parseLong(name);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        if (time != 0L) {
                            name = DateUtils.formatTime(time, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            names.add(name);
                        }
                    }
                }

                count = names.size();
                if (count == 0) {
                    return null;
                } else {
                    String[] result = new String[count];

                    for (int index = 0; index < count; ++index) {
                        result[index] = (String) names.get(index);
                    }

                    return result;
                }
            }
        } else {
            return null;
        }
    }

    public void init() {
        // Succeeds at most once; without a context or an external documents directory it leaves
        // initialized false, so a later call can retry.
        if (!this.initialized) {
            if (App.getStaticContext() != null) {
                if (App.getStaticContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) != null) {
                    this.logDir = App.getStaticContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
                    // The cache path is the documents directory itself, while logs go to the
                    // subdirectory held in logDir.
                    LogConfig config = (new LogConfig.Builder()).setCachePath(App.getStaticContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath()).setPath(this.logDir).setEncryptKey(StringDecoder.decode(new byte[]{}, new byte[]{}).getBytes()).setEncryptIv(StringDecoder.decode(new byte[]{}, new byte[]{}).getBytes()).setMaxFileSize(3L).setRetentionDays(3L).build();
                    UploadManager.init(config);
                    UploadManager.setDebug(false);
                    this.initialized = true;
                }
            }
        }
    }

    public final boolean isEnabled() {
        return true;
    }

    /**
     * Null or empty input sends nothing. The task targets reportUrl, and upload attaches the
     * result callback after send returns, routing replies to onUploadResult.
     */
    public final void uploadDirs(String[] dirs) {
        if (dirs != null) {
            if (dirs.length != 0) {
                LogUploadTask task = new LogUploadTask();
                task.setUrl(this.reportUrl);
                UploadManager.send(dirs, task);
                task.upload(
                        (int code, byte[] body, String path) -> {
                            onUploadResult(code, body, path);
                        }
                );
            }
        }
    }

    public void uploadPending() {
        if (!this.isEnabled()) {
            return;
        }

        String[] dirs = this.collectLogDirs();
        this.uploadDirs(dirs);
    }

    /**
     * Silently ignored until init has succeeded.
     */
    public void reportLog(int type, Map fields) {
        if (!this.initialized) {
            return;
        }

        // Copying leaves the caller's map unchanged by the entries added below.
        if (fields == null) {
            fields = new HashMap();
        } else {
            fields = new HashMap(fields);
        }

        fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.Companion.getInstance().getCoins() + "\n");
        fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConfig.versionInfo + "\n");
        fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PreferenceStore.getInstance().getString(AppConfig.reportPrefKey) + "\n");
        fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConfig.deviceInfo + "\n");

        try {
            // The whole map is written as its toString text under the given type, then
            // cancelPending flushes UploadManager; any Exception is swallowed, so reporting
            // failures do not reach callers.
            UploadManager.write(fields.toString(), type);
            this.cancelPending();
        } catch (Exception e) {
        }

    }
}
