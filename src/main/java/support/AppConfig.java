/*
 * Holds the app's process-wide settings and runtime state as public static fields on an abstract
 * class with no methods, so every screen reads and writes the same values directly. Fixed keys,
 * text values and addresses come from StringDecoder calls that run once while the class
 * initializes, top to bottom. The cache paths and full addresses are then built from values set
 * earlier in that same pass, so declaration order matters. Everything else is a flag, counter,
 * bean or string that keeps its declared or default value until other code assigns it; nothing in
 * this class resets, saves or reloads any of them.
 */
package support;

import app.support.AppState;
import app.support.FileUtils;

import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.ConfigBean;
import cc.pelrimex.tool.model.bean.LoginBean;
import cc.pelrimex.tool.model.bean.RetentionInfoBean;
import cc.pelrimex.tool.model.bean.ReturnInfoBean;
import cc.pelrimex.tool.model.bean.ShareConfigBean;
import cc.pelrimex.tool.model.bean.TaskInfoBean;
import cc.pelrimex.tool.model.bean.UpdateInfoBean;
import cc.pelrimex.tool.model.bean.UserInviteMoneyConfigBean;
import cc.pelrimex.tool.model.bean.UserWalletInfoBean;
import cc.pelrimex.tool.model.bean.VipLevelDiscountInfoBean;
import cc.pelrimex.tool.model.bean.WalletConfigBean;
import cc.pelrimex.tool.utils.adv.TTAdManagerHolder;
import cc.pelrimex.tool.widget.view.ProductView;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.io.File;
import java.util.List;

import util.StringDecoder;

/**
 * Global application configuration and runtime state.
 */
public abstract class AppConfig {

    // ========== Decoded constants ==========
    public static final String firstKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The keys are final but built by a method call, so they are not compile-time constants.
     * Callers never get them inlined; they read the field at run time, after it was computed once
     * during class initialization.
     */
    public static final String secondKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String thirdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String fourthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String fifthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String sixthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String seventhKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String eighthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ninthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tenthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String eleventhKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String twelfthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String thirteenthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String fourteenthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String fifteenthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String sixteenthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String seventeenthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String eighteenthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String nineteenthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String twentiethKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String twentyFirstKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String twentySecondKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String twentyThirdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String twentyFourthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String twentyFifthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String twentySixthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String twentySeventhKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String twentyEighthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String twentyNinthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String thirtiethKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String thirtyFirstKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String thirtySecondKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String thirtyThirdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String thirtyFourthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String thirtyFifthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String thirtySixthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String thirtySeventhKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String thirtyEighthKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    // ========== File paths ==========
    public static String primaryPath = FileUtils.getCachePath() + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{}) + File.separator;
    /**
     * Both paths are joined once, during class initialization, from FileUtils.getCachePath(), so
     * the cache location must be obtainable by then. A later change to that location is not
     * reflected here. Each path ends in File.separator so a file name can be appended directly: a
     * cache path C and a decoded segment S give C/S/ where the separator is a slash.
     */
    public static String secondaryPath = FileUtils.getCachePath() + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{}) + File.separator;

    // ========== Decoded strings ==========
    public static String firstUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Unlike the keys, these addresses are not final, so any caller can replace one and every
     * later read sees the new value.
     */
    public static String secondUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirdUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fourthUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fifthUrl = StringDecoder.decode(new byte[]{}, new byte[]{});

    // ========== App state flags ==========
    public static String firstStateText = "";
    /**
     * The state texts start as the empty string rather than null, so calling length, isEmpty or
     * equals on them works before anything assigns them.
     */
    public static String secondStateText = "";
    public static String thirdStateText = "";
    /**
     * The Boolean fields are boxed: they start as false but can be assigned null. Unboxing a null
     * in a condition throws NullPointerException, so only true or false should be stored.
     */
    public static Boolean firstToggle = false;
    public static Boolean secondToggle = false;
    public static Boolean thirdToggle = false;
    public static String fourthStateText = "";
    public static String fifthStateText = "";
    public static String sixthStateText = "";
    /**
     * Primitive flags cannot be null. firstFlag and thirdFlag start true while secondFlag starts
     * false, so a check made before any assignment already takes the true branch for the first and
     * third.
     */
    public static boolean firstFlag = true;
    public static boolean secondFlag = false;
    public static boolean thirdFlag = true;

    // ========== Decoded text values ==========
    public static String firstText = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Each text value takes one StringDecoder call, run once during class initialization. If any
     * of these calls throws, initialization of the whole class fails: the first access raises
     * ExceptionInInitializerError and later accesses raise NoClassDefFoundError, so no field of
     * AppConfig becomes readable.
     */
    public static String secondText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirdText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fourthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fifthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String sixthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String seventhText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String eighthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String ninthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String tenthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String eleventhText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String twelfthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirteenthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fourteenthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fifteenthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String sixteenthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String seventeenthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String eighteenthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String nineteenthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String twentiethText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String twentyFirstText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String twentySecondText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String twentyThirdText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String twentyFourthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String twentyFifthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String twentySixthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String twentySeventhText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String twentyEighthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String twentyNinthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirtiethText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirtyFirstText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirtySecondText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirtyThirdText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirtyFourthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirtyFifthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirtySixthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirtySeventhText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirtyEighthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirtyNinthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fortiethText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fortyFirstText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fortySecondText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fortyThirdText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fortyFourthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fortyFifthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fortySixthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fortySeventhText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fortyEighthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fortyNinthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fiftiethText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fiftyFirstText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fiftySecondText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fiftyThirdText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fiftyFourthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fiftyFifthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fiftySixthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fiftySeventhText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fiftyEighthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fiftyNinthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String sixtiethText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String sixtyFirstText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String sixtySecondText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String sixtyThirdText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String sixtyFourthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String sixtyFifthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The base addresses must stay declared above the full addresses that append to them. Java
     * rejects an initializer that reads a static field by simple name before that field's
     * declaration.
     */
    public static String firstBaseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * secondBaseUrl is the prefix of seven of the twelve full addresses below (first to sixth and
     * tenth). firstBaseUrl prefixes three (seventh to ninth) and thirdBaseUrl two (eleventh and
     * twelfth).
     */
    public static String secondBaseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirdBaseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fourthBaseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fifthBaseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});

    // ========== Values built on the base strings ==========
    public static String firstFullUrl = secondBaseUrl + StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Each full address is concatenated once, during class initialization. Assigning a new value
     * to secondBaseUrl later leaves firstFullUrl to sixthFullUrl and tenthFullUrl holding the old
     * prefix, so any change to a base at run time means rebuilding its full addresses too.
     */
    public static String secondFullUrl = secondBaseUrl + StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirdFullUrl = secondBaseUrl + StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fourthFullUrl = secondBaseUrl + StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String fifthFullUrl = secondBaseUrl + StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String sixthFullUrl = secondBaseUrl + StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Three decoded parts are appended to firstBaseUrl left to right, so the result is
     * firstBaseUrl, then the first part, then the second, then the third.
     */
    public static String seventhFullUrl = firstBaseUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String eighthFullUrl = firstBaseUrl + StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String ninthFullUrl = firstBaseUrl + StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Although it sits among the full addresses, sixtySixthText takes no base prefix; it holds
     * only its own decoded value.
     */
    public static String sixtySixthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String tenthFullUrl = secondBaseUrl + StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These two full addresses share thirdBaseUrl as their prefix, so they follow that base's
     * value at initialization time, not later changes to it.
     */
    public static String eleventhFullUrl = thirdBaseUrl + StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String twelfthFullUrl = thirdBaseUrl + StringDecoder.decode(new byte[]{}, new byte[]{});

    // ========== More state ==========
    public static String seventhStateText = "";
    public static String eighthStateText = "";
    public static String ninthStateText = "";
    public static boolean fourthFlag = false;
    /**
     * sixtySeventhText is decoded during class initialization like the text values above, even
     * though it sits among plain state fields.
     */
    public static String sixtySeventhText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static boolean fifthFlag = true;

    /**
     * Like the state texts above, these start as the empty string, so string methods can be called
     * on them before any assignment.
     */
    public static String tenthStateText = "";
    public static String eleventhStateText = "";
    public static String twelfthStateText = "";
    public static String thirteenthStateText = "";

    // ========== Timers ==========
    public static long firstTimestamp = 0;
    /**
     * counter and the timestamps in this class start at zero. Code that measures elapsed time as
     * now minus firstTimestamp before it is set gets simply now, which is larger than any short
     * interval.
     */
    public static int counter = 0;
    public static boolean sixthFlag = true;
    public static String fourteenthStateText = "";
    public static boolean seventhFlag = false;
    public static boolean eighthFlag = true;
    public static boolean ninthFlag = false;
    public static boolean tenthFlag = true;
    public static boolean eleventhFlag = false;
    public static boolean twelfthFlag = false;
    public static boolean thirteenthFlag = false;
    /**
     * The primitive flags in this group start at fixed values (sixthFlag, eighthFlag and tenthFlag
     * true, the rest false). A caller that reads one before assigning it acts on that starting
     * value.
     */
    public static boolean fourteenthFlag = false;

    // ========== Ads ==========
    public static TTAdManagerHolder.AdvType advType = null;
    /**
     * One slot, shared by every screen, for a full-screen video ad object from the ad SDK. It
     * stays null until assigned and, being static, keeps the object reachable after the screen
     * that loaded it is gone, until a caller sets it back to null.
     */
    public static TTFullScreenVideoAd fullScreenVideoAd = null;
    /**
     * Zero until assigned, like firstTimestamp, so the same now-minus-zero result applies before
     * any value is stored.
     */
    public static long secondTimestamp = 0;
    public static String fifteenthStateText = "";
    /**
     * The boxed-Boolean rule from firstToggle applies here as well: fourthToggle to tenthToggle
     * start false but accept null, and unboxing a null throws NullPointerException.
     */
    public static Boolean fourthToggle = false;
    public static String sixteenthStateText = "";
    public static Boolean fifthToggle = false;
    public static Boolean sixthToggle = false;
    public static Boolean seventhToggle = false;
    public static Boolean eighthToggle = false;
    public static Boolean ninthToggle = false;
    public static String seventeenthStateText = "";
    public static Boolean tenthToggle = false;

    // ========== Configs & info ==========
    public static LoginBean loginInfo = null;
    /**
     * With no initializer these beans are null until a caller stores one, so every reader must
     * check for null.
     */
    public static WalletConfigBean walletConfig;
    /**
     * Holds a nested part of the wallet config in its own field. Nothing here keeps it in step
     * with walletConfig, so code that replaces one must decide whether to replace the other.
     */
    public static WalletConfigBean.WalletConfigBeanData walletConfigData;
    /**
     * sessionToken starts as null, while token further down starts as the empty string. Calling a
     * string method on sessionToken before it is assigned throws NullPointerException, whereas the
     * same call on token does not.
     */
    public static String sessionToken;
    public static boolean fifteenthFlag = false;
    public static boolean sixteenthFlag = true;
    public static boolean seventeenthFlag = true;
    public static boolean eighteenthFlag = false;
    public static boolean nineteenthFlag = false;
    public static boolean twentiethFlag = false;
    public static boolean twentyFirstFlag = false;
    public static boolean twentySecondFlag = false;
    /**
     * Starts at NONE rather than null. A switch on a null enum value throws NullPointerException,
     * so readers can switch on productType before it is set.
     */
    public static ProductView.ProductType productType = ProductView.ProductType.NONE;
    public static boolean twentyThirdFlag = false;
    public static boolean twentyFourthFlag = false;
    public static boolean twentyFifthFlag = true;
    public static VipLevelDiscountInfoBean vipLevelDiscountInfo = null;
    public static ShareConfigBean shareConfig = null;
    /**
     * Starts at 1.0f, which leaves any value multiplied by it unchanged until a caller assigns
     * another factor.
     */
    public static float scale = 1.0f;
    public static boolean twentySixthFlag = false;
    /**
     * Starts at -1, a value that no zero-based list position can take.
     */
    public static int currentIndex = -1;
    public static boolean twentySeventhFlag = false;
    /**
     * firstCount, secondCount and thirdCount are plain ints starting at zero. Incrementing past
     * Integer.MAX_VALUE wraps to a negative value.
     */
    public static int firstCount = 0;
    public static boolean twentyEighthFlag = false;
    public static boolean twentyNinthFlag = false;
    public static String eighteenthStateText = "";
    public static String nineteenthStateText = "";
    public static String twentiethStateText = "";
    public static boolean thirtiethFlag = false;
    public static boolean thirtyFirstFlag = false;
    public static boolean thirtySecondFlag = false;
    public static boolean thirtyThirdFlag = false;
    public static boolean thirtyFourthFlag = false;
    public static String twentyFirstStateText = "";
    public static int secondCount = 0;
    public static int thirdCount = 0;
    /**
     * eleventhToggle is a boxed Boolean that starts false, so the null-unboxing rule from
     * firstToggle applies.
     */
    public static Boolean eleventhToggle = false;
    public static boolean thirtyFifthFlag = true;
    public static String twentySecondStateText = "";

    // ========== User state ==========
    public static boolean loggedIn;
    /**
     * From here on most fields have no initializer and take Java defaults: null for beans, lists
     * and strings, false for booleans and zero for numbers.
     */
    public static AdInfoBean firstAdInfo;
    public static AdInfoBean secondAdInfo;
    public static RetentionInfoBean firstRetentionInfo;
    public static AdInfoBean thirdAdInfo;
    /**
     * firstTaskList and secondTaskList are raw Lists. Their elements come out typed as Object,
     * readers must cast them, and the compiler checks nothing about what is stored.
     */
    public static List firstTaskList;
    public static AdInfoBean fourthAdInfo;
    public static RetentionInfoBean secondRetentionInfo;
    public static AdInfoBean fifthAdInfo;
    public static List secondTaskList;
    public static AdInfoBean sixthAdInfo;
    public static boolean checkInFlag;
    public static AdInfoBean seventhAdInfo;
    public static TaskInfoBean taskInfo;
    public static AdInfoBean eighthAdInfo;
    public static ReturnInfoBean returnInfo;
    public static boolean thirtySixthFlag;
    public static boolean thirtySeventhFlag;
    public static boolean thirtyEighthFlag;
    /**
     * Unlike the state texts declared earlier, userStateText has no initializer, so it starts as
     * null rather than the empty string.
     */
    public static String userStateText;
    public static boolean thirtyNinthFlag;
    public static boolean fortiethFlag;
    public static boolean fortyFirstFlag;
    public static boolean fortySecondFlag;
    public static boolean fortyThirdFlag;
    public static boolean fortyFourthFlag;
    public static boolean fortyFifthFlag;
    public static boolean fortySixthFlag;

    // ========== More config objects ==========
    public static UserWalletInfoBean userWalletInfo;
    public static UserInviteMoneyConfigBean inviteMoneyConfig;
    /**
     * adsEnabled and vipEnabled read false until a caller assigns them.
     */
    public static boolean adsEnabled;
    public static boolean vipEnabled;
    public static UpdateInfoBean updateInfo;
    public static ConfigBean appConfig;
    /**
     * Stores a nested piece of appConfig in its own field. Replacing appConfig does not update
     * this field, so the two can differ until a caller sets both.
     */
    public static ConfigBean.MapData.TopTransparentWebviewConfig topTransparentWebviewConfig;

    // ========== Preference keys and names used by callers ==========
    public static String TEEN_MODE_ENABLED = "teen_mode_enabled";
    /**
     * Though these keys are named like constants, none is final, so any caller can reassign one. A
     * reassignment changes every later read and write under that key, but not the alias fields
     * that copied its value below.
     */
    public static String TEEN_MODE_PASSWORD = "teen_mode_password";
    public static String altBranchKey = "alt_branch";
    /**
     * Takes AppState.likeSelectedKey's value when AppConfig initializes. After that the two fields
     * are separate, so assigning this field does not change AppState's.
     */
    public static String bindLikeLoadedKey = AppState.likeSelectedKey; // one setting, written and read under two names
    public static String deferHomeBarKey = "defer_home_bar";
    public static String firstLaunchKey = "first_launch";
    public static String homeFirstLoadKey = "home_first_load";
    public static String keyActivated = "activated";
    public static String keyActivatedAt = "activated_at";
    public static String keyActivatedDate = "activated_date";
    public static String keyExtraInfo = "extra_info";
    public static String keyFirstSourceLogged = "first_source_logged";
    public static String keyLaunchLogged = "launch_logged";
    public static String keyNextDayDate = "next_day_date";
    public static String keySecondSourceLogged = "second_source_logged";
    public static String notifyPromptCountKey = "notify_prompt_count";
    /**
     * Copies notifyPromptCountKey, which must stay declared above it because of Java's rule
     * against forward references in static initializers.
     */
    public static String notificationPromptKey = notifyPromptCountKey; // one setting, written and read under two names
    public static String pendingProfileKey = "pending_profile";
    public static String playFormatKey = "play_format";
    /**
     * redPacketAllowedKey and redPacketEnabledKey both copy AppState.redPacketHomeKey at
     * initialization, giving three fields that hold the same key string.
     */
    public static String redPacketAllowedKey = AppState.redPacketHomeKey; // one setting, written and read under two names
    public static String redPacketEnabledKey = AppState.redPacketHomeKey; // one setting, written and read under two names
    public static String reportPrefKey = "report";
    public static String rewardAdPrefKey = "reward_ad";
    public static String rewardAdTurnKey = "reward_ad_turn";
    public static String sessionKey = "session";
    public static String splashTimeoutKey = "awake_splash_timeout";
    public static String teenModeDialogShownKey = "teen_mode_dialog_shown";
    /**
     * Copies TEEN_MODE_ENABLED, declared at the top of this block. Reassigning either field
     * afterwards makes them differ.
     */
    public static String teenModeKey = TEEN_MODE_ENABLED; // one setting, written and read under two names
    public static String trackingPrefsName = "tracking";
    /**
     * These names are also not final, despite the upper-case naming.
     */
    public static String KEY_BIND_RECORD = "bind_record";
    public static String KEY_MINI_PROGRAM_LOGIN = "mini_program_login";
    public static String KEY_AVATAR = "avatar";
    public static String KEY_NICKNAME = "nickname";
    public static String KEY_USER_NUM = "user_num";

    // ========== Fixed urls, labels and sdk ids used by callers ==========
    public static String customerServiceUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * fullUrl is decoded as a whole, not built from a base address like the numbered full
     * addresses.
     */
    public static String fullUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String logOffUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String personMsgListUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String privacyAgreementUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String privacyPolicyUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String thirdMsgUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String userAgreementUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String vipUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String webBaseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * downloadFolder is a decoded value on its own. It is not joined with the cache path the way
     * primaryPath and secondaryPath are.
     */
    public static String downloadFolder = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String textE0 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String textF0 = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * wechatMchId and wxMchId are separate fields, each decoded independently. Nothing here ties
     * their values together.
     */
    public static String wechatMchId = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String wxAppId = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String wxMchId = StringDecoder.decode(new byte[]{}, new byte[]{});

    // ========== Device, user and session ==========
    public static String token = "";
    /**
     * These device and session strings have no initializer and stay null until a caller stores a
     * value.
     */
    public static String channel;
    public static String oaid;
    public static String deviceOaid;
    public static String deviceInfo;
    public static String versionInfo;
    public static String inviteCode;
    public static String bindPhoneNumber;
    // login flow: token of the account being bound, bind record, mini-program path param
    public static String tempToken;
    public static String bindRecord;
    public static String pathParam;
    /**
     * The login-flow flags start false, so a flow that reads them before setting them takes the
     * false branch.
     */
    public static boolean miniProgramDisabled;
    public static boolean returnToMain;
    public static String currentLoginType;
    public static String wechatAppId;
    /**
     * Starts at zero, so adding it to a time leaves that time unchanged until a caller stores an
     * offset.
     */
    public static long timeOffset;
    public static boolean needBindPhone;
    public static boolean simpleLoginMode;
    public static boolean useAltOperatorName;
    public static boolean loginRequestedByAd;
    /**
     * tokenExpireHandled starts false and nothing here sets it back, so once a caller sets it to
     * true it stays true for the life of the process unless code elsewhere clears it.
     */
    public static boolean tokenExpireHandled;
    public static boolean sessionFlag;
    public static boolean sessionChecked;
    public static boolean unInteractive;
    public static boolean checkLatest;
    public static boolean firstLaunch;
    public static boolean localMode;
    public static boolean limitedMode;
    public static boolean restrictedMode;
    public static boolean paymentDisabled;

    // ========== Language and display mode ==========
    public static boolean isAltLanguage;
    /**
     * The language and display flags all start false and are read and set only by code outside
     * this class.
     */
    public static boolean altMode;
    public static boolean altTextMode;
    public static boolean alternateGuideText;
    public static boolean flagA0;
    public static boolean flagC0;
    public static boolean flagI2;
    public static boolean showOriginalName;
    public static boolean useUyghurName;
    public static boolean useDefaultChapterFormat;
    public static boolean useAlternateMessage;
    public static boolean useAlternateSpeedTitle;
    public static boolean useAlternateText;
    public static boolean singleTabMode;
    public static boolean singleTapFlag;
    public static boolean showGuestCard;

    // ========== Ads ==========
    public static AdInfoBean adConfig;
    /**
     * These ad beans are separate from firstAdInfo to eighthAdInfo above. Storing a bean in one
     * field does not fill any other.
     */
    public static AdInfoBean adInfo;
    public static AdInfoBean adInfoX1;
    public static AdInfoBean awakeAdInfo;
    public static AdInfoBean feedAdInfo;
    public static AdInfoBean historyFeedAdConfig;
    /**
     * Starts at zero, which Android never assigns as a resource id, so zero can be told apart from
     * a real resource before assignment.
     */
    public static int adResourceId;
    /**
     * adCountdownSeconds and closeAdvTime are longs that start at zero until a caller stores a
     * value.
     */
    public static long adCountdownSeconds;
    public static long closeAdvTime;
    public static boolean adLoading;
    public static boolean hideAds;
    /**
     * interstitialShowing, isShowingAd, isRewardVideoActive and isUnionAdActive are independent
     * booleans. Setting one does not change the others.
     */
    public static boolean interstitialShowing;
    public static boolean isShowingAd;
    public static boolean isRewardVideoActive;
    public static boolean isUnionAdActive;
    public static boolean rewardAdFlag;
    public static boolean rewardVerified;
    public static boolean showAltAdError;

    // ========== Home and dialogs ==========
    public static String tabSource;
    /**
     * returnText starts as null, unlike the state texts that start empty.
     */
    public static String returnText;
    public static boolean apkDownloaded;
    public static boolean updateShown;
    public static boolean hasOrderTab;
    public static boolean forceHomeDialog;
    public static boolean forceRedPacket;
    public static boolean redPacketDisabled;
    public static boolean homeDialogShown;
    public static boolean promptBlocked;
    public static boolean guideActive;
    public static boolean pendingTaskRefresh;
    /**
     * dialogShowing and isDialogShowing are two separate fields. Setting one leaves the other at
     * its own value, so a reader must check the one its writer sets.
     */
    public static boolean dialogShowing;
    public static boolean isDialogShowing;
    public static boolean isInviteDialogActive;
    public static boolean isPayTipDialogShowing;
    public static boolean membershipDialogShowing;
    public static boolean payDialogShowing;
    public static boolean popupShowing;
    public static boolean returnDialogOpened;
    public static boolean returnDialogShowing;
    public static boolean returnInfoHandled;
    public static boolean returnPopupShown;
    public static boolean updateDialogShowing;
    public static boolean withdrawDialogShown;
    /**
     * An int that starts at zero. Any meaning of its values is set by the callers that store them.
     */
    public static int halfScreenDetailStatus;

    // ========== Pay, vip, share and withdraw ==========
    public static RetentionInfoBean retentionInfoA3;
    /**
     * orderId starts as null while currentOrderId starts as the empty string, so only
     * currentOrderId can be compared with equals before it is assigned.
     */
    public static String orderId;
    public static String currentOrderId = "";
    public static String pendingPayOrder;
    public static String textH2;
    public static String payUrlParam;
    public static String outBillNo;
    public static String transferTag;
    /**
     * vipLevel and otherPayVipLevel are ints that start at zero, and nothing here limits their
     * range.
     */
    public static int vipLevel;
    public static int otherPayVipLevel;
    public static boolean vipLevelCheckPending;
    public static boolean payInfoQuerying;
    /**
     * isBackFromPay and isBackFromWx start false and stay as last assigned, since nothing here
     * clears them.
     */
    public static boolean isBackFromPay;
    public static boolean isBackFromWx;
    public static boolean needResetProductType;
    public static boolean skipRuleRefresh;
    public static boolean boolWrapperO2;
    public static boolean otherPayStarted;
    /**
     * The share flags start false and are independent: shareNeedToast and shareSuccess are set
     * separately by callers.
     */
    public static boolean shareNeedToast;
    public static boolean shareSuccess;
    public static boolean recordOutBillNo;
    /**
     * wechatTransferLaunched starts false like the other withdraw and pay flags. A true value
     * stays until a caller stores false.
     */
    public static boolean wechatTransferLaunched;
}
