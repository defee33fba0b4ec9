/*
 * Shows a history screen with two pages in a ViewPager2: a web page for AppState.historyUrl at
 * position 0 and a BookHistoryFragment at position 1. Two radio buttons stay in step with the
 * pager in both directions: a click moves the pager, and a page change rechecks the buttons.
 * initViews fills the fragments list and attaches the adapter, and initListeners then wires the
 * page callback and the clicks. When AppConfig.limitedMode is set, the web page is left out and
 * the tab row is hidden, so book history is the only page. Each resume reports a page start to the
 * analytics agent and refreshes the book list.
 */
package cc.pelrimex.tool.ui.activity;

import app.adapter.TabPagerAdapter;
import app.base.BaseActivity;
import app.binding.HistoryTabBinding;
import app.history.BookHistoryFragment;
import app.history.WebViewFragment;
import app.support.AppState;
import support.AppConfig;
import app.support.LocaleHelper;
import app.support.StringUtils;
import app.support.ViewPagerUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import util.ColorResolver;
import util.DensityUtils2;
import utils.StatusBarUtil;

import cc.pelrimex.tool.App;
import cc.pelrimex.tool.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import util.StringDecoder;

public class HistoryActivity extends BaseActivity<HistoryTabBinding> implements View.OnClickListener {
    /**
     * Pages handed to the pager adapter, in display order. onResume walks this list to refresh
     * book history; while initViews has not yet run the list is empty and that loop is skipped.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public HistoryTabBinding bindView(View rootView) {
        return HistoryTabBinding.bind(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    /**
     * 页面点击事件
     *
     * @param v 点击视图
     */
    @Override
    public void onClick(View v) {
        // Each tab button moves the pager to its page and also sets both buttons by hand, so the
        // checked state is right before onPageSelected fires.
        if (v.getId() == R.id.history_novel_rb) {
            binding.historyVp.setCurrentItem(1);
            checkNovelTab();
        } else if (v.getId() == R.id.history_video_rb) {
            binding.historyVp.setCurrentItem(0);
            checkVideoTab();
        } else if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    /**
     * Sets both buttons explicitly so only the novel button shows as checked.
     */
    public final void checkNovelTab() {
        binding.historyNovelRb.setChecked(true);
        binding.historyVideoRb.setChecked(false);
    }

    public final void checkVideoTab() {
        binding.historyNovelRb.setChecked(false);
        binding.historyVideoRb.setChecked(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so the analytics agent can time this page.
        MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    @Override
    public void onResume() {
        super.onResume();
        LocaleHelper.applyDefault(this);
        MobclickAgent.onPageStart(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Refreshes every BookHistoryFragment on each resume, so history recorded while another
        // screen was on top shows when the user comes back; the web page is not reloaded here.
        if(!fragments.isEmpty()){
            for (Fragment fragment:fragments){
                if (fragment instanceof BookHistoryFragment) {
                    ((BookHistoryFragment)fragment).refreshList();
                }
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        binding.titlebarLayout.titleName.setText(StringUtils.getStringRes(R.string.history));
        binding.titlebarLayout.baseTitleBk.setBackgroundColor(ColorResolver.getColor(R.color.transparent));
        StatusBarUtil.transparentStatusBar(this);
        // Sizes the topMargin view to the status bar height so content starts below the
        // transparent bar; when the height comes back as 0, 30 dp is used instead.
        ViewGroup.LayoutParams layoutParams = binding.topMargin.getLayoutParams();
        int statusHeight = StatusBarUtil.getStatusBarHeight();
        if (statusHeight != 0) {
            layoutParams.height = statusHeight;
        } else {
            layoutParams.height = DensityUtils2.dp2px(30F);
        }
        binding.topMargin.setLayoutParams(layoutParams);
        TabPagerAdapter tabPageAdapter = new TabPagerAdapter(this);
        // The order of adding fixes page positions: with the web page present it sits at 0 and
        // book history at 1, matching onClick and onPageSelected; in limited mode book history
        // alone takes position 0.
        if (!AppConfig.limitedMode) {
            fragments.add(WebViewFragment.getInstance(AppState.historyUrl, false));
        }
        fragments.add(new BookHistoryFragment());
        tabPageAdapter.setFragments(fragments);
        binding.historyVp.setAdapter(tabPageAdapter);
        ViewPagerUtils.setPagerScrollFactor(binding.historyVp);
        // A limit of 2 keeps both pages alive while off screen, so switching tabs does not rebuild
        // the other page.
        binding.historyVp.setOffscreenPageLimit(2);
        // With only one page there is nothing to switch between, so the tab row is hidden.
        if (AppConfig.limitedMode) {
            binding.tabRg.setVisibility(View.GONE);
        }
        binding.historyNovelRb.setChecked(true);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        binding.historyVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Mirrors onClick in reverse: a swipe to a page rechecks the matching button. Any
                // other position changes nothing.
                if (position == 0) {
                    HistoryActivity.this.checkVideoTab();
                } else if (position == 1) {
                    HistoryActivity.this.checkNovelTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        binding.historyNovelRb.setOnClickListener(this);
        binding.historyVideoRb.setOnClickListener(this);
        binding.historyNovelRb.setTypeface(App.customTypeface);
        binding.historyVideoRb.setTypeface(App.customTypeface);
        binding.titlebarLayout.leftIv.setOnClickListener(this);
    }
}
