/*
 * A profile and settings screen that shows the signed-in user's avatar, name, score and VIP
 * expiry, the cache size, the app version and the teen mode state, and routes each tapped item to
 * a page. Login state is read from whether AppConfig.token is non-empty, and actions that need an
 * account open the one-key login screen otherwise. Clearing the cache runs on a worker thread and
 * reports back through a weakly held Handler. Login and account-change events arrive over RxBus on
 * the main thread and redraw the header. User info and teen mode are refreshed on resume and
 * whenever the fragment is shown again.
 */
package app.history;

import app.binding.CacheSettingsBinding;

import app.event.AccountChangeEvent;
import app.event.LoginEvent;
import app.event.LoginPromptEvent;
import app.event.UserInfoRefreshEvent;

import app.presenter.UserInfoPresenter;

import app.home.view.AccountPresenter;
import app.home.view.UserInfoView;

import app.support.ToastUtil;
import app.support.ImageLoader;
import app.support.EventTracker;
import app.support.UserSession;
import app.support.CacheCleaner;
import app.support.WebNavigator;
import app.support.AppInfoHelper;
import support.AppConfig;
import app.support.CacheSizeUtils;
import app.support.DateUtils;

import app.base.BaseFragment2;

import utils.StatusBarUtil;
import util.PreferenceStore;
import util.ResourceUtils;

import app.log.upload.LogUploader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.UserInfoBean;
import cc.pelrimex.tool.ui.activity.HistoryActivityNew;
import cc.pelrimex.tool.ui.activity.MessageActivity;
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity;
import cc.pelrimex.tool.ui.activity.TeenModePwdActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

import core.RxBus;
import util.StringDecoder;

public class MinePageFragment extends BaseFragment2<AccountPresenter, CacheSettingsBinding> implements View.OnClickListener,
        UserInfoView, ProfileFragment {

    /**
     * Holds the customer service view from the binding, not the user name view; onClick treats it
     * as the customer service entry.
     */
    public TextView userNameView;
    public SimpleDraweeView headImageView;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment, and messages from the cache-clearing thread are handled there.
     */
    public final Handler uiHandler = new CacheClearHandler(this);

    /**
     * The size view is clickable only when the size is non-zero, so tapping it cannot start a
     * clear of an empty cache. If reading the size throws, the exception is printed and the
     * previous text and clickable state stay as they were.
     */
    private void updateCacheSize() {
        try {
            double cacheSize = CacheSizeUtils.getCacheSize(getContext());
            binding.cacheSizeTv.setClickable(cacheSize != 0.0);
            binding.cacheSizeTv.setText(CacheSizeUtils.formatSize(cacheSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reports the result of the background cache clearing on the main thread.
    public static class CacheClearHandler extends Handler {
        /**
         * A weak reference, so a message still queued after the fragment is gone does not keep it
         * alive; handleMessage then finds null and does nothing.
         */
        public WeakReference contextRef;

        public CacheClearHandler(MinePageFragment fragment) {
            this.contextRef = new WeakReference<MinePageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MinePageFragment fragment = (MinePageFragment)this.contextRef.get();
            // The fragment may be detached or collected by the time the worker thread finishes,
            // and touching its binding or getString then would fail, so the message is dropped.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            // The worker sets what to 1 on success and -1 on any exception; every value other than
            // 1 is reported as a failure.
            if (msg.what == 1) {
                ToastUtil.show(fragment.getString(R.string.clear_chace_success));
                fragment.binding.cacheSizeTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                fragment.binding.cacheSizeTv.setClickable(false);
            } else {
                ToastUtil.show(fragment.getString(R.string.clear_chace_failed));
            }
        }
    }

    /**
     * Runs on the thread started by startClearCache. A fresh Message is always sent, so the UI
     * gets either a success or a failure toast.
     */
    private void clearCacheInBackground() {
        Message message = new Message();
        try {
            CacheCleaner.clearAppCache(getContext());
            message.what = 1;
        } catch (Exception e) {
            e.printStackTrace();
            message.what = -1;
        }
        uiHandler.sendMessage(message);
    }

    @Override
    public void showUserCenter() {
        // After logout, the AccountChangeEvent posted here reaches onUserLoggedOut through the
        // subscription made in bindClickListeners, and that resets the header.
        UserSession.Companion.getInstance().logout();
        RxBus.getDefault().post(new AccountChangeEvent(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public final void showScore(int s) {
        // The int is turned into text by concatenating it with a decoded suffix string.
        binding.coinNumTv.setText(s + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void showUserInfo2(UserInfoBean bean) {
        // The bean is saved to the session before drawing, so onInitView can redraw from it on a
        // later start.
        UserSession.Companion.getInstance().saveUserInfo(bean);
        ImageLoader.loadUrlImage(bean.getAvatar(), "", binding.headImg);
        binding.userNameTv.setText(bean.getNickname());
        binding.settingLoginBtn.setText(ResourceUtils.getString(R.string.exit_login_c));
        // Negative scores are clamped, so a score of -5 is shown as 0 while 12 is shown as 12.
        showScore(bean.getScore() < 0 ? 0 : bean.getScore());
        // The expiry line is shown only when an end day is present and the remaining day count is
        // above zero. A remaining count of 0 hides it, even with an end day set.
        if(TextUtils.isEmpty(bean.getVipEndDay())){
            binding.vipDateTv.setVisibility(View.GONE);
        }else {
            if(bean.getVipRemainingDay() > 0) {
                binding.vipDateTv.setVisibility(View.VISIBLE);
                // The end time is parsed to milliseconds and formatted with a decoded pattern,
                // after a decoded prefix.
                binding.vipDateTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + DateUtils.formatTime(DateUtils.parseMillis(bean.getVipEndTime()), StringDecoder.decode(new byte[]{}, new byte[]{})));
                binding.vipDateTv.setTextColor(getResources().getColor(R.color.color_FFEEC274));
            }else {
                binding.vipDateTv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void bindViews(@NonNull CacheSettingsBinding viewBinding) {
        super.bindViews(viewBinding);
        userNameView = viewBinding.customerServiceTv;
        headImageView = viewBinding.headImg;

        // Must run after the two fields above are assigned, because bindClickListeners registers
        // listeners on them.
        bindClickListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_blackip;
    }

    @Override
    public AccountPresenter createPresenter() {
        // The presenter is a UserInfoPresenter, typed as AccountPresenter; onClick, onResume and
        // onHiddenChanged call it for logout and for fetching user info.
        return new UserInfoPresenter();
    }

    public void startClearCache() {
        // Each tap starts a new thread, so repeated taps can run several clears at once, each
        // posting its own result.
        new Thread(this::clearCacheInBackground).start();
    }

    @Override
    public CacheSettingsBinding createBinding(View view) {
        return CacheSettingsBinding.bind(view);
    }

    @Override
    public void onInitView(@Nullable Bundle bundle) {
        super.onInitView(bundle);
        StatusBarUtil.fitStatusBar(binding.headImg);
        UserInfoBean playerInfoWrapper = UserSession.Companion.getInstance().getUserInfo();
        // An id of 0 means no stored user, and in that case the header keeps its default content.
        if (playerInfoWrapper.getId() != 0) {
            showUserInfo2(playerInfoWrapper);
        }
        ImageLoader.loadImage(R.drawable.user_head_icon, binding.headImg);
        binding.currentVersionInfoTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + AppUtils.getAppVersionName());
        binding.versionBottom.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + AppUtils.getAppVersionName());
        binding.recordNumberTv.setText(AppInfoHelper.Companion.getRecordNumber());
        // Switches the login button to its logout label whenever a token exists, even if no user
        // was stored.
        if (!TextUtils.isEmpty(AppConfig.token)) {
            binding.settingLoginBtn.setText(ResourceUtils.getString(R.string.exit_login_c));
        }
        this.updateCacheSize();
        this.updateTeenModeStatus();
    }

    @Override
    public void showUserInfo(UserInfoBean playerInfoBean) {
        showUserInfo2(playerInfoBean);
        RxBus.getDefault().post(new UserInfoRefreshEvent());
    }

    public final void showLoginPrompt() {
        binding.settingLoginBtn.setText(ResourceUtils.getString(R.string.login_now));
        RxBus.getDefault().post(new LoginPromptEvent());
        // Besides changing the button label, this broadcasts a LoginPromptEvent and reports the
        // end of the analytics session.
        EventTracker.reportSessionEnd();
    }

    @Override
    public void hideLoading() {
        ImageLoader.loadImage(R.drawable.user_head_icon, binding.headImg);
        binding.userNameTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        binding.settingLoginBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        showScore(0);
    }

    public final void updateTeenModeStatus() {
        // A missing key counts as off, because the default is false.
        Boolean open = PreferenceStore.getInstance().getBoolean(AppConfig.teenModeKey, false);
        if (open.booleanValue()) {
            binding.teenModeStatu.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            binding.teenModeStatu.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public final void bindClickListeners() {
        userNameView.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        binding.userNameTv.setOnClickListener(this);
        binding.cacheSizeTv.setOnClickListener(this);
        binding.clearCacheTv.setOnClickListener(this);
        binding.userAgreementTv.setOnClickListener(this);
        binding.privacyAgreementTv.setOnClickListener(this);
        binding.thirdMsgTv.setOnClickListener(this);
        binding.personMsgListTv.setOnClickListener(this);
        binding.settingLoginBtn.setOnClickListener(this);
        binding.logOffTv.setOnClickListener(this);
        binding.historyTv.setOnClickListener(this);
        binding.vipIv.setOnClickListener(this);
        binding.teenModeStatu.setOnClickListener(this);
        binding.teenModeTv.setOnClickListener(this);
        binding.recordNumberTv.setOnClickListener(this);
        binding.ivMessage.setOnClickListener(this);
        // Both subscriptions observe on the main thread, because the handlers write to views. They
        // are registered through addDisposable, so their lifetime follows the base fragment.
        addDisposable(RxBus.getDefault().toObservable(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUserInfoChanged));
        addDisposable(RxBus.getDefault().toObservable(AccountChangeEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUserLoggedOut));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.customer_service_tv) {
            if (TextUtils.isEmpty(AppConfig.token)) {
                OneKeyLoginActivity.start(getContext(), Boolean.valueOf(false));
                return;
            } else {
                if (getContext() != null) {
                    WebNavigator.startWebViewWithTitle(getContext(), AppConfig.customerServiceUrl, ResourceUtils.getString(R.string.customer_service));
                }
                // Runs only for a signed-in user, after the customer service page is opened or
                // skipped when there is no context.
                LogUploader.getInstance().uploadPending();
                return;
            }
        }
        if (v.getId() == R.id.user_name_tv || v.getId() == R.id.head_img) {
            // A signed-in user tapping the name or avatar gets no action; only signed-out users
            // are sent to login.
            if (!TextUtils.isEmpty(AppConfig.token)) {
                return;
            }
            OneKeyLoginActivity.start(getContext(), Boolean.valueOf(false));
            return;
        }
        if (v.getId() == R.id.history_tv){
            if (!TextUtils.isEmpty(AppConfig.token)) {
                HistoryActivityNew.launch(getContext());
            } else {
                OneKeyLoginActivity.start(getContext(), Boolean.valueOf(false));
            }
            return;
        }
        // The clear-cache row and the size view start the same clear.
        if (v.getId() == R.id.clear_cache_tv || v.getId() == R.id.cache_size_tv) {
            startClearCache();
            return;
        }
        if (v.getId() == R.id.user_agreement_tv) {
            WebNavigator.startUserAgreementPage(getContext());
            return;
        }
        if (v.getId() == R.id.privacy_agreement_tv) {
            WebNavigator.startPrivacyPage(getContext());
            return;
        }
        if (v.getId() == R.id.third_msg_tv) {
            WebNavigator.startThirdPartyPage(getContext());
            return;
        }
        if (v.getId() == R.id.person_msg_list_tv) {
            WebNavigator.startPersonMsgPage(getContext());
            return;
        }
        if (v.getId() == R.id.setting_login_btn) {
            if (!TextUtils.isEmpty(AppConfig.token)) {
                // With a token, the button logs out through the presenter; without one, it opens
                // login.
                this.presenter.exitLogin();
            } else {
                OneKeyLoginActivity.start(getContext(), Boolean.valueOf(false));
            }
            return;
        }

        if(v.getId() == R.id.log_off_tv) {
            if (TextUtils.isEmpty(AppConfig.token)) {
                OneKeyLoginActivity.start(getContext(), Boolean.valueOf(false));
                return;
            }
            WebNavigator.startLogOffPage(getContext());
            return;

        }

        if(v.getId() == R.id.vip_iv){
            // The network check is asynchronous, so the result arrives later in openVipPage, which
            // first checks that the fragment is still attached.
            NetworkUtils.isAvailableAsync(available -> openVipPage(available));
            return;
        }

        if (v.getId() == R.id.teen_mode_statu || v.getId() == R.id.teen_mode_tv) {
            // The password screen is passed the negation of the stored flag, so it gets true when
            // teen mode is off (a request to turn it on) and false when it is on.
            Boolean open = PreferenceStore.getInstance().getBoolean(AppConfig.teenModeKey);
            TeenModePwdActivity.start(getContext(), !open);
            return;
        }
        if (v.getId() == R.id.record_number_tv) {
            // Opens a web view at a decoded address.
            WebNavigator.startWebView(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if(v.getId() == R.id.iv_message){
            if (!TextUtils.isEmpty(AppConfig.token)) {
                MessageActivity.launch(getContext());
            } else {
                OneKeyLoginActivity.start(getContext(), Boolean.valueOf(false));
            }
            return;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible, user info and the teen mode label are refreshed,
        // matching onResume. When it is hidden, only the analytics page end is reported.
        if (!hidden) {
            this.presenter.getUserInfo();
            MobclickAgent.onPageStart(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.updateTeenModeStatus();
        } else {
            MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This view is visible only from pause until the next resume, when onResume hides it
        // again.
        binding.interceptClickView.setVisibility(View.VISIBLE);
        MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching user info on every resume keeps the header current after returning from login,
        // VIP or teen mode screens.
        this.presenter.getUserInfo();
        binding.interceptClickView.setVisibility(View.GONE);
        MobclickAgent.onPageStart(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.updateTeenModeStatus();
    }

    public final void onUserInfoChanged(@NonNull LoginEvent loginEvent) {
        // Uses the user info carried inside the login event rather than fetching it again.
        this.showUserInfo2(loginEvent.data.getUserInfo());
        binding.settingLoginBtn.setText(ResourceUtils.getString(R.string.exit_login_c));
    }

    public final void onUserLoggedOut(@NonNull AccountChangeEvent accountChangeEvent) {
        // Clears every piece of signed-in header state and sets the score to 0. The trailing
        // showLoginPrompt call then sets the button label again and posts the prompt event.
        ImageLoader.loadImage(R.drawable.user_head_icon, binding.headImg);
        binding.vipDateTv.setVisibility(View.GONE);
        binding.userNameTv.setText(getResources().getString(R.string.click_to_login));
        binding.settingLoginBtn.setText(ResourceUtils.getString(R.string.login_now));
        showScore(0);
        this.showLoginPrompt();
    }

    public final void openVipPage(Boolean aBool) {
        // The async network callback can arrive after the fragment is detached, when getContext
        // and getString would not be usable.
        if (!isAdded()) return;
        if (aBool) {
            // Opens the VIP page with an empty title and a decoded extra.
            WebNavigator.startWebViewWithExtras(this.getContext(), AppConfig.vipUrl, "", StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            ToastUtil.show(this.getString(R.string.net_error));
        }
    }
}
