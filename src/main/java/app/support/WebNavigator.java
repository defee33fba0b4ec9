/*
 * Builds intents that open web content in WebViewActivity or HalfWebActivity and starts them from
 * the given context. Short overloads chain into longer ones and fill omitted arguments with empty
 * strings or 0: startHalfWeb into startHalfWebWithTitle into startHalfWebWithExtras,
 * startHalfWebWithCode into startHalfWebWithExtras, startWebView into startWebViewWithTitle into
 * startWebViewWithExtras, and startWebPageSimple into startWebPageFull. Several fixed pages take
 * their URL from static AppConfig fields and their title from string resources through
 * StringUtils. Every extra key is produced by StringDecoder at the call site.
 */
package app.support;

import support.AppConfig;
import android.content.Context;
import android.content.Intent;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.ui.activity.HalfWebActivity;
import cc.pelrimex.tool.ui.activity.WebViewActivity;
import util.StringDecoder;

public abstract class WebNavigator {

    /**
     * Always opens HalfWebActivity with nine extras. exHei is put before exWid, so the decoded
     * keys, not the parameter order, decide which value the activity reads as which. The int
     * values go through the int overload of putExtra and must be read back as ints.
     */
    public static void startHalfWebFull(Context context, String url, String title, String mmKW, int fillWid, int fillHei, int gravity, String rhr,
        int exWid, int exHei) {
        Intent intent;
        intent = new Intent(context, HalfWebActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mmKW);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), fillWid);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), fillHei);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), gravity);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), rhr);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), exHei);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), exWid);
        context.startActivity(intent);
    }

    /**
     * 启动一个半屏Web界面
     *
     * @param ctx
     * @param urlIrl
     */
    public static void startHalfWeb(Context ctx, String urlIrl) {
        // Passes an empty title; startHalfWebWithTitle then adds an empty mmKW and a code of 0.
        startHalfWebWithTitle(ctx, urlIrl, "");
    }

    /**
     * 启动一个带标题的半屏Web界面
     *
     * @param ctx
     * @param urlIrl
     * @param otl
     */
    public static void startHalfWebWithTitle(Context ctx, String urlIrl, String otl) {
        startHalfWebWithExtras(ctx, urlIrl, otl, "", 0);
    }

    /**
     * Puts four extras: the URL, otl, mmKW and rhid. rhid travels as an int extra, and the shorter
     * overloads send 0 when no code is given.
     */
    public static void startHalfWebWithExtras(Context ctx, String urlIrl, String otl, String mmKW, int rhid) {
        Intent intent = new Intent(ctx, HalfWebActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), urlIrl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), otl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mmKW);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), rhid);
        ctx.startActivity(intent);
    }

    public static void startHalfWebWithCode(Context ctx, String urlIrl, int rhid) {
        // Sends an empty title and mmKW together with the caller's rhid; for example,
        // startHalfWebWithCode(ctx, u, 5) behaves like startHalfWebWithExtras(ctx, u, "", "", 5).
        startHalfWebWithExtras(ctx, urlIrl, "", "", rhid);
    }

    /**
     * 记录事件后启动配置中统一URL的Web界面
     *
     * @param contex
     * @param urlIrl
     */
    public static void startWebViewWithPage(Context contex, String urlIrl) {
        // urlIrl is used only as the event name reported to EventTracker. The page loaded is
        // always the VIP activity URL from RequestThrottle.config, so config must be non-null when
        // this runs.
        EventTracker.reportNamedEvent(urlIrl);
        Intent intent = new Intent(contex, WebViewActivity.class);
        String url = RequestThrottle.config
                .getVipActivityUrl();
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        // The title extra is an empty string rather than being left out, so the activity receives
        // a non-null value.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        contex.startActivity(intent);
    }

    /**
     * 注销用户，跳转到注销网页界面
     *
     * @param contex
     */
    public static void startLogOffPage(Context contex) {
        Intent intent = new Intent(contex, WebViewActivity.class);
        // The log-off, privacy, third-party, user-agreement and startPersonMsgPage launchers all
        // follow this shape: a static AppConfig URL plus a title resource resolved through
        // StringUtils at call time.
        String urlIrl = AppConfig.logOffUrl;
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), urlIrl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringUtils.getStringRes(R.string.log_off));
        contex.startActivity(intent);
    }

    /**
     * 启动一个带标志的Web界面
     *
     * @param ctx
     * @param urlIrl
     * @param otl
     * @param mmKW
     */
    public static void startWebViewWithFlag(Context ctx, String urlIrl, String otl, String mmKW) {
        Intent intent;
        intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), urlIrl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), otl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mmKW);
        // The fourth extra is a fixed boolean true. This is what separates this launcher from
        // startWebViewWithExtras, which otherwise carries the same three values.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        ctx.startActivity(intent);
    }

    public static void startPrivacyPage(Context ctx) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        String urlIrl = AppConfig.privacyAgreementUrl;
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), urlIrl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringUtils.getStringRes(R.string.privacy_agreement));
        ctx.startActivity(intent);
    }

    /**
     * 第三方信息清单界面
     *
     * @param ctx
     */
    public static void startThirdPartyPage(Context ctx) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        String urlIrl = AppConfig.thirdMsgUrl;
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), urlIrl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringUtils.getStringRes(R.string.third_msg));
        ctx.startActivity(intent);
    }

    /**
     * 用户协议界面
     *
     * @param ctx
     */
    public static void startUserAgreementPage(Context ctx) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        String urlIrl = AppConfig.userAgreementUrl;
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), urlIrl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringUtils.getStringRes(R.string.user_agreement));
        // Unlike the other fixed pages, this one adds a third extra whose key and value both come
        // from StringDecoder.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        ctx.startActivity(intent);
    }

    public static void startPersonMsgPage(Context ctx) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        String urlIrl = AppConfig.personMsgListUrl;
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), urlIrl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringUtils.getStringRes(R.string.person_msg_list));
        ctx.startActivity(intent);
    }

    /**
     * 启动一个Web界面
     *
     * @param ctx
     * @param urlUrl
     */
    public static void startWebView(Context ctx, String urlUrl) {
        // Chains to startWebViewWithTitle with an empty title, which in turn adds an empty mmKW
        // before the intent is built.
        startWebViewWithTitle(ctx, urlUrl, "");
    }

    /**
     * 启动一个Web界面并显示标题
     *
     * @param ctx
     * @param urlUrl
     * @param otl
     */
    public static void startWebViewWithTitle(Context ctx, String urlUrl, String otl) {
        startWebViewWithExtras(ctx, urlUrl, otl, "");
    }

    /**
     * 启动一个Web界面并显示标题到界面并附加参数
     *
     * @param ctx
     * @param urlUrl
     * @param otl
     * @param mmKW
     */
    public static void startWebViewWithExtras(Context ctx, String urlUrl, String otl, String mmKW) {
        // Puts three extras in total: the URL, otl and mmKW. The callers above supply empty
        // strings for whatever they omit.
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), urlUrl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), otl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mmKW);
        ctx.startActivity(intent);
    }

    /**
     * 启动Web界面，ddg为true时使用半屏Web界面
     */
    public static void startWebPageFull(Context ctx, String urlUrl, String otl, String mmKW, int fillWid, String rhrUri, int gravity, int exHei, Boolean shtBB, boolean ddg, boolean shCloseBtn) {
        // checkConfigChanged runs on a new UserStateCache instance on every call, before the
        // intent is built or started.
        new UserStateCache().checkConfigChanged();
        Intent intent;
        // WebViewActivity is the default. When ddg is true, the intent is replaced by one for
        // HalfWebActivity before any extra is put, so both targets receive the same nine extras.
        intent = new Intent(ctx, WebViewActivity.class);
        if (ddg) {
            intent = new Intent(ctx, HalfWebActivity.class);
        }
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), urlUrl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), otl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mmKW);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), fillWid);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), rhrUri);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), exHei);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), gravity);
        // Because shtBB is a boxed Boolean, Java overload resolution picks the Serializable
        // overload of putExtra, so a null shtBB is stored as null rather than unboxed.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), shtBB);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), shCloseBtn);
        ctx.startActivity(intent);
    }

    public static void startWebPageSimple(Context ctx, String urlUrl, String otl, String mmKW, int fillWid, String rhr, int gravity, int exHei, boolean alBB) {
        // alBB is passed as ddg and so chooses the activity, while shtBB and shCloseBtn are fixed
        // at false. For example, alBB true opens HalfWebActivity with both of those flags false.
        startWebPageFull(ctx, urlUrl, otl, mmKW, fillWid, rhr, gravity, exHei, false, alBB, false);
    }

}
