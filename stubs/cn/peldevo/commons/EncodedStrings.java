// Stand-in for the Fly SDK's decoder of its obfuscated string constants. The encoding is not known
// here, so the text is returned unchanged (any lookup by such a name then finds nothing).
package cn.peldevo.commons;

public class EncodedStrings {
    public static String decode(String encoded) {
        return encoded;
    }
}
