// Stand-in for an R8 API outline the shipped app keeps in androidx.core.app (B_2 there): a = new NotificationChannel
// (API 26).
package androidx.core.app;

import android.app.NotificationChannel;

public final class B_2 {

    private B_2() {
    }

    public static NotificationChannel a(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
