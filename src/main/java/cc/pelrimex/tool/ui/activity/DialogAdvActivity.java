/*
 * Transparent activity that exists to show a full-screen interstitial ad of a given type. start
 * throttles by key and refuses to launch while another instance is in the activity list. onCreate
 * reads the type and a height flag from the intent, sizes the root view either to the screen
 * height or to zero, and maps the type string to an AdvType. It then hands that type to
 * TTAdManagerHolder together with the session token and ad id from AppConfig.
 */
package cc.pelrimex.tool.ui.activity;

import app.base.BaseActivity;
import app.binding.SingleLayoutBinding;
import support.AppConfig;
import app.support.LocaleHelper;
import app.support.RequestThrottle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import util.DensityUtils2;
import app.support.DisplayUtils;
import utils.StatusBarUtil;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.utils.adv.TTAdManagerHolder;

import com.blankj.utilcode.util.ActivityUtils;

import util.StringDecoder;

public class DialogAdvActivity extends BaseActivity<SingleLayoutBinding> {

    /**
     * Returns silently when throttled or when a DialogAdvActivity is already in the activity list,
     * so repeated triggers do not stack a second ad screen.
     */
    public static void start(Context context, String type, Boolean withHeight) {
        if (RequestThrottle.isThrottledByKey(StringDecoder.decode(new byte[]{},new byte[]{}))) {
            return;
        }
        if (ActivityUtils.getActivityList().size() > 0) {
            for (Activity activity : ActivityUtils.getActivityList()) {
                if (activity instanceof DialogAdvActivity) {
                    return;
                }
            }
        }
        Intent intent = new Intent(context, DialogAdvActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), type);
        intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), withHeight);
        context.startActivity(intent);
    }

    /**
     * Takes the height in dp and converts it to pixels before setting it on the root's layout
     * params; 0 collapses the root to zero height.
     */
    public final void setWindowHeight(float height) {
        ViewGroup.LayoutParams layoutParams = binding.root.getLayoutParams();
        layoutParams.height = DensityUtils2.dp2px(height);
        binding.root.setLayoutParams(layoutParams);
    }

    public void adjustHeightToScreen() {
        setWindowHeight(DisplayUtils.getScreenHeight());
    }

    @Override
    public SingleLayoutBinding bindView(View view) {
        return SingleLayoutBinding.bind(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog_adv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar
        StatusBarUtil.setTransparentStatusBar(this);
        String advType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{},new byte[]{}));
        // The flag defaults to false when absent, which gives the zero-height layout.
        if (getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{},new byte[]{}),false)) {
            adjustHeightToScreen();
        } else {
            setWindowHeight(0);
        }
        // Show adv
        TTAdManagerHolder.AdvType type = null;
        // An empty type, or one that matches none of the known keys, leaves type null, and null is
        // what gets passed to showInterstitialFullAd.
        if (!TextUtils.isEmpty(advType)) {
            if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(advType)) type = TTAdManagerHolder.AdvType.ADV_TYPE_HOME;
            else if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(advType)) type = TTAdManagerHolder.AdvType.ADV_TYPE_HOME_VIDEO;
            else if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(advType)) type = TTAdManagerHolder.AdvType.ADV_TYPE_PAY;
            else if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(advType)) type = TTAdManagerHolder.AdvType.ADV_TYPE_PAY_SECOND;
            else if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(advType)) type = TTAdManagerHolder.AdvType.ADV_TYPE_TASK;
            else if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(advType)) type = TTAdManagerHolder.AdvType.ADV_TYPE_AWAKE;
        }
        TTAdManagerHolder.showInterstitialFullAd(this, AppConfig.sessionToken, AppConfig.fullScreenVideoAd, type, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarDarkMode(this, false);
    }

    @Override
    public void onDestroy() {
        // Reapplies the default locale before the base teardown runs.
        LocaleHelper.applyDefault(this);
        super.onDestroy();
    }
}
