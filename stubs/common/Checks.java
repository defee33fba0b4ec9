// Stand-in for Fresco's Preconditions.checkNotNull under the name BaseBitmapDecoder imports (common.Checks.notNull);
// hands on to the served class. (The project's own checks.Checks holds checkArgument only.)
package common;

public final class Checks {

    private Checks() {
    }

    public static <T> T notNull(T reference) {
        return com.facebook.common.internal.Preconditions.checkNotNull(reference);
    }
}
