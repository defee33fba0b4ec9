// Stand-in for a renamed log-store library's entry point (Logan-style): lines are appended to one
// file per day under the configured path (named by the day's start in milliseconds); send() hands
// the files of the given days ("yyyy-MM-dd") to a FileTask on a background thread. Files older than
// the retention days are removed at init.
package logstore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UploadManager {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static LogConfig config;
    private static boolean debug;

    private UploadManager() {
    }

    public static synchronized void init(LogConfig logConfig) {
        config = logConfig;
        File dir = new File(logConfig.path);
        dir.mkdirs();
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long oldest = dayStart(System.currentTimeMillis()) - logConfig.retentionDays * DAY;
        for (File f : files) {
            try {
                if (Long.parseLong(f.getName()) < oldest) {
                    f.delete();
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static synchronized void write(String log, int type) {
        if (config == null) {
            return;
        }
        File file = new File(config.path, String.valueOf(dayStart(System.currentTimeMillis())));
        if (file.length() > config.maxFileSize * 1024 * 1024) {
            return;
        }
        String line = System.currentTimeMillis() + "\t" + type + "\t" + log + "\n";
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            if (debug) {
                e.printStackTrace();
            }
        }
    }

    /** Lines are written straight to the file, so there is nothing held back to flush. */
    public static void flush() {
    }

    public static void send(String[] dates, FileTask task) {
        final LogConfig current = config;
        if (current == null || dates == null) {
            return;
        }
        EXECUTOR.execute(() -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            for (String date : dates) {
                try {
                    long day = dayStart(format.parse(date).getTime());
                    File file = new File(current.path, String.valueOf(day));
                    if (file.exists()) {
                        task.onFile(file);
                    }
                } catch (ParseException ignored) {
                }
            }
        });
    }

    private static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
