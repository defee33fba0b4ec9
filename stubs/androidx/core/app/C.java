// Stand-in for an R8 API-outline marker the shipped app keeps in androidx.core.app (C there), called before the
// NotificationChannel outline (B_2); it does nothing.
package androidx.core.app;

public final class C {

    private C() {
    }

    public static void a() {
    }
}
