/*
 * Hosts a HistoryTabsFragment under a transparent title bar whose back arrow closes the screen.
 * initViews sizes the top spacer to the status bar, then puts the fragment into
 * history_fragment_content with a replace transaction. This screen sets no title text itself.
 * Pause and resume report page end and start to the analytics agent. launch opens the screen from
 * any Context.
 */
package cc.pelrimex.tool.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.HistoryFragmentBinding;
import app.history.HistoryTabsFragment;

import util.ColorResolver;
import util.DensityUtils2;
import utils.StatusBarUtil;

import cc.pelrimex.tool.R;

import com.umeng.analytics.MobclickAgent;

import util.StringDecoder;

public class HistoryIEActivity extends BaseActivity<HistoryFragmentBinding> implements View.OnClickListener {

    @Override
    public HistoryFragmentBinding bindView(View rootView) {
        return HistoryFragmentBinding.bind(rootView);
    }

    /**
     * 获取布局id
     *
     * @return 布局Id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_history_ie;
    }

    /**
     * 页面点击事件
     *
     * @param v 点击视图
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so the analytics agent can time this page.
        MobclickAgent.onPageStart(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    @Override
    public void initViews() {
        super.initViews();
        binding.titlebarLayout.baseTitleBk.setBackgroundColor(ColorResolver.getColor(R.color.transparent));
        // Also set in initListeners; setting the same listener twice leaves a single handler.
        binding.titlebarLayout.leftIv.setOnClickListener(this);
        StatusBarUtil.transparentStatusBar(this);
        // The top spacer takes the status bar height, falling back to 30 dp when the height is
        // reported as 0.
        ViewGroup.LayoutParams layoutParams = binding.topMargin.getLayoutParams();
        int statusHeight = StatusBarUtil.getStatusBarHeight();
        if (statusHeight != 0) {
            layoutParams.height = statusHeight;
        } else {
            layoutParams.height = DensityUtils2.dp2px(30F);
        }
        binding.topMargin.setLayoutParams(layoutParams);
        HistoryTabsFragment historyTabsFragment = new HistoryTabsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace leaves only this fragment in the container. commitAllowingStateLoss does not
        // throw if state is already saved, but the transaction may be lost on restore.
        fragmentTransaction.replace(R.id.history_fragment_content, historyTabsFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        binding.titlebarLayout.leftIv.setOnClickListener(this);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, HistoryIEActivity.class);
        context.startActivity(intent);
    }
}
