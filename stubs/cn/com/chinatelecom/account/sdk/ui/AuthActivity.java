// Stand-in for the China Telecom one-tap sign-in SDK's authorization page. The stand-in shows no
// such page; the app only tests activities against the type.
package cn.com.chinatelecom.account.sdk.ui;

import android.app.Activity;

public class AuthActivity extends Activity {
}
