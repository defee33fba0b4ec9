/*
 * Keeps process-wide state in public static fields that other code reads and writes directly; the
 * class has no accessors or locking. It holds preference key names, fixed strings that
 * StringDecoder produces once at class initialization, and mutable ids, flags, lists and beans.
 * Fields without an initializer start at Java defaults (null, false, 0); a few strings start as ""
 * and a few flags start true. Several key fields are aliases holding the same string as another
 * key, so reading or writing through either name reaches the same entry.
 */
package app.support;

import java.util.List;

import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.ConfigBean;
import cc.pelrimex.tool.model.bean.RetentionInfoBean;
import cc.pelrimex.tool.model.bean.ReturnInfoBean;
import cc.pelrimex.tool.model.bean.VideoInfoBean;
import cc.pelrimex.tool.model.bean.WalletConfigBean;
import cc.pelrimex.tool.widget.view.ProductView;

import util.StringDecoder;

/**
 * Global runtime state of the app, shared by activities, fragments, presenters and dialogs.
 */
public abstract class AppState {

    // ========== Preference keys ==========
    public static String DEVICE_ID = "device_id";
    public static String OAID_CERT = "oaid_cert";
    /**
     * adEnabledKey copies this reference when the class initializes. Neither field is final, so
     * reassigning PRIVACY_AGREED later would leave adEnabledKey holding the old key.
     */
    public static String PRIVACY_AGREED = "privacy_agreed";
    public static String SPLASH_AD_DISABLED = "splash_ad_disabled";
    public static String SPLASH_TIMEOUT = "splash_timeout";
    public static String accumulatedCoinsKey = "accumulated_coins";
    public static String adEnabledKey = PRIVACY_AGREED; // App starts the SDKs on launches after the agreement
    public static String backCountKey = "back_count";
    public static String clipboardCheckKey = "clipboard_check";
    public static String dailyPointsKey = "daily_points";
    public static String dailyTaskCountKey = "daily_task_count";
    public static String eventCountKey = "event_count";
    public static String exitCountKey = "exit_count";
    public static String firstHomeKey = "first_home";
    public static String firstHomeLoadKey = "first_home_load";
    public static String firstReportKey = "first_report";
    public static String firstRunDoneKey = "first_run_done";
    public static String guideShownKey = "guide_shown";
    public static String homeVideoCacheKey = "home_video_cache";
    /**
     * keyStartTab is initialized from this field and must stay declared below it, because a static
     * initializer cannot refer by simple name to a field declared later.
     */
    public static String initPageTypeKey = "init_page_type";
    public static String keyFirstStart = "first_start";
    public static String keySkipAdvTime = "skip_adv_time";
    public static String keyStartTab = initPageTypeKey; // one setting, written and read under two names
    public static String lastCheckTimeKey = "last_check_time";
    public static String lastGiftTimeKey = "last_gift_time";
    public static String lastSyncTimeKey = "last_sync_time";
    /**
     * Source for both bindLikeKey and keyTagSelected. Like the other aliases, those copies are
     * taken once at class initialization.
     */
    public static String likeSelectedKey = "like_selected";
    public static String bindLikeKey = likeSelectedKey; // one setting, written and read under two names
    public static String keyTagSelected = likeSelectedKey; // one setting, written and read under two names
    public static String loginStateKey = "login_state";
    public static String loginTokenKey = "login_token";
    public static String pageLoadingKey = "page_loading";
    public static String pushEnabledKey = "push_enabled";
    public static String rankingVideoTimeKey = "ranking_video_time";
    public static String redPacketHomeKey = "red_packet_home";
    public static String reportTypeKey = "report_type";
    public static String resetFlagKey = "reset_flag";
    public static String rewardClaimedKey = "reward_claimed";
    public static String screenFormatKey = "screen_format";
    public static String shareFormatKey = "share_format";
    public static String showGuideKey = "show_guide";
    public static String streakDaysKey = "streak_days";
    public static String tagDialogShownKey = "tag_dialog_shown";
    public static String textM0 = "text_m_0";
    /**
     * pushTokenKey copies this value at initialization, so the two names stay equal only while
     * neither field is reassigned.
     */
    public static String umTokenKey = "um_token";
    public static String pushTokenKey = umTokenKey; // one setting, written and read under two names
    public static String unlockToggleKey = "unlock_toggle";
    public static String userIdKey = "user_id";
    public static String vpnNoticeShownKey = "vpn_notice_shown";

    // ========== Fixed labels, urls and sdk keys ==========
    public static String apkName = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These strings are decoded when AppState is first used. An exception thrown during decoding
     * would surface as an ExceptionInInitializerError at that first use.
     */
    public static String appCode = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String clientType = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String homeExtraParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String loginPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String loginStateValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String recordKeySuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String signSalt = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String baseH5Url = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String buyRecordUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String historyUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String vipCenterUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String vipDiscountUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String webBuyUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String oppoAppKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String oppoAppSecret = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String umengPushSecret = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String xiaomiAppId = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String xiaomiAppKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    // ========== Device, user and session ==========
    public static String androidId;
    /**
     * Read by AppGlobals.extraTag, which reports null as "".
     */
    public static String deviceId;
    /**
     * Starts as "" while the neighbouring id strings start null.
     */
    public static String appId = "";
    /**
     * Read by AppGlobals.baseTag, which reports null as "".
     */
    public static String channelId;
    public static String clientIp;
    public static String pushToken;
    public static String reportUserId;
    public static String platformZh;
    public static String userLabelZh;
    /**
     * The three cached key strings start as "" rather than null.
     */
    public static String cachedPrimaryKey = "";
    public static String cachedSecondaryKey = "";
    public static String cachedTertiaryKey = "";
    public static String textM3;
    public static String pathF;
    /**
     * isVip, isNormalVip and isSuperVip are separate fields; nothing in this class keeps them
     * consistent with each other.
     */
    public static boolean isVip;
    public static boolean isNormalVip;
    public static boolean isSuperVip;
    public static boolean hasPlatform;
    public static boolean isTargetPlatformFirstReport;
    public static boolean needRelogin;
    public static boolean loginChecked;
    public static boolean privacyJustAgreed;
    public static boolean started;
    public static String startupData;

    // ========== Server time ==========
    public static long serverTimeOffset;
    public static boolean serverTimeSynced;
    public static long timestampG2;
    public static boolean flagL3;

    // ========== Language and display mode ==========
    public static boolean chineseMode;
    public static boolean localeChanged;
    public static boolean translateToUyghur;
    public static boolean usePrimaryText;
    public static boolean usePrimaryFormat;
    public static boolean useAlternateTexts;
    public static boolean prefixSignText;
    public static boolean showCurrentFirst;
    public static boolean fullScreenTextVariant;
    public static boolean disableCustomFont;

    // ========== App modes ==========
    public static boolean ipAllowed;
    public static boolean overseasMode;
    public static boolean offlineMode;
    public static boolean auditMode;
    public static boolean blackVersion;
    public static boolean hideWhiteVersion;
    public static boolean modeDialogEnabled;
    public static boolean activityCheckEnabled;
    public static boolean checkInFlagC3;
    public static boolean payConfigFlag;
    public static boolean usePublicPath;
    public static boolean useFirstDayRetention;
    public static boolean fullBookContent;
    public static boolean showBackHome;
    public static boolean skipForegroundChecks;
    public static boolean skipHomeRefresh;
    public static boolean skipPageTracking;
    public static boolean skipVideoAd;
    public static boolean suppressUnlockToast;
    public static boolean refreshAfterUserInfo;
    public static boolean refreshUserOnResume;
    public static boolean awardAfterLogin;
    /**
     * configRequested and configBean are independent. The flag can be true while configBean is
     * still null, so readers of configBean need a null check.
     */
    public static boolean configRequested;
    public static ConfigBean configBean;

    // ========== Home page ==========
    public static String startPageType;
    /**
     * Starts as "" rather than null, unlike startPageType above it.
     */
    public static String homeGroupTag = "";
    /**
     * Null until assigned, whatever homeDialogRequested holds.
     */
    public static ReturnInfoBean homeDialogParam;
    public static boolean homeDialogRequested;
    public static boolean homeTvVisible;
    public static boolean homeAdEnabled = true;
    public static boolean homeAdBlocked;
    /**
     * homeAdEnabled, historyEnabled and firstRedPacketShow are this group's only flags that start
     * true. homeAdEnabled and homeAdBlocked are separate fields, so one does not change the other.
     */
    public static boolean historyEnabled = true;
    public static boolean firstRedPacketShow = true;
    public static boolean splashJumped;
    public static boolean pendingUpdate;
    public static boolean exchangeListChanged;
    public static boolean listenActive;
    public static boolean listenPageVisible;
    public static boolean pageStatsPaused;
    public static boolean swipeHintPending;
    public static boolean autoPlayDisabled;
    public static boolean autoPlaySuspended;
    public static boolean playbackLocked;
    public static boolean wechatVideoUrlOpen;
    /**
     * Starts at 1.0f; this class applies no range to it.
     */
    public static float playSpeed = 1.0f;
    public static int homeVideoRefreshCount;
    public static int badgeCount;
    /**
     * Declared as List<?>, so code can read elements only as Object and can add nothing but null
     * without a cast.
     */
    public static List<?> rankingVideos;
    /**
     * Null until assigned, which readers must tell apart from an empty list.
     */
    public static List<VideoInfoBean> taskList;
    public static String jumpTarget;
    public static String lastReadId;
    public static String openSource;
    public static String giftHint;
    public static String pendingAction;
    /**
     * pendingCode and pendingContent start as "", while pendingAction and pendingReportId start
     * null.
     */
    public static String pendingCode = "";
    public static String pendingContent = "";
    public static String pendingReportId;

    // ========== Ads ==========
    public static boolean adCountEnabled;
    public static boolean adCountDeferred;
    public static long adIntervalMillis;
    /**
     * All four AdInfoBean fields start null.
     */
    public static AdInfoBean bannerAdInfo;
    public static AdInfoBean awakenAdInfo;
    public static AdInfoBean modelFeedAdInfo;
    public static AdInfoBean personFeedAdId;
    public static boolean isAdRequesting;
    public static boolean rewardAdvShowing;
    public static boolean flagB2;
    public static boolean flagH2;

    // ========== Dialogs ==========
    public static boolean isAdDialogShowing;
    public static boolean isRetentionDialogShowing;
    public static boolean noticeDialogShowing;
    public static boolean overlayShowing;
    public static boolean popupBlocked;
    public static boolean returnPopupShowing;
    public static boolean updateDialogShown;
    public static boolean withdrawDialogShowing;

    // ========== Pay, retention and share ==========
    public static ProductView.ProductType productType = ProductView.ProductType.NONE;
    public static RetentionInfoBean retentionInfo;
    public static RetentionInfoBean retainActionInfo;
    public static WalletConfigBean.WalletConfigBeanData walletConfigData;
    /**
     * payOrderId and pendingOrderNo start as ""; the share and pay flags below start false.
     */
    public static String payOrderId = "";
    public static String pendingOrderNo = "";
    public static boolean payChecking;
    public static boolean shared;
    public static boolean shareRewarded;
    public static boolean shareReturned;
    public static boolean shareToastSuppressed;
    public static boolean shareUnlocked;
}
