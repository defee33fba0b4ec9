/*
 * Wraps the endpoints of a Retrofit Api interface in RxJava Single calls and reshapes each
 * NetResult envelope for the app's screens. One repository instance, obtained through getInstance,
 * owns the Api proxy. Each public method issues one request and maps the result: most often to its
 * data, sometimes to a Boolean through checkResultCode, which treats 501000 as success and toasts
 * on some failure codes, and sometimes to a bean carrying the code. Several mappers also write
 * shared static state in AppState, AppConfig, PreferenceStore and UserSession, and post
 * ReloadEvent or PaymentEvent on RxBus, so subscribing triggers those updates.
 */
package cc.pelrimex.tool.model.remote;

import support.AppConfig;
import app.event.PaymentEvent;
import app.event.ReloadEvent;

import app.support.AesCipher;
import app.support.AppState;
import app.support.DateUtils;
import app.support.EventTracker;
import app.support.GdtActionTracker;
import app.support.StringUtils;
import app.support.ToastUtil;
import app.support.UserSession;

import android.text.TextUtils;

import util.PreferenceStore;
import clock.ServerClock;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.AdStatusBean;
import cc.pelrimex.tool.model.bean.BindBean;
import cc.pelrimex.tool.model.bean.BookChapterInfoBean;
import cc.pelrimex.tool.model.bean.BookContentBean;
import cc.pelrimex.tool.model.bean.BookInfoBean;
import cc.pelrimex.tool.model.bean.BuyInfoBean;
import cc.pelrimex.tool.model.bean.ChatUserSigBean;
import cc.pelrimex.tool.model.bean.CheckIpBean;
import cc.pelrimex.tool.model.bean.CheckTaskAfterWatchingBean;
import cc.pelrimex.tool.model.bean.CheckTokenBean;
import cc.pelrimex.tool.model.bean.ClockCornerBean;
import cc.pelrimex.tool.model.bean.ClockTaskListBean;
import cc.pelrimex.tool.model.bean.ConfigBean;
import cc.pelrimex.tool.model.bean.CosInfoBean;
import cc.pelrimex.tool.model.bean.CustomerStatusInfoBean;
import cc.pelrimex.tool.model.bean.DeviceAdRecordNum;
import cc.pelrimex.tool.model.bean.ExchangeFinishBean;
import cc.pelrimex.tool.model.bean.ExchangeListBean;
import cc.pelrimex.tool.model.bean.FilterVideoListBean;
import cc.pelrimex.tool.model.bean.FinishTaskBean;
import cc.pelrimex.tool.model.bean.GroupUserBuyInfo;
import cc.pelrimex.tool.model.bean.HistoryRecordBean;
import cc.pelrimex.tool.model.bean.HistoryVideoBean;
import cc.pelrimex.tool.model.bean.HomeBarBean;
import cc.pelrimex.tool.model.bean.HomeBean;
import cc.pelrimex.tool.model.bean.HomeBookListBean;
import cc.pelrimex.tool.model.bean.HomeModelBean;
import cc.pelrimex.tool.model.bean.HomeTagItem;
import cc.pelrimex.tool.model.bean.HomeVideoListBean;
import cc.pelrimex.tool.model.bean.InteractionVideoBuyInfo;
import cc.pelrimex.tool.model.bean.InteractionVideoInfo;
import cc.pelrimex.tool.model.bean.InteractionVideoSeriseBean;
import cc.pelrimex.tool.model.bean.LoginBean;
import cc.pelrimex.tool.model.bean.MessageListBean;
import cc.pelrimex.tool.model.bean.MoneyWithdrawalBean;
import cc.pelrimex.tool.model.bean.OrderBean;
import cc.pelrimex.tool.model.bean.OssInfoBean;
import cc.pelrimex.tool.model.bean.PayInfoBean;
import cc.pelrimex.tool.model.bean.PayResultBean;
import cc.pelrimex.tool.model.bean.RedPacketConfigBean;
import cc.pelrimex.tool.model.bean.RetentionInfoBean;
import cc.pelrimex.tool.model.bean.ReturnInfoBean;
import cc.pelrimex.tool.model.bean.ScoreExchangeMoneyBean;
import cc.pelrimex.tool.model.bean.SearchVideoListBean;
import cc.pelrimex.tool.model.bean.ServerTimeBean;
import cc.pelrimex.tool.model.bean.ShareConfigBean;
import cc.pelrimex.tool.model.bean.ShareMiniProgramConfigListBean;
import cc.pelrimex.tool.model.bean.ShareUnlockStatusBean;
import cc.pelrimex.tool.model.bean.SignInStatusBean;
import cc.pelrimex.tool.model.bean.TaskInfoBean;
import cc.pelrimex.tool.model.bean.TicketToken;
import cc.pelrimex.tool.model.bean.UnlockInfoBean;
import cc.pelrimex.tool.model.bean.UnreceivedRedPackeBean;
import cc.pelrimex.tool.model.bean.UpdateInfoBean;
import cc.pelrimex.tool.model.bean.UserAdvCountBean;
import cc.pelrimex.tool.model.bean.UserInfoBean;
import cc.pelrimex.tool.model.bean.UserInitPageType;
import cc.pelrimex.tool.model.bean.UserInviteMoneyConfigBean;
import cc.pelrimex.tool.model.bean.UserInviteRecordBean;
import cc.pelrimex.tool.model.bean.UserScoreRecordBean;
import cc.pelrimex.tool.model.bean.UserWalletInfoBean;
import cc.pelrimex.tool.model.bean.UserWalletRecordBean;
import cc.pelrimex.tool.model.bean.VideoConditionBean;
import cc.pelrimex.tool.model.bean.VideoIndexBean;
import cc.pelrimex.tool.model.bean.VideoInfoBean;
import cc.pelrimex.tool.model.bean.VideoLimitBean;
import cc.pelrimex.tool.model.bean.VideoPrice;
import cc.pelrimex.tool.model.bean.VideoUnlockSeries;
import cc.pelrimex.tool.model.bean.VipContractStaBean;
import cc.pelrimex.tool.model.bean.VipLevelDiscountInfoBean;
import cc.pelrimex.tool.model.bean.VipLevelInfoBean;
import cc.pelrimex.tool.model.bean.VipLevelScoreInfoBean;
import cc.pelrimex.tool.model.bean.WalletConfigBean;
import cc.pelrimex.tool.model.bean.WechatInfoByCodeBean;
import cc.pelrimex.tool.model.bean.queryBean.AdUnlockByStageParam;
import cc.pelrimex.tool.model.bean.queryBean.AdUnlockParam;
import cc.pelrimex.tool.model.bean.queryBean.BindLikeParam;
import cc.pelrimex.tool.model.bean.queryBean.BindQuery;
import cc.pelrimex.tool.model.bean.queryBean.BuyAllSubsetParam;
import cc.pelrimex.tool.model.bean.queryBean.CompleteClockTaskParam;
import cc.pelrimex.tool.model.bean.queryBean.CompleteTaskParam;
import cc.pelrimex.tool.model.bean.queryBean.CreateOrderParam;
import cc.pelrimex.tool.model.bean.queryBean.ExposureReportParam;
import cc.pelrimex.tool.model.bean.queryBean.FilterVideoQuery;
import cc.pelrimex.tool.model.bean.queryBean.GroupUserBuySubsetParam;
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery;
import cc.pelrimex.tool.model.bean.queryBean.LoginUnlockParam;
import cc.pelrimex.tool.model.bean.queryBean.MergeQuery;
import cc.pelrimex.tool.model.bean.queryBean.MoneyWithdrawalParam;
import cc.pelrimex.tool.model.bean.queryBean.OnceUnlockParam;
import cc.pelrimex.tool.model.bean.queryBean.ReportDeviceRecordNumParam;
import cc.pelrimex.tool.model.bean.queryBean.ReportLightFeatureParam;
import cc.pelrimex.tool.model.bean.queryBean.ReportUmengTokenParam;
import cc.pelrimex.tool.model.bean.queryBean.ReportUserBasicInfoParam;
import cc.pelrimex.tool.model.bean.queryBean.ReportUserClickQuery;
import cc.pelrimex.tool.model.bean.queryBean.SaveHistoryQuery;
import cc.pelrimex.tool.model.bean.queryBean.ScoreExchangeParam;
import cc.pelrimex.tool.model.bean.queryBean.SearchReportQuery;
import cc.pelrimex.tool.model.bean.queryBean.SearchResourceQuery;
import cc.pelrimex.tool.model.bean.queryBean.WatchAdAwardScoreParam;
import cc.pelrimex.tool.model.bean.queryBean.WeChatIdVO;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import core.RxBus;
import util.StringDecoder;

/**
 * Every public method builds a request, calls one Api method and reshapes the NetResult inside
 * map. The map steps run only when the returned Single is subscribed. Work done before the return,
 * such as building a task key or reading the coin balance, happens when the method is called.
 */
public class RemoteRepository {
    private static final String TAG =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Retrofit proxy created once in the constructor from RemoteHelper's shared Retrofit, so every
     * request here uses that one Retrofit configuration.
     */
    private final Api mBookApi;
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed repository.
     */
    private static volatile RemoteRepository sInstance;

    private RemoteRepository() {
        // The constructor is private and called only from getInstance, so this proxy is created
        // once per repository instance and depends on RemoteHelper being ready at first use.
        mBookApi = RemoteHelper.getInstance().getRetrofit().create(Api.class);
    }

    public static RemoteRepository getInstance() {
        // The first check avoids locking once the instance exists.
        if (sInstance == null) {
            // Locks on the RemoteHelper class object rather than on this class, so any other code
            // synchronizing on that object contends with this first creation.
            synchronized (RemoteHelper.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two repositories.
                if (sInstance == null) {
                    sInstance = new RemoteRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * 转换平台的中文名称
     *
     * @param value 值
     * @return 转换后的值
     */
    private String getPlatformZh(String value) {
        // Null or empty input returns a decoded default before any comparison, so equals is never
        // called on null.
        if (TextUtils.isEmpty(value)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Tests the value against three decoded constants in order; the first match wins, and
        // anything else falls through to the final decoded fallback.
        if (value.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (value.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (value.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 转换用户标签的中文名称
     *
     * @return 转化后的值
     */
    private String getUserLabelZh(String user) {
        // Same shape as getPlatformZh: a null or empty label returns a decoded default, three
        // decoded constants are tested in order, and any other label gets the final fallback.
        if (TextUtils.isEmpty(user)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (user.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (user.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (user.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 检查结果码
     * 401201、401204，解锁失败提示
     * 401211，兑换次数超过限制
     * 201600，验证码错误
     * 501000，成功
     *
     * @param netResult 数据
     * @param <T>       泛型
     * @return true，成功，false，失败
     */
    private <T> boolean checkResultCode(NetResult<T> netResult) {
        // A missing code becomes -1, which no case matches, so a response without a code counts as
        // failure and shows no toast.
        int code = netResult.getCode() != null ? netResult.getCode() : -1;
        boolean result;
        // Only 501000 yields true. Every other code returns false, and the remaining cases exist
        // only to show a toast for specific failures, so mapping a response through this method
        // has visible UI side effects for the caller.
        switch (code) {
            case 501000:
                result = true;
                break;
            case 401204:
                // AppState.suppressUnlockToast silences only the two unlock failure codes; the
                // exchange-limit and verification-code toasts below always show.
                if (!AppState.suppressUnlockToast) {
                    ToastUtil.show(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                result = false;
                break;
            case 401201:
                if (!AppState.suppressUnlockToast) {
                    ToastUtil.show(StringUtils.getStringRes(R.string.login_unlock_failed));
                }
                result = false;
                break;
            case 401211:
                ToastUtil.show(StringUtils.getStringRes(R.string.exchange_exceeds_limit));
                result = false;
                break;
            case 201600:
                ToastUtil.show(StringUtils.getStringRes(R.string.ver_code_error));
                result = false;
                break;
            // Unlisted codes return false silently, including 401 and 401205, which getUserInfo
            // and createOrder handle after this call.
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * 用户登录
     *
     * @param loginQuery 请求信息
     * @return 登录信息
     */
    public Single<LoginBean> doLogin(LoginQuery loginQuery) {
        // Success updates the VIP flags and the stored login marker before the data is emitted.
        // Failure is replaced by a LoginBean that carries only the code, so subscribers branch on
        // it instead of on an error.
        return mBookApi.doLogin(loginQuery)
                .map(netResult -> {
                    if (checkResultCode(netResult)) {
                        try {
                            LoginBean loginBean = netResult.getData();
                            if (loginBean != null) {
                                UserInfoBean userInfoBean = loginBean.getUserInfo();
                                // Only an account with a non-empty phone updates the VIP flags and
                                // the stored login state; a login without a phone passes its data
                                // through untouched.
                                if (userInfoBean != null &&
                                        !TextUtils.isEmpty(userInfoBean.getPhone())) {
                                    // Flags come from the remaining days, with null counted as not
                                    // positive. Example: vip 3 and svip 0 gives isVip and
                                    // isNormalVip true and isSuperVip false; vip 3 and svip 5
                                    // gives isVip and isSuperVip true and isNormalVip false.
                                    // getUserInfo repeats the same rules.
                                    AppState.isVip = (
                                            (userInfoBean.getVipRemainingDay() != null &&
                                                    userInfoBean.getVipRemainingDay() > 0)
                                                    || (userInfoBean.getSvipRemainingDay() != null
                                                    && userInfoBean.getSvipRemainingDay() > 0));
                                    //普通vip
                                    AppState.isNormalVip = userInfoBean.getVipRemainingDay() != null
                                            && userInfoBean.getVipRemainingDay() > 0
                                            && (userInfoBean.getSvipRemainingDay() == null
                                            || userInfoBean.getSvipRemainingDay() <= 0);
                                    //超级vip
                                    AppState.isSuperVip = userInfoBean.getSvipRemainingDay() != null
                                            && userInfoBean.getSvipRemainingDay() > 0;
                                    // Writes the AppState login key and value into
                                    // PreferenceStore, only after the three flags above are set.
                                    PreferenceStore.getInstance()
                                            .put(AppState.loginStateKey, AppState.loginStateValue);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        // Any exception while reading the user info is swallowed, so the data is
                        // still emitted even if the flag updates stopped partway.
                        return netResult.getData();
                    } else {
                        // Uses the code, or -1 when it is absent; checkResultCode has already
                        // shown any toast for this code.
                        return new LoginBean(netResult.getCode() != null ? netResult.getCode() : -1);
                    }
                });
    }

    /**
     * 绑定
     *
     * @param bindQuery 绑定信息
     * @return 结果
     */
    public Single<BindBean> doBind(BindQuery bindQuery) {
        return mBookApi.doBind(bindQuery)
                .map(netResult -> {
                    // Checked in order: 401206 sets otherBind, 201600 sets errorVerifyCode and
                    // 401217 sets userBlack. Each returns a fresh BindBean with just that flag
                    // set.
                    if (netResult.getCode() != null && netResult.getCode() == 401206) {
                        BindBean bean = new BindBean();
                        bean.setOtherBind(true);
                        return bean;
                    } else if (netResult.getCode() == 201600) {
                        //验证码错误
                        BindBean bean = new BindBean();
                        bean.setErrorVerifyCode(true);
                        return bean;
                    } else if (netResult.getCode() == 401217) {
                        //用户被封号
                        BindBean bean = new BindBean();
                        bean.setUserBlack(true);
                        return bean;
                    } else {
                        // Any other code, success or not, emits the server data as is. This method
                        // never calls checkResultCode, so no toast appears and the UI must react
                        // to the flags itself.
                        return netResult.getData();
                    }
                });
    }

    /**
     * 合并账户
     *
     * @param mergeQuery 合并信息
     * @return 结果
     */
    public Single<LoginBean> doMerge(MergeQuery mergeQuery) {
        // Passes the merge data straight through; unlike doLogin, it leaves the VIP flags and the
        // stored login marker unchanged.
        return mBookApi.doMerge(mergeQuery)
                .map(NetResult::getData);
    }

    /**
     * 获取最新版本
     *
     * @return 版本信息
     */
    public Single<UpdateInfoBean> getUpdateInfo() {
        // Like most getters here, maps the envelope to its data without checking the code. RxJava
        // 2 does not let map return null, so a response with no data reaches the subscriber as an
        // error instead of a value.
        return mBookApi.getUpdateInfo()
                .map(NetResult::getData);
    }

    public Single<ServerTimeBean> freshServerTime() {
        // Emits the server time bean only; it does not update AppState.serverTimeOffset, which the
        // task-key signing below reads.
        return mBookApi.freshServerTime()
                .map(NetResult::getData);
    }

    /**
     * 获取运营配置信息
     */
    public Single<ConfigBean> getAllConfig() {
        // Emits the config without caching it, unlike getVipLevelDiscountInfo and
        // getUserWalletConfigList, which store their results in AppConfig.
        return mBookApi.getAllConfig()
                .map(NetResult::getData);
    }

    /**
     * 获取全局广告是否投放
     *
     * @return 结果
     */
    public Single<AdStatusBean> getAdStatus() {
        return mBookApi.getAdStatus()
                .map(NetResult::getData);
    }

    /**
     * 登录验证短信
     *
     * @param phone 手机号码
     * @return 请求结果
     */
    public Single<NetResult<Object>> getVerify(String phone) {
        // Returns the whole envelope rather than its data, so the caller reads the code and
        // message of the SMS request itself; the identity map adds nothing and no toast is shown.
        return mBookApi.getVerifyCode(phone)
                .map(netResult -> netResult);
    }

    /**
     * 退出登录
     *
     * @return 结果
     */
    public Single<Object> exitLogin() {
        // Emits the raw response object; local login state such as the PreferenceStore marker or
        // the VIP flags is not cleared here.
        return mBookApi.exitLogin()
                .map(s -> s);
    }

    /**
     * 获取签到状态
     *
     * @return 签到状态
     */
    public Single<SignInStatusBean> getTodaySignInStatus() {
        return mBookApi.getTodaySignInStatus()
                .map(NetResult::getData);
    }

    /**
     * 获取签到奖励
     *
     * @return 奖励信息
     */
    public Single<FinishTaskBean> getSignInTaskAward() {
        return mBookApi.getSignInTaskAward()
                .map(NetResult::getData);
    }

    /**
     * 获取用户任务列表
     *
     * @return 任务列表
     */
    public Single<TaskInfoBean> getTaskList() {
        return mBookApi.getTaskList()
                .map(NetResult::getData);
    }

    /**
     * 完成任务或领取任务奖励
     */
    public Single<FinishTaskBean> finishTask(String taskKey, String awardId) {
        // The two-argument form sends drawAward 0 and passes awardId as the item id of the full
        // overload below, including its signed key.
        return finishTask(taskKey, awardId, 0);
    }

    /**
     * 刷新用户信息
     *
     * @return 用户详细信息
     */
    public Single<UserInfoBean> getUserInfo() {
        // On success the user is saved into UserSession when one exists and the VIP flags are
        // recomputed with the same rules as doLogin. On failure an empty UserInfoBean is emitted,
        // marked as token-expired when the code is 401.
        return mBookApi.getUserInfo()
                .map(netResult -> {
                    if (checkResultCode(netResult)) {
                        UserInfoBean userInfoBean = netResult.getData();
                        if (userInfoBean != null) {
                            UserSession session = UserSession.Companion.getInstance();
                            // UserSession may be absent; the VIP flags are still updated from the
                            // response in that case.
                            if (session != null) {
                                session.saveUserInfo(userInfoBean);
                            }

                            AppState.isVip = (
                                    (userInfoBean.getVipRemainingDay() != null &&
                                            userInfoBean.getVipRemainingDay() > 0)
                                            || (userInfoBean.getSvipRemainingDay() != null
                                            && userInfoBean.getSvipRemainingDay() > 0));
                            //普通vip
                            AppState.isNormalVip = userInfoBean.getVipRemainingDay() != null
                                    && userInfoBean.getVipRemainingDay() > 0
                                    && (userInfoBean.getSvipRemainingDay() == null
                                    || userInfoBean.getSvipRemainingDay() <= 0);
                            //超级vip
                            AppState.isSuperVip = userInfoBean.getSvipRemainingDay() != null
                                    && userInfoBean.getSvipRemainingDay() > 0;

                        }
                        // A ReloadEvent is posted after the flags change, and also in the failure
                        // branch, so listeners refresh after every completed user-info request.
                        RxBus.getInstance().post(new ReloadEvent());
                        return userInfoBean;
                    } else {
                        // Emitting an empty bean instead of an error keeps the stream successful,
                        // so subscribers detect failure through the token-expire flag or missing
                        // fields.
                        UserInfoBean userInfoBean = new UserInfoBean();
                        // Only 401 sets the expire flag; other failure codes give a plain empty
                        // bean, possibly after a toast from checkResultCode.
                        if (netResult.getCode() != null && netResult.getCode() == 401) {
                            userInfoBean.setTokenExpire(true);
                        }
                        RxBus.getInstance().post(new ReloadEvent());
                        return userInfoBean;
                    }
                });
    }

    /**
     * 获取广告点击和展示量信息
     *
     * @return 点击展示量信息
     */
    public Single<UserAdvCountBean> getGroupUserInfo() {
        return mBookApi.getGroupUserInfo()
                .map(NetResult::getData);
    }

    /**
     * 获取用户购买信息
     *
     * @param videoId 视频id
     * @param type    类型
     * @return 购买信息
     */
    public Single<BuyInfoBean> getBuyInfo(int videoId, int type) {
        return mBookApi.getBuyInfo(videoId, type)
                .map(NetResult::getData);
    }

    /**
     * 登录解锁
     *
     * @return 解锁结果
     */
    public Single<Boolean> loginLock(LoginUnlockParam loginUnlockParam) {
        // Repackages the login unlock as a once-unlock with 1 as the first argument, copying type
        // and unlock id, so login unlocks share onceLock's endpoint and result handling.
        OnceUnlockParam onceUnlockParam =
                new OnceUnlockParam(1, loginUnlockParam.getType(),
                        loginUnlockParam.getUnlockId());
        return onceLock(onceUnlockParam);
    }

    /**
     * 单次解锁
     *
     * @param onceUnlockParam 解锁信息
     * @return 解锁结果
     */
    public Single<Boolean> onceLock(OnceUnlockParam onceUnlockParam) {
        // Success is exactly code 501000. Codes 401201 and 401204 show an unlock failure toast
        // unless AppState.suppressUnlockToast is set.
        return mBookApi.onceUnlock(onceUnlockParam)
                .map(this::checkResultCode);
    }

    /**
     * 广告解锁
     *
     * @param adUnlockParam 广告信息
     * @return 解锁结果
     */
    public Single<Boolean> adUnlock(AdUnlockParam adUnlockParam) {
        // Same Boolean mapping as onceLock, so the unlock toasts apply here too.
        return mBookApi.adUnlock(adUnlockParam)
                .map(this::checkResultCode);
    }

    /**
     * 广告解锁，不限次数
     *
     * @param adUnlockParam 广告信息
     * @return 解锁结果
     */
    public Single<Boolean> adUnlockNotLimit(AdUnlockParam adUnlockParam) {
        // Separate endpoint from adUnlock, with identical result handling.
        return mBookApi.adUnlockNotLimit(adUnlockParam)
                .map(this::checkResultCode);
    }

    /**
     * 分阶段广告解锁
     *
     * @param adUnlockParam 广告信息
     * @return 解锁结果
     */
    public Single<Boolean> adUnlockNew(AdUnlockByStageParam adUnlockParam) {
        // Takes the stage-based parameter type; result handling matches adUnlock.
        return mBookApi.adUnlockNew(adUnlockParam)
                .map(this::checkResultCode);
    }

    /**
     * 分享解锁
     *
     * @param advertisementParam 解锁信息
     * @return 解锁结果
     */
    public Single<Boolean> shareUnlock(AdUnlockParam advertisementParam) {
        // Share unlock reuses AdUnlockParam as its request body and applies the same Boolean
        // mapping.
        return mBookApi.shareUnlock(advertisementParam)
                .map(this::checkResultCode);
    }

    /**
     * 获取首页数据
     */
    public Single<HomeBean> getHomePageData(String key, Boolean isFresh) {
        // isFresh is sent as 1 or 0. AppState.homeExtraParam is read when this method is called,
        // so changing it afterwards does not alter a Single already built.
        return mBookApi.getHomePageData(key, AppState.homeExtraParam,
                        isFresh ? 1 : 0)
                .map(NetResult::getData);
    }

    /**
     * 获取首页底部bar数据
     */
    public Single<HomeBarBean> getHomeBarInfo() {
        return mBookApi.getHomeBarInfo()
                .map(NetResult::getData);
    }

    public Single<AdInfoBean> getSplashAdInfo() {
        // The splash, feed, awaken, front, draw-feed, task dialog, double reward, reward, banner
        // and home video dialog getters all call getAdInfo; only the decoded key argument tells
        // the slots apart.
        return mBookApi.getAdInfo(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .map(NetResult::getData);
    }

    public Single<AdInfoBean> getModelFeedAd() {
        return mBookApi.getAdInfo(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .map(NetResult::getData);
    }

    /**
     * 获取唤醒广告信息
     */
    public Single<AdInfoBean> getAwakenAdInfo() {
        return mBookApi.getAdInfo(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .map(NetResult::getData);
    }

    /**
     * 获取模版一的列表数据
     *
     * @param id 当前ID
     * @param pg 当前分页
     */
    public Single<HomeModelBean> getSortTemplateInfo(int id, int pg, String key) {
        return mBookApi.getSortTemplateInfo(id, pg, key)
                .map(NetResult::getData);
    }

    /**
     * 标签列表
     *
     * @param id 当前ID
     */
    public Single<HomeModelBean.TemplateSixListBean> getLabelTemplateInfo(int id) {
        return mBookApi.getLabelTemplateInfo(id)
                .map(NetResult::getData);
    }

    /**
     * 获取首页模块数据
     */
    public Single<List<HomeModelBean>> getHomeModelData(String key) {
        // Unwraps ListData to its inner list. A missing ListData gives an empty ArrayList, while a
        // present ListData is emitted as whatever getListData holds.
        return mBookApi.getHomeModelData(key)
                .map(data -> {
                    ListData<List<HomeModelBean>> listData = data.getData();
                    if (listData != null) {
                        return listData.getListData();
                    }
                    return new ArrayList<>();
                });
    }

    /**
     * 模版14的分页信息
     */
    public Single<HomeModelBean> getTemplateFourteenPageInfo(int id,
                                                             int pg, String key, String tag) {
        return mBookApi.getTemplateFourteenPageInfo(id, pg, key, tag)
                .map(NetResult::getData);
    }

    /**
     * 获取点击量排行榜数据
     *
     * @param excludeId 不列入的视频id
     * @param num       个数
     * @return 点击排行榜数据
     */
    public Single<List<VideoInfoBean>> getClickIndexRankingVideo(int excludeId, int num) {
        // Same ListData unwrapping as getHomeModelData; excludeId and num are passed through
        // unchanged.
        return mBookApi.getClickIndexRankingVideo(excludeId, num)
                .map(data -> {
                    ListData<List<VideoInfoBean>> listData = data.getData();
                    if (listData != null) {
                        return listData.getListData();
                    }
                    return new ArrayList<>();
                });
    }

    /**
     * 获取排行榜数据
     *
     * @param excludeId   不列入的视频id
     * @param num         个数
     * @param contentType 内容类型
     * @return 排行榜数据
     */
    public Single<List<VideoInfoBean>> getRankingVideo(int excludeId, int num, int contentType) {
        // Adds contentType to the ranking request; otherwise it matches getClickIndexRankingVideo.
        return mBookApi.getRankingVideo(excludeId, num, contentType)
                .map(data -> {
                    ListData<List<VideoInfoBean>> listData = data.getData();
                    if (listData != null) {
                        return listData.getListData();
                    }
                    return new ArrayList<>();
                });
    }

    /**
     * 获取小说详情
     *
     * @param id 小说id
     * @return 小说详情
     */
    public Single<BookInfoBean> getBookDetailInfo(int id) {
        return mBookApi.getBookDetailInfo(id)
                .map(NetResult::getData);
    }

    /**
     * 获取小说的章节信息
     *
     * @param id 小说id
     * @return 章节信息
     */
    public Single<BookChapterInfoBean> getBookChapterInfo(int id) {
        // Sends a decoded constant and the fixed values 1 and 20000 alongside the novel id, so
        // callers cannot choose these arguments.
        return mBookApi.getBookChapterInfo(id,
                StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 20000).map(
                NetResult::getData);
    }

    /**
     * 获取小说内容
     */
    public Single<BookContentBean> getBookContentInfo(int id) {
        // AppState.fullBookContent selects which of two decoded constants is sent, and it is read
        // when this method is called, not when the request runs.
        return mBookApi.getBookContentInfo(AppState.fullBookContent
                        ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{}),
                id).map(NetResult::getData);
    }

    /**
     * 获取vip普通充值信息
     */
    public Single<VipLevelInfoBean> getVipLevelInfo() {
        return mBookApi.getVipLevelInfo()
                .map(NetResult::getData);
    }

    /**
     * 获取vip折扣信息
     */
    public Single<VipLevelDiscountInfoBean> getVipLevelDiscountInfo() {
        // Caches the discount info in AppConfig before posting ReloadEvent, so listeners reacting
        // to the event read the new value; a null result also overwrites the cache.
        return mBookApi.getVipLevelDiscountInfo().map(data -> {
            AppConfig.vipLevelDiscountInfo = data.getData();
            RxBus.getInstance().post(new ReloadEvent());
            return data.getData();
        });
    }

    /**
     * 注销用户信息
     */
    public Single<Object> deleteUser() {
        // Emits the raw response; no local session or flags are cleared here.
        return mBookApi.deleteUser()
                .map(o -> o);
    }

    /**
     * 获取首页小说列表
     *
     * @param page 当前页数
     * @param size 每页个数
     * @return 小说列表
     */
    public Single<HomeBookListBean> getHomeBookList(int page, int size) {
        return mBookApi.getHomeBookList(page, size)
                .map(NetResult::getData);
    }

    /**
     * 获取上传的签名
     *
     * @param name 文件路径
     * @return 签名
     */
    public Single<CosInfoBean> getCosInfo(String name) {
        return mBookApi.getCosInfo(name)
                .map(NetResult::getData);
    }

    /**
     * 获取客服状态信息
     */
    public Single<CustomerStatusInfoBean> getCustomerStatusInfo() {
        return mBookApi.getCustomerStatusInfo()
                .map(NetResult::getData);
    }

    /**
     * 获取首页历史
     */
    public Single<HistoryVideoBean.History> getHomeHistory() {
        return mBookApi.getHomeHistory()
                .map(NetResult::getData);
    }

    /**
     * 获取首页列表信息
     *
     * @param rankingType 评分类型
     * @param page        当前页
     * @param size        每页个数
     * @return 视频列表
     */
    public Single<HomeVideoListBean> getHomeVideoList(int rankingType, int page, int size) {
        return mBookApi.getHomeVideoList(rankingType, page, size)
                .map(NetResult::getData);
    }

    /**
     * 获取搜索结果
     *
     * @param searchResourceQuery 参数
     * @return 搜索结果列表
     */
    public Single<SearchVideoListBean> searchResource(SearchResourceQuery searchResourceQuery) {
        return mBookApi.searchResource(searchResourceQuery)
                .map(NetResult::getData);
    }

    /**
     * 获取热门搜索
     *
     * @return 搜索热门资源列表
     */
    public Single<SearchVideoListBean> getHotSearchResource() {
        return mBookApi.getHotSearchResource()
                .map(NetResult::getData);
    }

    /**
     * 上传搜索信息
     *
     * @param searchReportQuery 查询信息
     * @return 操作结果
     */
    public Single<Object> searchReport(SearchReportQuery searchReportQuery) {
        // The response code is not checked, so a failed report still emits the data.
        return mBookApi.searchReport(searchReportQuery)
                .map(NetResult::getData);
    }

    /**
     * 获取视频播放地址
     *
     * @param id 视频id
     * @return 播放信息
     */
    public Single<VideoLimitBean> getPlayUrl(int id) {
        // Always emits a VideoLimitBean carrying the response code, creating an empty one when
        // data is missing, so playback logic decides by code rather than by error.
        return mBookApi.getPlayUrl(id)
                .map(data -> {
                    VideoLimitBean videoLimitBean = data.getData();
                    if (videoLimitBean == null) {
                        videoLimitBean = new VideoLimitBean();
                    }
                    // The code is copied as is and may be null when the response had none.
                    videoLimitBean.setCode(data.getCode());
                    return videoLimitBean;
                });
    }

    /**
     * 上报播放失败
     *
     * @param id 视频id
     * @return 结果码
     */
    public Single<Integer> reportPlayFail(int id) {
        // Emits only the response code; the data part of the response is dropped.
        return mBookApi.reportPlayFail(id)
                .map(NetResult::getCode);
    }

    /**
     * 保存观看历史
     *
     * @param saveHistoryQuery 历史信息
     * @return 操作结果
     */
    public Single<Object> saveHistory(SaveHistoryQuery saveHistoryQuery) {
        // Emits the whole response object instead of its data, so a missing data field does not
        // turn into an error.
        return mBookApi.saveHistory(saveHistoryQuery)
                .map(s -> s);
    }

    /**
     * 获取历史记录
     *
     * @param page 当前页
     * @param size 当前页个数
     * @return 历史记录
     */
    public Single<HistoryRecordBean> getHistoryList(int page, int size) {
        return mBookApi.getHistoryList(page, size)
                .map(NetResult::getData);
    }

    /**
     * 获取视频历史记录
     *
     * @param page 当前页
     * @param size 当前页个数
     * @return 历史记录
     */
    public Single<HistoryVideoBean> getVideoHistoryList(int page, int size) {
        return mBookApi.getVideoHistoryList(page, size)
                .map(NetResult::getData);
    }

    /**
     * 获取已绑定的喜好模版列表
     *
     * @return 个性化模版集合
     */
    public Single<List<HomeTagItem>> getBindLikeList() {
        // Same ListData unwrapping as getHomeModelData: a missing ListData gives an empty list.
        return mBookApi.getBindLikeList()
                .map(data -> {
                    ListData<List<HomeTagItem>> listData = data.getData();
                    if (listData != null) {
                        return listData.getListData();
                    }
                    return new ArrayList<>();
                });
    }

    /**
     * 获取全部的喜好模版列表
     *
     * @return 个性化模版集合
     */
    public Single<List<HomeTagItem>> getAllLikeList() {
        // Identical unwrapping to getBindLikeList, against the endpoint listing every option.
        return mBookApi.getAllLikeList()
                .map(data -> {
                    ListData<List<HomeTagItem>> listData = data.getData();
                    if (listData != null) {
                        return listData.getListData();
                    }
                    return new ArrayList<>();
                });
    }

    /**
     * 绑定喜好
     *
     * @param bindLikeQuery 喜好的ID集合
     * @return 操作结果
     */
    public Single<Object> bindLike(List<Integer> bindLikeQuery) {
        // Wraps the liked ids in a BindLikeParam body.
        return
                mBookApi.bindLike(new BindLikeParam(bindLikeQuery)).map(
                        NetResult::getData);
    }

    /**
     * 获取视频信息
     *
     * @param id 视频id
     * @return 视频信息
     */
    public Single<VideoInfoBean> getVideoInfo(int id) {
        // Success is exactly code 501000. Any other code shows the server message as a toast, and
        // the mapper then returns null, which RxJava 2 delivers to the subscriber as an error.
        return mBookApi.getVideoInfo(id,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))
                .map(data -> {
                    if (data.getCode() != null && data.getCode() == 501000) {
                        return data.getData();
                    } else {
                        ToastUtil.show(data.getMsg());
                        return null;
                    }
                });
    }

    /**
     * 获取前置广告信息
     *
     * @return 广告信息
     */
    public Single<AdInfoBean> getFrontAd() {
        return mBookApi.getAdInfo(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .map(NetResult::getData);
    }

    /**
     * 获取视频信息流广告
     *
     * @return 广告信息
     */
    public Single<AdInfoBean> getVideoDrawFeedAdInfo() {
        return mBookApi.getAdInfo(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .map(NetResult::getData);
    }

    /**
     * 获取任务弹窗广告信息
     *
     * @return 广告信息
     */
    public Single<AdInfoBean> getTaskDialogAdInfo() {
        return mBookApi.getAdInfo(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .map(NetResult::getData);
    }

    /**
     * 获取双倍激励弹窗
     *
     * @return 双倍激励弹窗广告信息
     */
    public Single<AdInfoBean> getDoubleTaskRewardAdInfo() {
        return mBookApi.getAdInfo(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .map(NetResult::getData);
    }

    /**
     * 获取激励广告信息
     *
     * @return 激励广告信息
     */
    public Single<AdInfoBean> getTaskRewardAdInfo() {
        return mBookApi.getAdInfo(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .map(NetResult::getData);
    }

    /**
     * 获取视频解锁广告
     *
     * @return 解锁广告信息
     */
    public Single<AdInfoBean> getUnlockAdInfo() {
        // Unlike the other ad getters, unlock ads come from a dedicated endpoint that takes no
        // slot key.
        return mBookApi.getUnlockAd()
                .map(NetResult::getData);
    }

    /**
     * 获取解锁信息
     *
     * @return 解锁信息
     */
    public Single<UnlockInfoBean> getUnlockInfo() {
        return mBookApi.getUnlockInfo()
                .map(NetResult::getData);
    }

    /**
     * 获取视频的展示集合
     *
     * @param id 视频id
     * @return 视频展示集合
     */
    public Single<List<VideoIndexBean>> getVideoIndexInfo(int id) {
        // Sends a decoded constant with the video id. The data is emitted as the list itself, with
        // no ListData wrapper.
        return mBookApi.getVideoIndexInfo(id, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .map(NetResult::getData);
    }

    /**
     * 曝光上报
     *
     * @param ids       曝光的ID集合
     * @param imageJson 曝光内容
     * @return 操作结果
     */
    public Single<Object> exposureReport(List<Integer> ids, String imageJson) {
        // Combines ids and imageJson into one ExposureReportParam body.
        return mBookApi.exposureReport(new ExposureReportParam(ids, imageJson))
                .map(NetResult::getData);
    }

    /**
     * 获取首页弹窗广告信息
     *
     * @param key 广告类型key
     * @return 首页弹窗广告信息
     */
    public Single<AdInfoBean> getHomeDialogAdInfo(String key) {
        // The caller supplies the slot key here, unlike the fixed-key ad getters.
        return mBookApi.getAdInfo(key)
                .map(NetResult::getData);
    }

    /**
     * 获取视频详情页横幅广告
     *
     * @return 视频详情页横幅广告
     */
    public Single<AdInfoBean> getVideoDetailBannerAdInfo() {
        return mBookApi.getAdInfo(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .map(NetResult::getData);
    }

    /**
     * 获取首页视频详情页横幅广告
     *
     * @return 首页视频详情页横幅广告
     */
    public Single<AdInfoBean> getHomeVideoDetailBannerAdInfo() {
        return mBookApi.getAdInfo(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .map(NetResult::getData);
    }

    /**
     * 获取首页视频弹窗广告
     *
     * @return 首页视频弹窗广告
     */
    public Single<AdInfoBean> getHomeVideoDialogAdInfo() {
        return mBookApi.getAdInfo(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .map(NetResult::getData);
    }

    /**
     * 获取互动视频详情
     *
     * @param id 互动视频id
     * @return 互动视频详情
     */
    public Single<InteractionVideoInfo> getInteractionVideoInfo(int id) {
        return mBookApi.getInteractionVideoInfo(id)
                .map(NetResult::getData);
    }

    /**
     * 获取互动视频选集信息
     *
     * @param id 互动视频id
     * @return 选集信息
     */
    public Single<InteractionVideoSeriseBean> getInteractionVideoSeriseInfo(int id) {
        return mBookApi.getInteractionVideoSeriseInfo(id)
                .map(NetResult::getData);
    }

    /**
     * 上传设备播放时长
     *
     * @param time 时长
     * @return 留存信息
     */
    public Single<RetentionInfoBean> reportDevicePlayTime(int time) {
        // The device id and the 1-or-7 value both come from AppState. For example,
        // useFirstDayRetention false sends 7 with the play time.
        return mBookApi.reportDevicePlayTime(AppState.deviceId,
                        AppState.useFirstDayRetention ? 1 : 7, time)
                .map(NetResult::getData);
    }

    /**
     * 获取设备的留存信息
     *
     * @return 留存信息
     */
    public Single<RetentionInfoBean> getDeviceGroupUser() {
        // Uses the same 1-or-7 choice as reportDevicePlayTime, so both requests send the same
        // value for a given AppState.
        return mBookApi.getDeviceGroupUser(AppState.deviceId, AppState.useFirstDayRetention ?
                        1 : 7)
                .map(NetResult::getData);
    }

    /**
     * 获取设备的留存信息
     *
     * @param day 天数
     * @return 留存信息
     */
    public Single<RetentionInfoBean> getRetainActionData(int day) {
        // The caller gives the day count directly instead of the AppState choice.
        return mBookApi.getRetainActionData(AppState.deviceId, day)
                .map(NetResult::getData);
    }

    /**
     * 新增页面停留时长
     *
     * @param time 停留时长
     * @return 操作结果
     */
    public Single<Boolean> reportUserBasicInfo(int time) {
        // Sends AppState.reportUserId with the stay time; success is exactly code 501000 through
        // checkResultCode.
        return
                mBookApi.reportUserBasicInfo(new
                                ReportUserBasicInfoParam(AppState.reportUserId, time))
                        .map(this::checkResultCode);
    }

    /**
     * 上报用户信息
     *
     * @param isSwitch 是否同时上报开关状态
     * @return 操作结果
     */
    public Single<Boolean> reportUserInfo(boolean isSwitch) {
        // 首次上报为1，否则为2
        int platform =
                PreferenceStore.getInstance().getBoolean(AppState.firstReportKey, true) ?
                        1 : 2;
        // The first-report preference defaults to true, so a device that has never had a
        // successful report sends 1. Only a successful response clears it, and later calls then
        // send 2.
        return
                mBookApi.reportUserInfo(platform)
                        .map(netResult -> {
                            // Success requires a non-null response with code 501000.
                            // checkResultCode is not used, so no toast appears for any failure
                            // here.
                            if (netResult != null && netResult.getCode() != null && netResult.getCode() == 501000) {
                                if (netResult.getData() != null) {
                                    // hasPlatform is true only for a non-empty platform string.
                                    // The display names come from getPlatformZh and
                                    // getUserLabelZh, which map empty values to their defaults.
                                    AppState.hasPlatform = !TextUtils.isEmpty(netResult.getData().getPlatform());
                                    AppState.platformZh = getPlatformZh(netResult.getData().getPlatform());
                                    AppState.userLabelZh = getUserLabelZh(netResult.getData().getUserLabel());
                                    // Recorded on every successful response that carries data, not
                                    // only on the first one.
                                    GdtActionTracker.recordFirstLaunch(netResult.getData().getPlatform(), netResult.getData().getUserLabel());
                                    // True only when the platform equals the decoded constant and
                                    // this call sent 1; any other outcome resets it to false, so a
                                    // later successful call clears it.
                                    if (TextUtils.equals(netResult.getData().getPlatform(), StringDecoder.decode(new byte[]{}, new byte[]{})) && platform == 1) {
                                        AppState.isTargetPlatformFirstReport = true;
                                    } else {
                                        AppState.isTargetPlatformFirstReport = false;
                                    }
                                }
                                // Cleared even when data is null, so a successful but empty
                                // response still ends first-report mode.
                                PreferenceStore.getInstance().putBoolean(AppState.firstReportKey, false);
                                // When isSwitch is set, the toggle report is sent on both success
                                // and failure, with true only for a call that sent 1.
                                if (isSwitch) {
                                    EventTracker.reportToggle(platform == 1);
                                }
                                return true;
                            }
                            if (isSwitch) {
                                EventTracker.reportToggle(platform == 1);
                            }
                            return false;
                        });
    }

    /**
     * 上报视频观看时长
     *
     * @param eventType 内容类型
     * @param subsetId  剧集id
     * @param videoId   视频id
     * @param watchTime 观看时长
     * @return 操作结果
     */
    public Single<Boolean> reportVideoTime(int eventType, int subsetId, int videoId,
                                           int watchTime) {
        // Uses the same endpoint as reportUserBasicInfo with the five-argument
        // ReportUserBasicInfoParam, carrying eventType, subsetId, videoId and watchTime.
        return
                mBookApi.reportUserBasicInfo(new ReportUserBasicInfoParam(
                                AppState.reportUserId,
                                eventType, subsetId, videoId, watchTime))
                        .map(this::checkResultCode);
    }

    /**
     * 清除IM搜索历史
     *
     * @return 操作结果
     */
    public Single<Object> clearImSearchHistory() {
        return mBookApi.clearImSearchHistory().
                map(NetResult::getData);
    }

    /**
     * 领取红包
     *
     * @return 领取结果
     */
    public Single<Object> receiveRedPacket() {
        // Although typed as Single<Object>, the emitted value is the Boolean from checkResultCode.
        return mBookApi.receiveRedPacket().
                map(this::checkResultCode);
    }

    /**
     * 获取未领取的红包列表
     *
     * @return 红包列表
     */
    public Single<UnreceivedRedPackeBean> getUnreceivedRedPacketList() {
        return mBookApi.getUnreceivedRedPacketList().
                map(NetResult::getData);
    }

    /**
     * 获取红包配置
     */
    public Single<RedPacketConfigBean> getRedPacketConfigData() {
        return mBookApi.getRedPacketConfigData().
                map(NetResult::getData);
    }

    /**
     * 获取打卡任务列表
     *
     * @return 打卡任务列表
     */
    public Single<ClockTaskListBean> getClockTaskList() {
        return mBookApi.getClockTaskList().
                map(data -> data.getData());
    }

    /**
     * 获取打卡角标列表
     */
    public Single<ClockCornerBean> getClockCornerList() {
        return mBookApi.getClockCornerList().
                map(NetResult::getData);
    }

    /**
     * 完成打卡任务
     *
     * @param param 任务参数
     */
    public Single<Object> completeClockTask(CompleteClockTaskParam param) {
        return mBookApi.completeClockTask(param).
                map(NetResult::getData);
    }

    /**
     * 观看视频后检查任务
     *
     * @param id 视频id
     */
    public Single<CheckTaskAfterWatchingBean> checkTaskAfterWatchingVideoRecord(int id) {
        return mBookApi.checkTaskAfterWatchingVideoRecord(id).
                map(NetResult::getData);
    }

    /**
     * 上报设备广告记录数
     *
     * @param importantReaders 记录参数
     */
    public Single<Object> reportDeviceAdRecordNum(ReportDeviceRecordNumParam importantReaders) {
        return mBookApi.reportDeviceAdRecordNum(importantReaders).
                map(NetResult::getData);
    }

    /**
     * 检查token是否需要更新
     */
    public Single<CheckTokenBean> checkTokenUpdate(int id) {
        return mBookApi.checkTokenUpdate(id).
                map(NetResult::getData);
    }

    /**
     * 通过ticket获取token
     */
    public Single<TicketToken> getTokenByTicket() {
        // The AppState device id is encrypted with AesCipher's default setup before being sent,
        // and it is read when this method is called.
        return mBookApi.getTokenByTicket(AesCipher.encryptDefault(AppState.deviceId)).
                map(NetResult::getData);
    }

    /**
     * 获取设备广告记录数
     *
     * @param userId id
     */
    public Single<DeviceAdRecordNum> getDeviceAdRecordNum(String userId) {
        return mBookApi.getDeviceAdRecordNum(userId).
                map(NetResult::getData);
    }

    /**
     * 上报特征值
     */
    public Single<Object> reportLightFeature(int id, List<Integer> ids) {
        return mBookApi.reportLightFeature(new ReportLightFeatureParam(id, ids)).
                map(NetResult::getData);
    }

    /**
     * 获取IP检查信息
     */
    public Single<CheckIpBean> getCheckIpInfo() {
        return mBookApi.getCheckIpInfo().
                map(NetResult::getData);
    }

    /**
     * 获取用户钱包信息
     */
    public Single<UserWalletInfoBean> getUserWalletInfo() {
        return mBookApi.getUserWalletInfo().
                map(NetResult::getData);
    }

    /**
     * 获取微信openId
     */
    public Single<WechatInfoByCodeBean> getWechatInfoByCode(String code, String state) {
        return mBookApi.getWechatInfoByCode(code, state).
                map(NetResult::getData);
    }

    /**
     * 更新用户钱包的微信openId
     */
    public Single<Boolean> updateUserWalletOpenId(WeChatIdVO vo) {
        // Success is exactly code 501000 through checkResultCode.
        return mBookApi.updateUserWalletOpenId(vo).
                map(this::checkResultCode);
    }

    /**
     * 获取视频价格信息
     *
     * @param id      视频id
     * @param payType 支付类型
     * @param count   数量
     */
    public Single<VideoPrice> getVideoPrice(int id, int payType, int count) {
        // The coin balance is sent with the price request and defaults to 0 when there is no
        // UserSession. It is read when this method is called, so a balance change after building
        // the Single is not reflected.
        int coin = 0;
        UserSession instance = UserSession.Companion.getInstance();
        if (instance != null) {
            coin = instance.getCoins();
        }
        return mBookApi.getVideoPrice(id, payType, count, coin).
                map(NetResult::getData);
    }

    /**
     * 获取视频筛选条件
     */
    public Single<VideoConditionBean> getFilterVideoCondition() {
        return mBookApi.getFilterVideoCondition().
                map(NetResult::getData);
    }

    /**
     * 钱包明细
     *
     * @param page 当前页数
     * @param size 每页个数
     */
    public Single<UserWalletRecordBean> getUserWalletRecordList(int page, int size) {
        return mBookApi.getUserWalletRecordList(page, size).
                map(NetResult::getData);
    }

    /**
     * 获取筛选之后的视频列表
     *
     * @param filterVideoQuery 筛选条件
     */
    public Single<FilterVideoListBean> getFilterVideoList(FilterVideoQuery filterVideoQuery) {
        return mBookApi.getFilterVideoList(filterVideoQuery).
                map(NetResult::getData);
    }

    /**
     * 获取视频套餐信息
     *
     * @param id       视频id
     * @param statusId 套餐id
     */
    public Single<VideoUnlockSeries> getVideoUnlockSeries(int id, int statusId) {
        // Calls the pre-buy subset endpoint, passing statusId unchanged as the second argument.
        return mBookApi.getPreBuySubsetBuyInfo(id, statusId).
                map(NetResult::getData);
    }

    /**
     * 购买多集套餐
     *
     * @param type 购买类型
     * @param id   id
     */
    public Single<Boolean> buyAllSubsetPayMoney(int type, int id) {
        // Wraps type and id in BuyAllSubsetParam; success is exactly code 501000.
        return mBookApi.buyAllSubsetPayMoney(new BuyAllSubsetParam(type, id)).
                map(this::checkResultCode);
    }

    /**
     * 创建订单
     *
     * @param params 订单参数
     */
    public Single<OrderBean> createOrder(CreateOrderParam params) {
        return mBookApi.createOrder(params).
                map(netResult -> {
                    // Called only for its toasts. The Boolean is ignored, so the order data is
                    // emitted whatever the code.
                    checkResultCode(netResult);
                    OrderBean orderBean = netResult.getData();
                    // 401205 marks an existing signed contract. When data is missing, a
                    // placeholder OrderBean is built with signed true and 1 as its last argument;
                    // otherwise the returned bean is flagged as signed.
                    if (netResult.getCode() != null && netResult.getCode() == 401205) {
                        //已签约
                        if (orderBean == null) {
                            orderBean = new OrderBean("", null, null, true, 1);
                        } else {
                            orderBean.setSigned(true);
                        }
                    }
                    // Other failure codes emit the data as returned, which may be absent.
                    return orderBean;
                });
    }

    /**
     * 获取支付信息
     *
     * @param orderId orderId
     */
    public Single<PayInfoBean> findPayInfo(String orderId) {
        return mBookApi.findPayInfo(orderId).
                map(payInfoBeanNetResult -> {
                    // Only orderStatus 2 triggers side effects: GdtActionTracker.logRetain runs,
                    // and for orderType 4 or 5 the cached AppConfig.returnInfo is cleared before a
                    // PaymentEvent is posted.
                    if (payInfoBeanNetResult.getData() != null &&
                            payInfoBeanNetResult.getData().getOrderStatus() == 2) {
                        GdtActionTracker.logRetain();
                        if (payInfoBeanNetResult.getData().getOrderType() == 4 ||
                                payInfoBeanNetResult.getData().getOrderType() == 5) {
                            AppConfig.returnInfo = null;
                            // Because returnInfo is cleared before the post, PaymentEvent
                            // listeners no longer see the old return info.
                            RxBus.getInstance().post(new PaymentEvent());
                        }
                    }
                    return payInfoBeanNetResult.getData();
                });
    }

    /**
     * 获取支付结果
     *
     * @param orderId orderId
     */
    public Single<PayResultBean> getPayResult(String orderId) {
        return mBookApi.getPayResult(orderId).
                map(NetResult::getData);
    }

    /**
     * 赠送vip
     */
    public Single<Boolean> sendVip(int id, int count) {
        return mBookApi.sendVip().
                map(this::checkResultCode);
    }

    /**
     * 积分兑换现金
     *
     * @param param 兑换参数
     */
    public Single<ScoreExchangeMoneyBean> scoreExchangeMoney(MoneyWithdrawalParam param) {
        // Emits data without checking the code, unlike moneyWithdrawal, which reports failures
        // through an error code.
        return mBookApi.scoreExchangeMoney(param).
                map(NetResult::getData);
    }

    /**
     * 获取用户积分记录
     */
    public Single<UserScoreRecordBean> getUserScoreRecordList(int id, int size) {
        return mBookApi.getUserScoreRecordList(id, size).
                map(NetResult::getData);
    }

    /**
     * 获取用户邀请记录
     */
    public Single<UserInviteRecordBean> getUserInviteRecordList(int id, int size) {
        // Adds a fixed third argument of 2 that callers cannot change.
        return mBookApi.getUserInviteRecordList(id, size, 2).
                map(NetResult::getData);
    }

    /**
     * 上传广告奖励
     *
     * @param param 奖励参数
     */
    public Single<Boolean> watchAdAwardScore(WatchAdAwardScoreParam param) {
        // Success is exactly code 501000 through checkResultCode.
        return mBookApi.watchAdAwardScore(param).
                map(this::checkResultCode);
    }

    /**
     * 获取邀请奖励配置
     */
    public Single<UserInviteMoneyConfigBean> getUserInviteMoneyConfig(int id) {
        return mBookApi.getUserInviteMoneyConfig(id).
                map(NetResult::getData);
    }

    /**
     * 上报用户点击
     *
     * @param param 点击信息
     */
    public Single<Boolean> reportUserClick(ReportUserClickQuery param) {
        // Compares the code directly instead of calling checkResultCode, so no toast is shown on
        // failure.
        return mBookApi.reportUserClick(param).
                map(data -> (data.getCode() != null && data.getCode() == 501000));
    }

    /**
     * 提现
     *
     * @param param 提现参数
     */
    public Single<MoneyWithdrawalBean> moneyWithdrawal(MoneyWithdrawalParam param) {
        // Always emits a bean. Success needs both data and code 501000, and the code is then
        // copied onto it; otherwise a placeholder with empty strings, zeros and the response code
        // is emitted.
        return mBookApi.moneyWithdrawal(param).
                map(data -> {
                    MoneyWithdrawalBean moneyWithdrawalBean;
                    if (data.getData() != null && data.getCode() == 501000) {
                        moneyWithdrawalBean = data.getData();
                        moneyWithdrawalBean.setErrorCode(data.getCode());
                    } else {
                        moneyWithdrawalBean = new MoneyWithdrawalBean(
                                "", "", "", 0, 0, data.getCode());
                    }
                    return moneyWithdrawalBean;
                });
    }

    /**
     * 获取转账信息
     */
    public Single<MoneyWithdrawalBean> getTransferInfo() {
        return mBookApi.getTransferInfo().
                map(NetResult::getData);
    }

    /**
     * 获取转账包信息
     */
    public Single<MoneyWithdrawalBean> getTransferPackageInfo(int id, String string) {
        // Same success rule as moneyWithdrawal, except that the code is not copied onto a
        // successful bean, so only failure beans carry it.
        return mBookApi.getTransferPackageInfo(id, string).
                map(data -> {
                    MoneyWithdrawalBean moneyWithdrawalBean;
                    if (data.getData() != null && data.getCode() == 501000) {
                        moneyWithdrawalBean = data.getData();
                    } else {
                        moneyWithdrawalBean = new MoneyWithdrawalBean(
                                "", "", "", 0, 0, data.getCode());
                    }
                    return moneyWithdrawalBean;
                });
    }

    /**
     * 获取积分兑换列表
     */
    public Single<ExchangeListBean> getScoreExchangeList(int id) {
        return mBookApi.getScoreExchangeList(id).
                map(NetResult::getData);
    }

    /**
     * 完成积分兑换
     */
    public Single<ExchangeFinishBean> finishScoreExchange(int id, int size) {
        // Failures become an ExchangeFinishBean holding the code, or -1 when it is absent;
        // checkResultCode shows the exchange-limit toast for 401211 and the verification toast for
        // 201600.
        ScoreExchangeParam param = new ScoreExchangeParam(id, size);
        return mBookApi.finishScoreExchange(param).
                map(data -> {
                    if (checkResultCode(data)) {
                        return data.getData();
                    } else {
                        ExchangeFinishBean exchangeFinishBean = new ExchangeFinishBean(
                                data.getCode() != null ? data.getCode() : -1);
                        return exchangeFinishBean;
                    }
                });
    }

    /**
     * 完成翻倍任务
     *
     * @param taskKey 任务key
     */
    public Single<FinishTaskBean> finishDoubleTask(String taskKey) {
        // 由任务key、服务器时间和盐值生成校验串
        String key = AesCipher.encryptDefault(taskKey +
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + DateUtils.formatTime(ServerClock.now() + AppState.serverTimeOffset,
                StringDecoder.decode(new byte[]{}, new byte[]{}))
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + AppState.signSalt);
        // The key uses ServerClock.now() plus AppState.serverTimeOffset, formatted with a decoded
        // pattern, so a different offset, pattern, separator or concatenation order changes the
        // encrypted string. It is computed when this method is called, not at subscribe time.
        CompleteTaskParam completeTaskParam = new CompleteTaskParam(key,
                taskKey, "", 0);
        // Data is emitted unchecked; unlike finishTask, no error code is attached.
        return mBookApi.finishDoubleTask(completeTaskParam).
                map(NetResult::getData);
    }

    /**
     * 完成任务点
     *
     * @param taskKey   任务key
     * @param itemId    子项id
     * @param drawAward 领奖参数
     */
    public Single<FinishTaskBean> finishTask(String taskKey, String itemId, int drawAward) {
        // 由任务key、服务器时间和盐值生成校验串
        String key = AesCipher.encryptDefault(taskKey +
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + DateUtils.formatTime(ServerClock.now() + AppState.serverTimeOffset,
                StringDecoder.decode(new byte[]{}, new byte[]{}))
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + AppState.signSalt);
        // The key is built the same way as in finishDoubleTask, then sent together with taskKey,
        // itemId and drawAward.
        CompleteTaskParam completeTaskParam = new CompleteTaskParam(key,
                taskKey, itemId, drawAward);
        return mBookApi.finishTask(completeTaskParam).
                map(data -> {
                    // Always emits a FinishTaskBean. When data is missing, a new one carrying only
                    // taskKey is created, and the response code is attached in every case so
                    // callers can tell success from failure.
                    FinishTaskBean finishTaskBean = data.getData();
                    if (finishTaskBean == null) {
                        finishTaskBean = new FinishTaskBean();
                        finishTaskBean.setTaskKey(taskKey);
                    }
                    finishTaskBean.setErrorCode(data.getCode());
                    return finishTaskBean;
                });
    }

    /**
     * 获取VIP等级积分信息
     */
    public Single<VipLevelScoreInfoBean> getVipLevelScoreInfo() {
        return mBookApi.getVipLevelScoreInfo().
                map(NetResult::getData);
    }

    /**
     * 获取vip商品信息
     */
    public Single<GroupUserBuyInfo.ProductInfo> getVipProductInfo(String id) {
        return mBookApi.getVipProductInfo(id).
                map(NetResult::getData);
    }

    /**
     * 获取视频权限
     */
    public Single<Integer> getLimitsOfVideo(int id) {
        // Emits only the response code, leaving the caller to interpret access from it.
        return mBookApi.getLimitsOfVideo(id).
                map(NetResult::getCode);
    }

    /**
     * 获取小说权限
     */
    public Single<Boolean> getLimitsOfBook(int id) {
        // True exactly for code 501000; no toast is shown.
        return mBookApi.getLimitsOfBook(id).
                map(result -> {
                    if (result.getCode() != null &&
                            result.getCode() == 501000) {
                        return true;
                    } else {
                        return false;
                    }

                });
    }

    /**
     * 获取视频列表头顶透明背景按钮配置
     */
    public Single<ConfigBean.MapData.TopTransparentWebviewConfig>
    getVideoTransparentWebViewConfig() {
        // Sends a decoded constant as the config key.
        return mBookApi.getVideoTransparentWebViewConfig(
                StringDecoder.decode(new byte[]{}, new byte[]{})).
                map(NetResult::getData);
    }

    /**
     * 互动视频购买信息
     *
     * @param groupId  互动视频选集id
     * @param schemeId 方案id
     */
    public Single<InteractionVideoBuyInfo> getInteractionVideoBuyInfo(int groupId, int schemeId) {
        return mBookApi.getInteractionVideoBuyInfo(groupId, schemeId).
                map(NetResult::getData);
    }

    /**
     * 购买互动视频
     *
     * @param groupId  互动视频选集id
     * @param isD      类型标记
     * @param schemeId 方案id
     */
    public Single<Boolean> buyInteractionVideo(int groupId, boolean isD, int schemeId) {
        // isD is sent as 1 when true and 2 when false; success is exactly code 501000, with no
        // toasts.
        GroupUserBuySubsetParam param = new GroupUserBuySubsetParam(
                groupId, isD ? 1 : 2, schemeId);
        return mBookApi.buyInteractionVideo(param).
                map(result -> result.getCode() != null && result.getCode() == 501000);
    }

    /**
     * 使用金币购买视频
     *
     * @param groupId  视频选集id
     * @param isVip    类型标记
     * @param isD      未使用
     * @param schemeId 方案id
     */
    public Single<Boolean> buyVideoWithCoin(int groupId, boolean isVip, boolean isD, int schemeId) {
        // isVip maps to 1 or 2 in the same position that isD takes in buyInteractionVideo.
        GroupUserBuySubsetParam param = new GroupUserBuySubsetParam(
                groupId, isVip ? 1 : 2, schemeId);
        return mBookApi.buyVideoWithCoin(param).
                map(result -> {
                    if (result.getCode() != null && result.getCode() == 501000) {
                        return true;
                    } else {
                        return false;
                    }
                });
    }

    /**
     * 获取用户购买信息
     */
    public Single<GroupUserBuyInfo> getGroupUserBuyInfo(int a, int b, int c) {
        return mBookApi.getGroupUserBuyInfo(a, b, c)
                .map(NetResult::getData);
    }

    /**
     * 获取分享解锁状态
     */
    public Single<ShareUnlockStatusBean> getShareUnlockStatus() {
        return mBookApi.getShareUnlockStatus()
                .map(NetResult::getData);
    }

    /**
     * 上报友盟token
     */
    public Single<Boolean> reportUmToken(String id) {
        // Wraps the token id in ReportUmengTokenParam; success is decided through checkResultCode.
        return mBookApi.reportUmToken(new ReportUmengTokenParam(id))
                .map(this::checkResultCode);
    }

    /**
     * 获取视频分享配置
     */
    public Single<ShareConfigBean> getShareConfig() {
        return mBookApi.getShareConfig()
                .map(NetResult::getData);
    }

    /**
     * 获取回流弹窗信息
     */
    public Single<ReturnInfoBean> getReturnInfo() {
        return mBookApi.getReturnPopUpsInfo()
                .map(NetResult::getData);
    }

    /**
     * 获取VIP签约状态
     */
    public Single<VipContractStaBean> getVipContractStatus() {
        return mBookApi.getVipContractStatus()
                .map(NetResult::getData);
    }

    /**
     * 购买单集
     */
    public Single<Boolean> buyOneVideoSerise(int id, int seriseId, int videoId) {
        // Success is exactly code 501000; any other code shows the server message before emitting
        // false.
        return mBookApi.buyOneVideoSerise(id, seriseId, videoId)
                .map(result -> {
                    if (result.getCode() != null && result.getCode() == 501000) {
                        return Boolean.TRUE;
                    }
                    ToastUtil.show(result.getMsg());
                    return false;
                });
    }

    /**
     * 购买全集
     */
    public Single<Boolean> buyAllVideoSerise(int id, int videoId) {
        // Same rule as buyOneVideoSerise, without the series id.
        return mBookApi.buyAllVideoSerise(id, videoId)
                .map(result -> {
                    if (result.getCode() != null && result.getCode() == 501000) {
                        return Boolean.TRUE;
                    }

                    ToastUtil.show(result.getMsg());
                    return false;
                });
    }

    /**
     * 获取消息列表
     */
    public Single<MessageListBean> getMessageList() {
        // Always sends the fixed values 1 and 2000.
        return mBookApi.getMessageList(1, 2000)
                .map(NetResult::getData);
    }

    /**
     * 获取OSS上传token
     */
    public Single<OssInfoBean> getOssToken() {
        return mBookApi.getOssToken()
                .map(NetResult::getData);
    }

    /**
     * 获取用户的im user sig
     */
    public Single<ChatUserSigBean> getImUserSig(String id) {
        return mBookApi.getImUserSig(id)
                .map(NetResult::getData);
    }

    /**
     * 获取用户钱包配置
     */
    public Single<WalletConfigBean> getUserWalletConfigList() {
        // Caches the whole config in AppConfig.walletConfig, even when it is null, then stores the
        // first non-null entry whose type is 1 in AppState.walletConfigData.
        return mBookApi.getUserWalletConfigList().map(data -> {
            WalletConfigBean walletConfigBean = data.getData();
            AppConfig.walletConfig = walletConfigBean;
            if (walletConfigBean != null && walletConfigBean.getList() != null) {
                if (walletConfigBean.getList() != null) {
                    for (WalletConfigBean.WalletConfigBeanData bean : walletConfigBean.getList()) {
                        // The break keeps the first match; if no entry has type 1,
                        // walletConfigData keeps whatever value it held before.
                        if (bean != null && bean.getType() != null && bean.getType() == 1) {
                            AppState.walletConfigData = bean;
                            break;
                        }
                    }
                }
            }
            return data.getData();
        });
    }

    /**
     * 获取初始页面信息
     */
    public Single<UserInitPageType> getInitPageInfo() {
        return mBookApi.getInitPageInfo()
                .map(NetResult::getData);
    }

    /**
     * 获取推送的小程序配置
     */
    public Single<ShareMiniProgramConfigListBean> getShareMiniProgramConfigList(String id) {
        return mBookApi.getShareMiniProgramConfigList(id)
                .map(NetResult::getData);
    }
}
