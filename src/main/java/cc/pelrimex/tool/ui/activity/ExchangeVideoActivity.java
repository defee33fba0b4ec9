/*
 * Lists series that can be unlocked with score points and runs the exchange flow. The presenter
 * fetches the list in loadData, after any LoginEvent and on user info updates, and
 * showExchangeList binds it, attaching click listeners that close over that exact list. A row tap
 * opens the content. A child-view tap requires a token; it opens items that are already exchanged
 * and otherwise asks for confirmation before calling finishScoreExchange2. A successful exchange
 * sets isRefresh, which is returned to the caller when the screen is closed by back press or by
 * the title bar's left icon.
 */
package cc.pelrimex.tool.ui.activity;

import android.text.TextUtils;
import support.AppConfig;
import app.base.BaseActivity2;
import app.binding.ExchangeVideoBinding;
import app.dialog.ExchangeDialog;
import app.home.view.ExchangeVideoView;
import app.home.view.IExchangeVideoPresenter;
import app.presenter.ScoreExchangePresenter;
import app.support.AppState;
import app.support.RequestThrottle;
import app.support.ToastUtil;

import app.event.LoginEvent;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import util.ResourceUtils;
import utils.StatusBarUtil;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.ExchangeFinishBean;
import cc.pelrimex.tool.model.bean.ExchangeListBean;
import cc.pelrimex.tool.model.bean.UserInfoBean;
import cc.pelrimex.tool.ui.adapter.ExchangeVideoListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import core.RxBus;
import util.StringDecoder;

public class ExchangeVideoActivity extends BaseActivity2<ExchangeVideoBinding, IExchangeVideoPresenter> implements View.OnClickListener,ExchangeVideoView {
    public ExchangeVideoListAdapter adapter;
    /**
     * Set to true once any exchange succeeds and never reset here; sent back in the result so the
     * caller can tell whether to reload.
     */
    public boolean isRefresh;

    @Override
    public IExchangeVideoPresenter createPresenter() {
        return new ScoreExchangePresenter();
    }

    /**
     * Any LoginEvent posted on the RxBus triggers a fresh list request.
     */
    public final void onRefreshEvent(LoginEvent event) {
        presenter.getScoreExchangeList2(2);
    }

    /**
     * position is checked against the list captured when the listener was attached, so an index
     * past its end is ignored.
     */
    public final void onItemClick(ExchangeListBean exchangeListBean, BaseQuickAdapter adapter, View view, int position) {
        if (RequestThrottle.isThrottled()) {
            return;
        }
        if (position < exchangeListBean.getExchangeList().size()) {
            ExchangeListBean.ExchangeList item = exchangeListBean.getExchangeList().get(position);
            openContent(item);
        }
    }

    public final void onItemChildClick(ExchangeListBean exchangeListBean, BaseQuickAdapter adapter, View view, int position) {
        if (RequestThrottle.isThrottled()) {
            return;
        }
        // Without a token the user is sent to the login screen instead; after login the LoginEvent
        // subscription reloads the list.
        if (TextUtils.isEmpty(AppConfig.token)) {
            OneKeyLoginActivity.start(this, false);
            return;
        }
        if (position < exchangeListBean.getExchangeList().size()) {
            ExchangeListBean.ExchangeList item = exchangeListBean.getExchangeList().get(position);
            // Status 3 is treated like a plain row tap and opens the content; any other status
            // goes through the exchange dialog.
            if (item.getStatus() == 3) {
                openContent(item);
            } else {
                // A null score is passed to the dialog as 0.
                int needScore = 0;
                if (item.getScore() != null) {
                    needScore = item.getScore();
                }
                ExchangeDialog.openDialog(this, false, needScore, new ExchangeDialog.ExchangeListener() {
                    @Override
                    public void onExchange() {
                        // Exchange
                        presenter.finishScoreExchange2(item.getScoreExchangeId(), item.getSeriesId());
                    }
                });
            }
        }
    }

    @Override
    public ExchangeVideoBinding bindView(View view) {
        return ExchangeVideoBinding.bind(view);
    }

    /**
     * Content type 1 opens the short-video page and types 5 and 6 the long-video page; any other
     * type does nothing.
     */
    public void openContent(ExchangeListBean.ExchangeList item) {
        if (item.getContentType() == 1) {
            VideoActivity.launch(this, item.getSeriesId());
        } else if (item.getContentType() == 5 || item.getContentType() == 6) {
            LongVideoActivity.start2(this, item.getSeriesId());
        }
    }

    @Override
    public void onUserInfo(UserInfoBean userInfoBean) {
        presenter.getScoreExchangeList2(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the shared flag at creation, so onResume only reacts to changes made after this
        // screen opened.
        AppState.exchangeListChanged = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_video;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (binding != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                StatusBarUtil.setStatusBarPadding(binding.getRoot());
            }
            binding.titleBar.titleName.setText(ResourceUtils.getString(R.string.exchange_video));
            adapter = new ExchangeVideoListAdapter();
            binding.exchangeVideoRecycler.setAdapter(adapter);
        }
        bindListeners();
    }

    private void bindListeners() {
        if (binding != null) {
            binding.titleBar.leftIv.setOnClickListener(this);
        }
        // Events are observed on the main thread before they reach onRefreshEvent; the
        // subscription is handed to addDisposable.
        addDisposable(RxBus.getInstance().toObservable(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRefreshEvent));
    }

    @Override
    public void loadData() {
        super.loadData();
        presenter.getScoreExchangeList2(2);
    }

    @Override
    public void showExchangeList(ExchangeListBean data) {
        if (binding == null) {
            return;
        }
        if (data != null && !data.getExchangeList().isEmpty()) {
            binding.layoutNodata.getRoot().setVisibility(View.GONE);
            adapter.setNewData(data.getExchangeList());
            // Listeners are replaced on every load so they close over the newest data object,
            // which is what the click handlers index into.
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(data, adapter, view, position));
            adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(data, adapter, view, position));
        } else {
            binding.layoutNodata.getRoot().setVisibility(View.VISIBLE);
            binding.layoutNodata.notDataImg.setImageResource(AppState.chineseMode ? R.drawable.not_data_zh : R.drawable.not_data_wei);
        }
    }

    @Override
    public void onExchangeFail() {
        ToastUtil.show(getString(R.string.exchange_fail));
    }

    @Override
    public void onExchangeSuccess(ExchangeFinishBean exchangeFinishBean) {
        isRefresh = true;
        // Opens the dialog in its success form with a score of 0; its action navigates only when
        // seriesId is non-null and the content type is 1, 5 or 6, matching the mapping in
        // openContent.
        ExchangeDialog.openDialog(this, true, 0, new ExchangeDialog.ExchangeListener() {
            @Override
            public void onExchange() {
                // Click navigation
                if (exchangeFinishBean.getContentType() == 1 && exchangeFinishBean.getSeriesId() != null) {
                    // Short video page
                    VideoActivity.launch(ExchangeVideoActivity.this, exchangeFinishBean.getSeriesId());
                } else if ((exchangeFinishBean.getContentType() == 5
                        || exchangeFinishBean.getContentType() == 6) && exchangeFinishBean.getSeriesId() != null) {
                    // Long video page
                    LongVideoActivity.start2(ExchangeVideoActivity.this, exchangeFinishBean.getSeriesId());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both exits put isRefresh into the result with RESULT_OK, so the caller gets the flag
        // whichever way the screen is left.
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), isRefresh);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), isRefresh);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(StringDecoder.decode(new byte[]{},new byte[]{}));

        // Only redraws the existing rows with notifyDataSetChanged; it does not fetch the list
        // again.
        if (AppState.exchangeListChanged) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
