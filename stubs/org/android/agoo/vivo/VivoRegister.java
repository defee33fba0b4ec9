// Stand-in for the Umeng/agoo vivo push channel registration; it registers nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
