// Stand-in for the Fly SDK's feature switches: every system query they guard is off.
package cn.peldevo.commons;

public class FeatureSwitch {
    public static boolean isPackageQueryEnabled() {
        return false;
    }

    public static boolean isServiceQueryEnabled() {
        return false;
    }

    public static boolean isUpdateRequestEnabled() {
        return false;
    }
}
