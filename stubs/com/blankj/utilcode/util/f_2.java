// Stand-in for a renamed utilcode class: NetworkUtils (m = isAvailableAsync, r = isConnected, u = isWifiConnected,
// v/w = register/unregisterNetworkStatusChangedListener), with its NetworkType (c_2) and
// OnNetworkStatusChangedListener (d_2, a = onConnected).
package com.blankj.utilcode.util;

public final class f_2 {

    private f_2() {
    }

    public static void m(Utils.Consumer<Boolean> consumer) {
        NetworkUtils.isAvailableAsync(consumer);
    }

    public static boolean r() {
        return NetworkUtils.isConnected();
    }

    public static boolean u() {
        return NetworkUtils.isWifiConnected();
    }

    public static void v(d_2 listener) {
        NetworkUtils.registerNetworkStatusChangedListener(listener);
    }

    public static void w(d_2 listener) {
        NetworkUtils.unregisterNetworkStatusChangedListener(listener);
    }

    public enum c_2 {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    public interface d_2 extends NetworkUtils.OnNetworkStatusChangedListener {
        void a(c_2 networkType);

        @Override
        default void onConnected(NetworkUtils.NetworkType networkType) {
            a(c_2.valueOf(networkType.name()));
        }
    }
}
