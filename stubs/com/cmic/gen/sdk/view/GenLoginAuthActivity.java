// Stand-in for the China Mobile one-tap sign-in SDK's authorization page. The stand-in shows no
// such page; the app only tests activities against the type.
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
