// Stand-in for a renamed utilcode class: DeviceUtils (a = getManufacturer, b = getModel).
package com.blankj.utilcode.util;

public final class c_2 {

    private c_2() {
    }

    public static String a() {
        return DeviceUtils.getManufacturer();
    }

    public static String b() {
        return DeviceUtils.getModel();
    }
}
