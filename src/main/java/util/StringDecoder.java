package util;

/** Placeholder for the app's hidden-string decoder: not a working decoder, it returns the empty string its (empty) inputs give. */
public final class StringDecoder {

  private StringDecoder() {
  }

  public static String decode(byte[] data, byte[] key) {
    return "";
  }

  public static String decodeString(byte[] data, byte[] key) {
    return decode(data, key);
  }
}
