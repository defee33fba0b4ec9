// Stand-in for the Tencent GDT conversion-tracking SDK. It takes the calls and reports nothing.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {
    public static void init(Context context, String userActionSetId, String appSecretKey) {
    }

    public static void logAction(String actionType) {
    }
}
