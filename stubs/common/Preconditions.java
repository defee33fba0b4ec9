// Stand-in for Fresco's Preconditions (com.facebook.common.internal) under the short package the parked decoders
// import: checkNotNull and checkState hand on to the served class.
package common;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        return com.facebook.common.internal.Preconditions.checkNotNull(reference);
    }

    public static void checkState(boolean expression) {
        com.facebook.common.internal.Preconditions.checkState(expression);
    }
}
