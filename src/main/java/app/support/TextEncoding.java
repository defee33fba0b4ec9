package app.support;

/** The text encoding a file was found to be in; UNKNOWN when nothing marks it. */
public enum TextEncoding {
    UTF_8,
    UNKNOWN
}
