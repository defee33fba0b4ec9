// Stand-in for the bridge the parked ActionCall hands a "call" action to (BridgeCaller.of(context).call(name, data)):
// no served package and no class of the first commit holds it, and its callers don't say what it reaches. A plain
// stand-in: it takes the call and reaches nothing.
package bridge;

import android.content.Context;

public final class BridgeCaller {

    private BridgeCaller() {
    }

    public static BridgeCaller of(Context context) {
        return new BridgeCaller();
    }

    public void call(String name, String data) {
    }
}
