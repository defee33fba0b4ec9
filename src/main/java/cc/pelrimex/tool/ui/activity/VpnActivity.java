/*
 * Shows a full-screen network-error page with a transparent status bar and resets the status-bar
 * appearance on each resume. Back presses become a two-step app exit: the first press arms a
 * two-second window and shows a toast, and a second press inside that window closes the app.
 */
package cc.pelrimex.tool.ui.activity;

import app.binding.NetErrorBinding;

import app.base.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import utils.StatusBarUtil;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public class VpnActivity extends BaseActivity {

    /**
     * Set by the first back press and cleared 2000 ms later by a callback posted on the error
     * image.
     */
    public Boolean exitPending = Boolean.FALSE;

    public static void start(Context context) {
        Intent starter = new Intent(context, VpnActivity.class);
        context.startActivity(starter);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public NetErrorBinding bindView(View view) {
        return NetErrorBinding.bind(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vpn;
    }

    public final void resetExitPending() {
        exitPending = Boolean.FALSE;
    }

    // A second back press within two seconds exits the app.
    @Override
    public void onBackPressed() {
        if (!exitPending) {
            ((NetErrorBinding) binding).netErrorImg.postDelayed(() -> resetExitPending(), 2000);
            exitPending = Boolean.TRUE;
            Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        } else {
            // Finishes every activity and then ends the process, so nothing after this call runs.
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
            System.exit(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightStatusBar(this, false);
    }
}
