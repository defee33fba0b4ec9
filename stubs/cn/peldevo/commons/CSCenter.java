// Stand-in for the Fly SDK's customer-supplied data center (device data the host app may provide
// instead of the SDK reading it). The stand-in holds none: phone-state data is off and the network
// type is 0 (unknown).
package cn.peldevo.commons;

public class CSCenter {
    private static final CSCenter INSTANCE = new CSCenter();

    private CSCenter() {
    }

    public static CSCenter getInstance() {
        return INSTANCE;
    }

    public boolean isPhoneStateDataEnable() {
        return false;
    }

    public int getNetworkType() {
        return 0;
    }
}
