/*
 * Drives the account page: it shows the user's ID, name, avatar, balance and VIP or SVIP state, a
 * feed ad and config-driven banners, and routes taps to settings, messages, history, purchases,
 * support and login screens. Setup runs in bindViewBinding, which caches views and wires clicks,
 * the double-tap gesture and bus subscriptions, and then in onViewCreated, which draws stored
 * session data and loads the ad and images. User data arrives through the showUserProfile view
 * callback or through login events, and both paths render it with showUserInfo. Logout events
 * reset the views. Several tap handlers check whether AppConfig.token is empty to choose between
 * the target screen and one-key login.
 */
package app.history;

import support.AppConfig;
import app.binding.VipCenterBinding;

import app.event.AccountChangeEvent;
import app.event.LoginEvent;
import app.event.UserInfoRefreshEvent;

import app.presenter.AccountPresenter;

import app.home.view.AppInitPresenter;
import app.home.view.UserProfileView;

import app.support.AppState;
import app.support.ClipboardUtils;
import app.support.DateUtils;
import app.support.EventTracker;
import app.support.ImageLoader;
import app.support.LocaleHelper;
import app.support.RequestThrottle;
import app.support.ToastUtil;
import app.support.UserSession;
import app.support.UserStateCache;
import app.support.WebNavigator;

import app.base.BaseFragment2;

import app.log.upload.LogUploader;

import android.app.ActivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import utils.StatusBarUtil;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.UserInfoBean;
import cc.pelrimex.tool.model.bean.VipLevelDiscountInfoBean;
import cc.pelrimex.tool.ui.activity.HistoryActivityNew;
import cc.pelrimex.tool.ui.activity.MainActivity;
import cc.pelrimex.tool.ui.activity.MessageActivity;
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity;
import cc.pelrimex.tool.ui.activity.SettingActivity;
import cc.pelrimex.tool.utils.adv.FeedAdvManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import core.RxBus;
import util.StringDecoder;

/**
 * Widgets come from the inherited binding; the extra view fields below are null until
 * bindViewBinding assigns them.
 */
public class PersonFragment extends BaseFragment2<AppInitPresenter, VipCenterBinding> implements View.OnClickListener, UserProfileView, ProfileFragment {
    public TextView customerServiceText;
    /**
     * Created by the first loadFeedAdv call and reused afterwards, so later calls must tear down
     * the previous ad first.
     */
    public FeedAdvManager feedAdvManager;
    public ImageView settingIcon;
    public TextView balanceText;
    public SimpleDraweeView avatarView;

    /**
     * Created in bindClickListeners and fed every touch on the ID text by onTouchEvent; its double
     * tap copies the ID.
     */
    public GestureDetector gestureDetector;

    /**
     * Formats the number into the localized balance_num string; callers pass 0 to show the
     * logged-out state.
     */
    private void showBalance(int i) {
        balanceText.setText(String.format(getResources().getString(R.string.balance_num), i));
    }

    /**
     * Renders one user record. A null user, or one without a user number, only hides the ID line
     * and leaves every other view unchanged. Otherwise the user is saved to UserSession, the
     * header is filled, and the membership block is drawn, with SVIP taking precedence over VIP.
     */
    private void showUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.getUserNum())) {
            binding.idTv.setVisibility(View.GONE);
        } else {
            binding.idTv.setVisibility(View.VISIBLE);
            // The ID line is a decoded prefix followed by the user number; the double-tap handler
            // copies this whole text.
            binding.idTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + userInfoBean.getUserNum());
            // Because of this save, every render of a valid user also refreshes the stored session
            // that onViewCreated reads back.
            UserSession.Companion.getInstance().saveUserInfo(userInfoBean);

            // An empty avatar URL leaves whatever image headImg already shows.
            if (!TextUtils.isEmpty(userInfoBean.getAvatar())) {
                ImageLoader.loadUrlImage(userInfoBean.getAvatar(), "", binding.headImg);
            }
            binding.userNameTv.setText(userInfoBean.getNickname());
            // Negative scores are clamped, so a score of -5 is shown as 0 while 30 stays 30.
            int balance = userInfoBean.getScore().intValue() < 0 ? 0 : userInfoBean.getScore();
            showBalance(balance);

            // When neither tier has an end day, there is no membership: the badge, date and
            // discount are hidden and the page falls back to the plain style.
            if (TextUtils.isEmpty(userInfoBean.getVipEndDay()) && TextUtils.isEmpty(userInfoBean.getSvipEndDay())) {
                binding.vipHeaderIv.setVisibility(View.GONE);
                binding.vipDateTv.setVisibility(View.GONE);
                binding.discountTv.setVisibility(View.GONE);
                hideVipViews();
            } else {
                // 判定SVIP 和VIP 的展现逻辑
                if (userInfoBean.getSvipRemainingDay() != null && userInfoBean.getSvipRemainingDay().intValue() > 0) {
                    // An SVIP with remaining days gets gold date text and the SVIP style; the
                    // return below skips the VIP checks.
                    binding.vipDateTv.setVisibility(View.VISIBLE);
                    binding.vipDateTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + DateUtils.formatTime(DateUtils.parseMillis(userInfoBean.getSvipEndTime()), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    binding.vipDateTv.setTextColor(getResources().getColor(R.color.color_FFEEC274));
                    applySvipStyle();
                    return;
                }

                // Reached only when SVIP is not active. Zero or negative VIP days means expired:
                // the date line stays visible in grey, and the badge, discount and label are
                // hidden.
                if (userInfoBean.getVipRemainingDay().intValue() <= 0) {
                    binding.vipHeaderIv.setVisibility(View.GONE);
                    binding.discountTv.setVisibility(View.GONE);
                    binding.vipDateTv.setVisibility(View.VISIBLE);
                    binding.vipDateTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    binding.vipDateTv.setTextColor(getResources().getColor(R.color.color_666666));
                    hideVipViews();
                } else {
                    // Active VIP: the end time string is parsed to millis, reformatted for
                    // display, and shown in gold with the VIP style.
                    binding.vipDateTv.setVisibility(View.VISIBLE);
                    binding.vipDateTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            DateUtils.formatTime(DateUtils.parseMillis(userInfoBean.getVipEndTime()), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    binding.vipDateTv.setTextColor(getResources().getColor(R.color.color_FFEEC274));
                    applyVipStyle();
                }
            }
        }
    }

    /**
     * Static accessor that returns a fragment's inherited binding as the base ViewBinding type.
     */
    public static ViewBinding getBinding(PersonFragment fragment) {
        return fragment.binding;
    }

    /**
     * Must run after bindViewBinding has assigned settingIcon, customerServiceText and avatarView,
     * since they are dereferenced here. Every listed view routes to onClick, which tells them
     * apart by ID.
     */
    private void bindClickListeners() {
        this.settingIcon.setOnClickListener(this);
        binding.ivMessage.setOnClickListener(this);
        customerServiceText.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        binding.userNameTv.setOnClickListener(this);
        binding.historyTv.setOnClickListener(this);
        binding.buyRecordTv.setOnClickListener(this);
        binding.vipIv.setOnClickListener(this);
        binding.personInviteFriendIv.setOnClickListener(this);

        // Only double tap is handled. It copies the trimmed ID text to the clipboard and shows a
        // toast.
        gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                ClipboardUtils.copyToClipboard(binding.idTv.getText().toString().trim());
                ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        });
        // Forwards to onTouchEvent, which returns true, so the ID text consumes the whole gesture
        // and the detector sees every event.
        binding.idTv.setOnTouchListener((view, event) -> {
            return onTouchEvent(view, event);
        });

        // Bus events are moved to the main thread because the handlers update views; each
        // subscription is handed to addDisposable from the base class.
        addDisposable(RxBus.getDefault().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginEvent -> {
                    onUserInfoEvent(loginEvent);
                }));

        addDisposable(RxBus.getDefault().toObservable(AccountChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(logoutEvent -> {
                    onLogoutEvent(logoutEvent);
                }));

    }

    /**
     * The login event's data carries a user record, which is drawn the same way as a presenter
     * result. The feed ad is then reloaded 500 ms later through advView's message queue.
     */
    private void onUserInfoEvent(LoginEvent loginEvent) {
        LoginEvent event = loginEvent;
        UserInfoBean userInfoBean = event.data.getUserInfo();
        showUserInfo(userInfoBean);

        DelayedAdvLoader task = new DelayedAdvLoader(PersonFragment.this);
        binding.advView.postDelayed(task, 500L);
    }

    /**
     * Resets the page to the logged-out look: plain style, default avatar, hidden ID, date, badge
     * and discount, and a zero balance. As on the login path, the ad reload is posted 500 ms later
     * on advView.
     */
    private void onLogoutEvent(AccountChangeEvent logoutEvent) {
        hideVipViews();
        ImageLoader.loadImage(R.drawable.user_head_icon, binding.headImg);
        binding.userNameTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        binding.vipDateTv.setVisibility(View.GONE);
        binding.vipHeaderIv.setVisibility(View.GONE);
        binding.idTv.setVisibility(View.GONE);
        binding.discountTv.setVisibility(View.GONE);
        showBalance(0);

        DelayedPageRefresher task = new DelayedPageRefresher(PersonFragment.this);
        binding.advView.postDelayed(task, 500L);
    }

    /**
     * Callback of the network check started by onVipClick. When online, the config check runs
     * before the VIP center page opens at AppState.vipCenterUrl; when offline, only the net_error
     * toast is shown.
     */
    public final void onNetStateChanged(Boolean bool) {
        if (bool.booleanValue()) {
            UserStateCache targetApi = new UserStateCache();
            targetApi.checkConfigChanged();

            String str = AppState.vipCenterUrl;
            WebNavigator.startWebViewWithExtras(getContext(), str, "", StringDecoder.decode(new byte[]{}, new byte[]{}));

        } else {
            ToastUtil.show(getString(R.string.net_error));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person;
    }

    /**
     * Caches the views used by the click and balance code and shows a zero balance until user data
     * arrives. Listeners are wired last because bindClickListeners depends on these assignments.
     */
    @Override
    public void bindViewBinding(VipCenterBinding binding) {
        super.bindViewBinding(binding);
        settingIcon = binding.ivSetting;
        balanceText = binding.coinNumTv;
        customerServiceText = binding.customerServiceTv;
        avatarView = binding.headImg;
        showBalance(0);
        bindClickListeners();
    }

    @Override
    public AppInitPresenter createPresenter() {
        // AccountPresenter is returned as the AppInitPresenter type the base class expects; this
        // fragment calls its getUserInfo and initSdk.
        return new AccountPresenter();
    }

    /**
     * The first call creates the manager with the person-page ad ID and 15. Each later call
     * destroys the ad currently in advView before queueing a new one with 5, so repeated login or
     * logout events replace the ad rather than stacking it.
     */
    public final void loadFeedAdv() {
        if (feedAdvManager == null) {
            feedAdvManager = new FeedAdvManager(getActivity(), AppState.personFeedAdId, 15);
        } else {
            feedAdvManager.destoryAdv(binding.advView);
        }
        feedAdvManager.addAdvTaskQueue(binding.advView, 5);
    }

    /**
     * applyVipStyle makes the label visible, so the label must be hidden after it. The result is
     * the default style with no tier label.
     */
    public final void hideVipViews() {
        applyVipStyle();
        this.binding.vipLable.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(Bundle bundle) {
        super.onViewCreated(bundle);
        StatusBarUtil.applyStatusBarPadding(this.settingIcon);
        if (AppState.hideWhiteVersion) {
            binding.whiteVersionLayout.setVisibility(View.GONE);
        } else {
            binding.whiteVersionLayout.setVisibility(View.VISIBLE);
        }
        hideVipViews();
        UserInfoBean userInfo = UserSession.Companion.getInstance().getUserInfo();
        // A stored user ID of 0 means no session, so the page keeps its logged-out defaults.
        if (userInfo.getId().intValue() != 0) {
            showUserInfo(userInfo);
        }
        ImageLoader.loadImage(R.drawable.user_head_icon, this.binding.headImg);
        loadFeedAdv();
        loadBackground();

        RequestThrottle.ThrottleConfig throttleConfig = RequestThrottle.config;
        // The banner event is reported, and the invite banner made visible, only when the config
        // has a banner activity URL; the banner image is requested either way.
        if (!TextUtils.isEmpty(throttleConfig.getVipBannerActivityUrl())) {
            EventTracker.reportNamedEventAlt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        ImageLoader.loadUrlImage(throttleConfig.getVipBannerImageUrl(), "", this.binding.personInviteFriendIv);
        binding.personInviteFriendIv.setVisibility(TextUtils.isEmpty(throttleConfig.getVipBannerActivityUrl()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        this.presenter.getUserInfo();
    }

    /**
     * SVIP look: SVIP background and label, white name text, and white message and settings icons.
     */
    public final void applySvipStyle() {
        binding.vipTopBg.setImageResource(R.drawable.person_fragment_bg_svip);
        binding.vipLable.setVisibility(View.VISIBLE);
        binding.vipLable.setImageResource(R.drawable.svip_lable);
        binding.userNameTv.setTextColor(getResources().getColor(R.color.white));
        binding.ivMessage.setImageResource(R.drawable.message_ico_white);
        binding.ivSetting.setImageResource(R.drawable.setting_ico_white);
    }

    /**
     * Default look, used by VIP users and, through hideVipViews, by everyone else: standard
     * background, dark name text and standard icons.
     */
    public final void applyVipStyle() {
        binding.vipTopBg.setImageResource(R.drawable.person_fragment_bg);
        binding.vipLable.setVisibility(View.VISIBLE);
        binding.vipLable.setImageResource(R.drawable.vip_lable);
        binding.userNameTv.setTextColor(getResources().getColor(R.color.color_333333));
        binding.ivMessage.setImageResource(R.drawable.message_ico);
        binding.ivSetting.setImageResource(R.drawable.setting_ico);
    }

    public final void onVipClick() {
        // Checks network availability asynchronously and passes the result to onNetStateChanged.
        com.blankj.utilcode.util.NetworkUtils.isAvailableAsync(available -> onNetStateChanged(available));
    }

    @Override
    public void showUserProfile(UserInfoBean userInfoBean) {
        showUserInfo(userInfoBean);
        RxBus.getDefault().post(new UserInfoRefreshEvent());

        if (AppConfig.vipEnabled && getActivity() != null) {
            ((MainActivity) getActivity()).setLoading(false);
        }
    }

    /**
     * Does nothing while there is no binding. When VIP is disabled, both the discount and the
     * badge are hidden; a missing discount info or a value outside the open range 0 to 100 hides
     * only the discount.
     */
    public void refreshVipDiscount() {
        if (binding == null) {
            return;
        }

        if (!AppConfig.vipEnabled) {
            binding.discountTv.setVisibility(View.GONE);
            binding.vipHeaderIv.setVisibility(View.GONE);
        } else if (AppConfig.vipLevelDiscountInfo == null) {
            binding.discountTv.setVisibility(View.GONE);
        } else if (AppConfig.vipLevelDiscountInfo.getDiscount() > 0.0f && AppConfig.vipLevelDiscountInfo.getDiscount() < 100.0f) {
            binding.discountTv.setVisibility(View.VISIBLE);
            // Shows the complement of the truncated discount: 85.5 becomes 85, which displays 15
            // followed by a suffix.
            binding.discountTv.setText(100 - ((int) AppConfig.vipLevelDiscountInfo.getDiscount()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            binding.discountTv.setVisibility(View.GONE);
        }
    }

    @Override
    public VipCenterBinding createBinding(View view) {
        return VipCenterBinding.bind(view);
    }

    @Override
    public void hideLoading() {
        ImageLoader.loadImage(R.drawable.user_head_icon, binding.headImg);
        if (AppState.hideWhiteVersion) {
            binding.userNameTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            binding.userNameTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        showBalance(0);
    }

    /**
     * Reads the device memory figures and converts bytes to MiB by integer division by 1048576, so
     * 4294967296 bytes gives 4096. It sends these with the low-memory flag and threshold to
     * LogUploader under code 100012.
     */
    public final void reportMemoryInfo() {
        ActivityManager systemService = (ActivityManager)getActivity().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        systemService.getMemoryInfo(memoryInfo);
        long totalMemory = memoryInfo.totalMem / 1048576;
        long availableMemory = memoryInfo.availMem / 1048576;
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), totalMemory + StringDecoder.decode(new byte[]{}, new byte[]{}));
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), availableMemory + StringDecoder.decode(new byte[]{}, new byte[]{}));
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), memoryInfo.lowMemory ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), (memoryInfo.threshold / 1048576) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUploader.getInstance().reportLog(100012, hashMap);
    }

    /**
     * Shows the VIP rights image only when the config gives a background URL; an empty value hides
     * the view instead of loading an image.
     */
    public final void loadBackground() {
        RequestThrottle.ThrottleConfig throttleConfig = RequestThrottle.config;
        String h = throttleConfig.getVipRightBackground();
        if (TextUtils.isEmpty(h)) {
            binding.vipRightsImg.setVisibility(View.GONE);
        } else {
            binding.vipRightsImg.setVisibility(View.VISIBLE);
            ImageLoader.loadAdaptiveImage(h, "", this.binding.vipRightsImg);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_setting) {
            SettingActivity.start(getContext());
        } else if (view.getId() == R.id.iv_message) {
            if (!TextUtils.isEmpty(AppConfig.token)) {
                MessageActivity.launch(getContext());
                return;
            }
            OneKeyLoginActivity.launch(getContext(), Boolean.FALSE);
        } else if (view.getId() == R.id.customer_service_tv) {
            // Customer service: the SDK is initialized only for users flagged in the throttle
            // config, memory info is reported, the support page opens, and then pending logs are
            // uploaded.
            RequestThrottle.ThrottleConfig throttleConfig = RequestThrottle.config;
            if (throttleConfig.isReportTxlogUser()) {
                this.presenter.initSdk(getContext());
            }
            reportMemoryInfo();
            WebNavigator.startWebViewWithTitle(getContext(), AppConfig.customerServiceUrl, getContext().getString(R.string.customer_service));
            LogUploader.getInstance().uploadPending();
        } else if (view.getId() != R.id.user_name_tv && view.getId() != R.id.head_img) {
            if (view.getId() == R.id.history_tv) {
                if (TextUtils.isEmpty(AppConfig.token)) {
                    OneKeyLoginActivity.launch(getContext(), Boolean.FALSE);
                } else {
                    HistoryActivityNew.launch(getContext());
                }
            } else {
                if (view.getId() == R.id.buy_record_tv) {
                    if (!TextUtils.isEmpty(AppConfig.token)) {
                        String buyRecordUrl = AppState.buyRecordUrl;
                        String string = getResources().getString(R.string.buy_record);
                        String extra = StringDecoder.decode(new byte[]{}, new byte[]{});
                        WebNavigator.startWebViewWithFlag(getContext(), buyRecordUrl, string, extra);
                        return;
                    }
                    OneKeyLoginActivity.launch(getContext(), Boolean.FALSE);
                } else {
                    // The VIP image starts a network check instead of opening a page directly.
                    if (view.getId() == R.id.vip_iv) {
                        onVipClick();
                        return;
                    }
                    // Any unknown ID ends here without action; only the invite banner goes on to
                    // open its page.
                    if (view.getId() != R.id.person_invite_friend_iv) {
                        return;
                    }
                    WebNavigator.startWebViewWithPage(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        } else {
            if (!TextUtils.isEmpty(AppConfig.token)) {
                return;
            }
            OneKeyLoginActivity.launch(getContext(), Boolean.FALSE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.presenter.getUserInfo();
            MobclickAgent.onPageStart(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // interceptClickView stays visible while the fragment is paused and is hidden again in
        // onResume.
        binding.interceptClickView.setVisibility(View.VISIBLE);
        MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is refetched only when MainActivity reports this fragment as the current one,
        // so a resumed but unselected tab makes no request. The cast assumes a MainActivity host.
        if (getActivity() != null && ((MainActivity) getActivity()).getCurrentFragment2() instanceof PersonFragment) {
            this.presenter.getUserInfo();
        }
        binding.interceptClickView.setVisibility(View.GONE);
        MobclickAgent.onPageStart(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The locale reset runs on every resume, after page analytics start.
        LocaleHelper.resetLocale();
    }

    /**
     * Always returns true, so the ID text consumes the touch stream; the detector's own return
     * value is ignored.
     */
    public final boolean onTouchEvent(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
