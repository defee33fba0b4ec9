package clock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The device clock in epoch milliseconds. Callers add the server offset (AppState.serverTimeOffset)
 * themselves; PlayUrlSigner works that offset out against this clock.
 */
public final class ServerClock {

  private ServerClock() {
  }

  public static long now() {
    return System.currentTimeMillis();
  }

  public static long currentTime() {
    return now();
  }

  public static long currentTimeMillis() {
    return now();
  }

  public static long getTime() {
    return now();
  }

  public static Date toDate(long millis) {
    return new Date(millis);
  }

  /** A length of time in milliseconds written with a date pattern such as mm:ss (read in UTC, so no zone shift). */
  public static String formatDuration(int millis, String pattern) {
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(new Date(millis));
  }
}
