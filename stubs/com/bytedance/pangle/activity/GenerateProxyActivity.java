// Stand-in for the Pangle plugin framework's proxy activity. No plugin runs in this build, so no
// instance ever exists; the app only tests activities against the type.
package com.bytedance.pangle.activity;

import android.app.Activity;

public class GenerateProxyActivity extends Activity {
}
