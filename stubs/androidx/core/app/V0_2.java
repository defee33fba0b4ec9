// Stand-in for an R8 API outline the shipped app keeps in androidx.core.app (V0_2 there): a = new
// Notification.Builder(context, channelId) (API 26).
package androidx.core.app;

import android.app.Notification;
import android.content.Context;

public final class V0_2 {

    private V0_2() {
    }

    public static Notification.Builder a(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
