/*
 * Shows a service error screen with a transparent status bar. Backing out does not return to an
 * earlier screen: it finishes every activity and ends the process.
 */
package cc.pelrimex.tool.ui.activity;

import app.base.BaseActivity;
import app.binding.NetErrorBinding;

import android.os.Bundle;
import android.view.View;

import utils.StatusBarUtil;

import cc.pelrimex.tool.R;

import com.blankj.utilcode.util.ActivityUtils;

public class ServiceErrorActivity extends BaseActivity<NetErrorBinding> {
    @Override
    public NetErrorBinding bindView(View rootView) {
        return NetErrorBinding.bind(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_error;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparentStatusBar(this);
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.finishAllActivities();
        // After all activities are told to finish, System.exit(0) stops the process with status 0.
        System.exit(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar mode is applied again on each resume, so it holds after the user returns
        // from another screen.
        StatusBarUtil.setStatusBarMode(this, false);
    }
}
