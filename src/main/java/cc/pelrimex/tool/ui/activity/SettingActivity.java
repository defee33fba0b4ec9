/*
 * Settings screen that shows cache size, app version, login state and a play-format choice, and
 * sends each tapped row through one onClick dispatcher to navigation, dialogs, cache clearing or
 * logout. onBindingReady caches the title, version and cache-size views and wires listeners, and
 * this must happen before initViews, which dereferences those cached fields to fill them. Cache
 * clearing runs on a plain background thread and hands its outcome to SettingHandler on the main
 * thread. Logout first checks network reachability asynchronously, then asks the presenter to log
 * out. When showLogoutResult is called back, it wipes the session, daily state and global flags,
 * and broadcasts account-change and login-prompt events on RxBus.
 */
package cc.pelrimex.tool.ui.activity;

import app.support.AppState;
import app.binding.SettingBinding;

import app.home.view.LogoutPresenterApi;
import app.home.view.LogoutView;

import app.presenter.LogoutPresenter;

import app.base.BaseActivity2;

import app.dialog.ConfirmDialog2;
import app.dialog.UpdateDialog;

import support.AppConfig;
import app.support.CacheCleaner;
import app.support.CacheSizeUtils;
import app.support.DailyResetHelper;
import app.support.EventTracker;
import app.support.ToastUtil;
import app.support.UserSession;
import app.support.UserStateCache;
import app.support.WebNavigator;

import app.event.AccountChangeEvent;
import app.event.LoginEvent;
import app.event.LoginPromptEvent;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import util.PreferenceStore;
import util.ResourceUtils;
import utils.StatusBarUtil;

import cc.pelrimex.tool.R;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

import core.RxBus;
import util.StringDecoder;

public class SettingActivity extends BaseActivity2 implements View.OnClickListener, LogoutView {

    /**
     * Launches the settings screen from the given Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * LogoutView callback. It ends the local session, resets the button label, and clears the
     * daily counters and first-run flag held by UserStateCache and DailyResetHelper. It also nulls
     * the cached retention and wallet data and lowers both session flags, so code reading
     * AppConfig afterwards sees a logged-out state.
     */
    @Override
    public void showLogoutResult() {

        UserSession.Companion.getInstance().logout();
        if (AppConfig.altTextMode) {
            ((SettingBinding) binding).settingLoginBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            ((SettingBinding) binding).settingLoginBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        new UserStateCache().resetAllDaily();
        DailyResetHelper.INSTANCE.clearStored();
        new UserStateCache().resetDailyPoints();
        new UserStateCache().clearFirstRunFlag();
        AppState.retentionInfo = null;
        AppConfig.userWalletInfo = null;
        AppConfig.sessionFlag = Boolean.FALSE;
        AppConfig.sessionChecked = Boolean.FALSE;
        // Subscribers hear the account change before the login prompt, and the session end is
        // reported to tracking only after all local state is cleared.
        RxBus.getDefault().post(new AccountChangeEvent(StringDecoder.decode(new byte[]{}, new byte[]{})));
        RxBus.getDefault().post(new LoginPromptEvent());
        EventTracker.reportSessionEnd();
    }

    // Delivers the cache-clearing result on the main thread without holding the activity strongly.
    public static class SettingHandler extends Handler {
        public WeakReference activityRef;

        public SettingHandler(SettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingActivity activity = (SettingActivity) this.activityRef.get();
            // get() returns null once the activity has been collected, and the result is then
            // silently dropped.
            if (activity != null) {
                // what is 1 on success and -1 on any exception, as set in doClearCache. Success
                // also makes the size label unclickable, so it can no longer trigger a clear.
                if (msg.what == 1) {
                    activity.showToast(activity.getString(R.string.clear_chace_success));
                    activity.cacheSizeTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    activity.cacheSizeTv.setClickable(false);
                } else {
                    activity.showToast(activity.getString(R.string.clear_chace_failed));
                }
            }
        }
    }

    /**
     * onLogoutResult casts mPresenter to LogoutPresenter, so the type returned here and that cast
     * must agree.
     */
    @Override
    public LogoutPresenterApi createPresenter() {
        return new LogoutPresenter();
    }

    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, which is the
     * main thread for an activity, so cache results are handled on the UI thread.
     */
    public final Handler handler = new SettingHandler(this);
    /**
     * Assigned from the binding in bindViews; they are null until then.
     */
    public TextView cacheSizeTv, titleTv, versionTv;

    /**
     * Hides three web-view index widgets of the layout; initViews calls this last.
     */
    public final void hideUnusedViews() {
        ((SettingBinding) binding).topTransparentWebviewConfigIndexTitleTv.setVisibility(View.GONE);
        ((SettingBinding) binding).topTransparentWebviewConfigIndexEt.setVisibility(View.GONE);
        ((SettingBinding) binding).topTransparentWebviewConfigIndexLine.setVisibility(View.GONE);

    }

    /**
     * Reads cacheSizeTv, so bindViews must assign it first. The same listener serves both a label
     * and its value view for cache, version and play format.
     */
    public final void bindClickListeners() {
        cacheSizeTv.setOnClickListener(this);
        ((SettingBinding) binding).titleBar.leftIv.setOnClickListener(this);
        ((SettingBinding) binding).clearCacheTv.setOnClickListener(this);
        ((SettingBinding) binding).userAgreementTv.setOnClickListener(this);
        ((SettingBinding) binding).privacyAgreementTv.setOnClickListener(this);
        ((SettingBinding) binding).thirdMsgTv.setOnClickListener(this);
        ((SettingBinding) binding).personMsgListTv.setOnClickListener(this);
        ((SettingBinding) binding).settingLoginBtn.setOnClickListener(this);
        ((SettingBinding) binding).logOffTv.setOnClickListener(this);
        ((SettingBinding) binding).currentVersionTv.setOnClickListener(this);
        ((SettingBinding) binding).currentVersionInfoTv.setOnClickListener(this);
        ((SettingBinding) binding).playFormatTitleTv.setOnClickListener(this);
        ((SettingBinding) binding).playFormatTv.setOnClickListener(this);

        // Delivery is moved to the main thread because onLoginStateChanged writes to a view. The
        // subscription is registered through addDisposable.
        addDisposable(RxBus.getDefault().toObservable(LoginEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(event -> onLoginStateChanged(event)));
    }

    /**
     * Clearing touches storage, so it runs off the UI thread on a new thread per call.
     */
    public void clearCache() {
        new Thread(() -> doClearCache()).start();
    }

    /**
     * Runs on the worker thread and never touches views. It only sets a result code on a fresh
     * Message, which handleMessage then reads on the main thread.
     */
    public final void doClearCache() {
        final Message message = new Message();
        try {
            CacheCleaner.clearAppCache(this);
            message.what = 1;
        } catch (final Exception e) {
            e.printStackTrace();
            message.what = -1;
        }
        handler.sendMessage(message);
    }

    /**
     * altTextMode picks between two string resources for the exit-login label shown after a
     * LoginEvent.
     */
    public final void onLoginStateChanged(LoginEvent event) {
        if (AppConfig.altTextMode) {
            ((SettingBinding) binding).settingLoginBtn.setText(ResourceUtils.getString(R.string.exit_login_c));
        } else {
            ((SettingBinding) binding).settingLoginBtn.setText(ResourceUtils.getString(R.string.exit_login));
        }
    }

    /**
     * response is the reachability result. Only a reachable network goes on to exitLogin;
     * otherwise a network-error toast appears and the session is left intact.
     */
    public final void onLogoutResult(Boolean response) {
        if (response) {
            ((LogoutPresenter) mPresenter).exitLogin();
        } else {
            showToast(getString(R.string.net_error));
        }
    }

    public final void onPlayFormatChanged() {
        refreshPlayFormatText();
    }

    /**
     * Reads the stored play format with a fallback default and compares it to one reference
     * string. A match shows line1, and any other stored value shows line2.
     */
    public final void refreshPlayFormatText() {
        String defaltStr = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (PreferenceStore.getInstance().getString(AppConfig.playFormatKey, StringDecoder.decode(new byte[]{}, new byte[]{})).equals(defaltStr)) {
            ((SettingBinding) binding).playFormatTv.setText(getString(R.string.line1));
        } else {
            ((SettingBinding) binding).playFormatTv.setText(getString(R.string.line2));
        }
    }

    /**
     * Calls the base onBindingReady before caching views, then wires listeners last because
     * bindClickListeners needs cacheSizeTv.
     */
    public void bindViews(SettingBinding binding) {
        super.onBindingReady(binding);
        titleTv = binding.titleBar.titleName;
        versionTv = binding.currentVersionInfoTv;
        cacheSizeTv = binding.cacheSizeTv;
        bindClickListeners();
    }

    /**
     * A size of exactly zero leaves the label unclickable and any other size makes it clickable.
     * If the size lookup throws, the exception is logged and the view is left unchanged.
     */
    public final void refreshCacheSize() {
        try {
            final double fileSize = CacheSizeUtils.getCacheSize(this);
            cacheSizeTv.setClickable(fileSize != 0);
            cacheSizeTv.setText(CacheSizeUtils.formatSize(fileSize));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public SettingBinding createBinding(View view) {
        return SettingBinding.bind(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        // Ids are compared one by one. A click on any id with no branch does nothing.
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.clear_cache_tv || id == R.id.cache_size_tv) {
            clearCache();
        } else if (id == R.id.user_agreement_tv) {
            WebNavigator.startUserAgreementPage(this);
        } else if (id == R.id.privacy_agreement_tv) {
            WebNavigator.startPrivacyPage(this);
        } else if (id == R.id.third_msg_tv) {
            WebNavigator.startThirdPartyPage(this);
        } else if (id == R.id.person_msg_list_tv) {
            WebNavigator.startPersonMsgPage(this);
        } else if (id == R.id.setting_login_btn) {
            // A non-empty token counts as logged in, so the button logs out after a background
            // network check. Without a token, it opens one-key login instead.
            if (!TextUtils.isEmpty(AppConfig.token)) {
                com.blankj.utilcode.util.NetworkUtils.isAvailableAsync(result -> {
                    onLogoutResult(result);
                });
            } else {
                OneKeyLoginActivity.start(this, false);
            }
        } else if (id == R.id.log_off_tv) {
            // The account deletion page also requires a token; without one the user goes to login.
            if (!TextUtils.isEmpty(AppConfig.token)) {
                WebNavigator.startLogOffPage(this);
            } else {
                OneKeyLoginActivity.start(SettingActivity.this, false);
            }
        } else if (id == R.id.current_version_tv || id == R.id.current_version_info_tv) {
            // The update dialog opens only when update info is cached; otherwise the tap is
            // ignored.
            if (AppConfig.updateInfo != null) {
                UpdateDialog.showDialog(SettingActivity.this, AppConfig.updateInfo, null);
            }
        } else if (id == R.id.play_format_title_tv || id == R.id.play_format_tv) {
            // The dialog's confirm callback only re-reads the stored format to refresh the label.
            ConfirmDialog2.Companion.show(this, () -> onPlayFormatChanged());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end here pairs with the page-start call in onResume for analytics timing.
        MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void initViews() {
        super.initViews();

        // Padding is applied only on API 30 or higher, and only when the binding exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (binding != null) {
                StatusBarUtil.applyPadding(((SettingBinding) binding).getRoot());
            }
        }

        titleTv.setText(ResourceUtils.getString(R.string.setting));
        // Shows a fixed prefix followed by the installed app's version name.
        versionTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + com.blankj.utilcode.util.AppUtils.getAppVersionName());

        // Without a token, the button keeps whatever text it already has.
        if (!TextUtils.isEmpty(AppConfig.token)) {
            if (AppConfig.altTextMode) {
                ((SettingBinding) binding).settingLoginBtn.setText(ResourceUtils.getString(R.string.exit_login_c));
            } else {
                ((SettingBinding) binding).settingLoginBtn.setText(ResourceUtils.getString(R.string.exit_login));
            }
        }

        refreshCacheSize();

        // The update badge is only ever made visible here, never hidden.
        if (AppConfig.updateInfo != null) {
            ((SettingBinding) binding).updateLable.setVisibility(View.VISIBLE);
        }

        refreshPlayFormatText();
        hideUnusedViews();
    }

    @Override
    public void onBindingReady(ViewBinding binding) {
        bindViews((SettingBinding) binding);
    }
}
