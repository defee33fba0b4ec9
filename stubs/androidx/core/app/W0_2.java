// Stand-in for an R8 API-outline marker the shipped app keeps in androidx.core.app (W0_2 there), called before the
// Notification.Builder outline (V0_2); it does nothing.
package androidx.core.app;

public final class W0_2 {

    private W0_2() {
    }

    public static void a() {
    }
}
