package util;

/** The default {@link PreferenceStore}, under the name some callers use. */
public final class SpUtil {

  private SpUtil() {
  }

  public static PreferenceStore getInstance() {
    return PreferenceStore.getInstance();
  }
}
