/*
 * Sets up a BridgeWebView for an app page and connects named JavaScript handlers to abstract Java
 * methods that a subclass must implement. The constructor stores the activity and web view,
 * applies browser settings in configureWebView, and then registers the handlers in
 * registerAppFunctions. Each registered handler passes the page's data string and its JsCallback,
 * unchanged, to exactly one appFunc method. Handler names are produced at run time by
 * StringDecoder.decode rather than written as literals. For calls in the other direction, callWeb
 * invokes a handler on the page by name and ignores any reply.
 */
package cc.pelrimex.tool.utils.webview;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.kys.jswebviewlib.BridgeWebView;
import com.kys.jswebviewlib.JsCallback;
import com.kys.jswebviewlib.JsHandler;

import util.StringDecoder;

/**
 * Subclasses supply the user agent through getNewUa and the behaviour behind each bridge call.
 * Both setup steps run inside the base constructor, so they finish before any subclass constructor
 * body runs.
 */
public abstract class BaseJsBridge {

    /**
     * Host activity stored for subclasses; this class only assigns it and never reads it.
     */
    protected Activity activity;

    /**
     * The bridge-capable view that every setting, handler registration and callWeb call goes
     * through. It must be non-null when the constructor runs, because both setup calls dereference
     * it at once and would throw NullPointerException otherwise.
     */
    protected BridgeWebView webview;

    /**
     * Assigns both fields first because configureWebView and registerAppFunctions read webview.
     * The settings are then applied before any handler exists. Since this runs during super(),
     * getNewUa is called before the subclass's own field initialisers and constructor body, so an
     * override must not depend on state those set.
     */
    public BaseJsBridge(Activity activity, BridgeWebView webview) {
        this.activity = activity;
        this.webview = webview;

        configureWebView();
        registerAppFunctions();
    }

    /**
     * Applies all web view settings in one pass; it is final, so subclasses cannot skip or reorder
     * it. It is also public, and a second call would pass the already rewritten user agent back
     * into getNewUa. For example, an override that appends a token would then append it a second
     * time.
     */
    public final void configureWebView() {

        //设置 缓存模式
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启 DOM storage API 功能
        webview.getSettings().setDomStorageEnabled(true);

        //设置webview支持页面从本地资源中读取数据
        webview.getSettings().setAllowFileAccess(true);

        //webview支持数据库功能
        webview.getSettings().setDatabaseEnabled(true);

        // Wide viewport lets the page's viewport meta tag take effect, and overview mode then
        // zooms out so the content width fits the screen when a page first loads.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        // Script has to be enabled for the page to reach any handler registered in
        // registerAppFunctions; without it the bridge would have no caller.
        webview.getSettings().setJavaScriptEnabled(true);

        // Reads the platform's default user agent and lets the subclass decide the string that is
        // actually sent. An override that returns ua unchanged keeps the default, and one that
        // appends a token keeps the platform tokens and adds its own after them.
        String ua = webview.getSettings().getUserAgentString();
        webview.getSettings().setUserAgentString(getNewUa(ua));
        // Enable plugin support
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Lets page script open new windows through window.open without a user gesture.
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Only hides the scrollbar graphic; the content still scrolls.
        webview.setVerticalScrollBarEnabled(false);

        // 不允许 https 页面加载 http 内容
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        //是否允许网页自动播放声音
        webview.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // CookieManager.getInstance returns the process-wide manager. Third-party cookie
        // acceptance, however, is set per web view, so the next call affects only this webview and
        // not other web views in the app.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webview, true);
    }

    /**
     * Called once from configureWebView during construction, with the current user agent string as
     * input; the returned value replaces it outright. Because of the construction order described
     * on the constructor, implementations should compute the result from ua and constants rather
     * than from subclass fields.
     */
    public abstract String getNewUa(String ua);

    // js调java
    public final void registerAppFunctions() {
        // Each registration pairs a name decoded at run time with an anonymous JsHandler. The page
        // reaches a Java method only by calling exactly that decoded name. The names are decoded
        // again on every construction, so each bridge instance registers its own set on its own
        // webview.
        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            // Runs when the page calls this handler name. It forwards data and jsCallback
            // untouched, so any parsing of data and any reply through jsCallback happen in the
            // subclass method.
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncUserInfo(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncLoginStatus(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPushShortPlayVc(data, jsCallback);
            }
        });

        // registerAppFunctions is final, so a subclass changes what a bridge call does by
        // implementing its appFunc method, not by altering the registration.
        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncNeedLogin(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPaySuccess(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncCloseCurrentPage(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncReportToUmeng(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncHideTitleLayout(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncBlackStatusBar(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncSetPageHeight(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncWindowSafeArea(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncAppInfo(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncShowUnlockInfo(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPushNovelVc(data, jsCallback);
            }
        });

        // Dispatches to appFuncPushNovelVc, the same method as the handler just above, so the
        // subclass sees both page calls through one entry point and cannot tell them apart from
        // the arguments alone.
        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPushNovelVc(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncInstallWechatOrAlipay(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncVFive(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPushInteractDrama(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncCallWeChatCustomer(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncBackEvent(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncRetentionProductShowInfo(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncDeleteUser(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncSetStatusBarLightMode(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncJumpToHomePage(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncWechatShareMiniProgram(data, jsCallback);
            }
        });

        // The pay-page handlers from here through appFuncPayPageTokenExpire each map to their own
        // method and share no state in this class. Any coordination between them, such as the
        // order of buy and return, is left to the page and the subclass.
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPayPageToPushHalfPay(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPayPageToAllBuy(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPayPageToAllUnlock(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPayPageToOneBuy(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPayPageToOneUnlock(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPayPageToVipBuy(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPayPageToReturn(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPayPageToShowRewardAdv(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPayPageStopAdvCountdown(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPayPageRefreshPage(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPayPageTokenExpire(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPushOneWebview(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncHomePageIsVisible(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncMembershipAlreadyClaimed(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncKeyboardEvent(data, jsCallback);
            }
        });

        // 录音相关
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncRequestRecordPermission(data, jsCallback);
            }
        });
        // The recording handlers keep no state here. Start, stop and cancel reach the subclass in
        // whatever order the page sends them, including a stop or cancel with no earlier start.
        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncStartRecord(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncStopRecord(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncCancelRecord(data, jsCallback);
            }
        });

        // 获取拍照/相册权限
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncRequestPhotoPermission(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncJumpToWithdrawalRecord(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncJumpToTaskCenter(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncWithdrawalToWechat(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPlayTaskAccount(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncHalfScreenGetDetailInfo(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncUpdateCoinBalance(data, jsCallback);
            }
        });
        // Like every handler in this method, this one adds nothing between the page and the
        // subclass. A subclass method that never invokes jsCallback leaves that page call without
        // an answer from Java.
        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncOnRewardVideoCompleted(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncWithdrawOnly(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncOnRedPacketRotate(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncRefreshVideoPlayPage(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncToggleVideoPlay(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncSetTransparentWebView(data, jsCallback);
            }
        });
        // Although it is registered like the others, this handler is a page-to-app call; the
        // app-to-page direction is callWeb at the end of the class.
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncAppPostMessageToWeb(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncCloseVideoActivity(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncShowVideoDetailsRetentionDialog(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncShowRewardAdv(data, jsCallback);
            }
        });

        // 剪切板
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncReadClipboardText(data, jsCallback);
            }
        });
        // 消息推送
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncIsNotificationEnabled(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncOpenNotificationSettings(data, jsCallback);
            }
        });
        // 日历
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            // The three calendar handlers are independent entry points. Nothing here checks for an
            // existing schedule before a create, so any such check is done by the page or the
            // subclass.
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncCreateCalendarSchedule(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncHasSameCalendarSchedule(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncDeleteCalendarSchedules(data, jsCallback);
            }
        });
        // 透明像素点
        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncRequestTransparentHitRectSample(data, jsCallback);
            }
        });
        // 微信分享到朋友圈
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncWechatShareMoments(data, jsCallback);
            }
        });

        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncOpenKuaishou(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncOpenDouyin(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncToWxMiniProgramPay(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncGetClockTaskWatchTime(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPullWxAuth(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPullWxMiniprogram(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncPullHalfWeb(data, jsCallback);
            }
        });
        registerHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncRefreshUserInfo(data, jsCallback);
            }
        });

        // Final registration in the list. Handlers can still be added after construction through
        // registerHandler, because the webview field stays set for the life of the object.
        registerHandler(StringDecoder.decode(new byte[]{},
                new byte[]{}), new JsHandler() {
            @Override
            public void handle(String data, JsCallback jsCallback) {
                appFuncRefreshVideoPlayPageForAllPages(data, jsCallback);
            }
        });
    }

    // 需要 webview 必须执行的 java 方法

    public abstract void appFuncUserInfo(String data, JsCallback jsCallback);

    /**
     * Every abstract method below has the same shape. data is the string the page passed to the
     * matching handler, and jsCallback is the only route back to that page call. Each one is
     * invoked only from its anonymous JsHandler in registerAppFunctions, so a concrete subclass
     * must implement all of them even if a page never uses one.
     */
    public abstract void appFuncLoginStatus(String data, JsCallback jsCallback);

    public abstract void appFuncPushShortPlayVc(String data, JsCallback jsCallback);

    public abstract void appFuncNeedLogin(String data, JsCallback jsCallback);

    public abstract void appFuncPaySuccess(String data, JsCallback jsCallback);

    public abstract void appFuncCloseCurrentPage(String data, JsCallback jsCallback);

    public abstract void appFuncReportToUmeng(String data, JsCallback jsCallback);

    public abstract void appFuncHideTitleLayout(String data, JsCallback jsCallback);

    public abstract void appFuncBlackStatusBar(String data, JsCallback jsCallback);

    public abstract void appFuncSetPageHeight(String data, JsCallback jsCallback);

    public abstract void appFuncWindowSafeArea(String data, JsCallback jsCallback);

    public abstract void appFuncAppInfo(String data, JsCallback jsCallback);

    public abstract void appFuncShowUnlockInfo(String data, JsCallback jsCallback);

    /**
     * Receives calls from two separate registrations in registerAppFunctions, so an implementation
     * has to accept the payloads of both.
     */
    public abstract void appFuncPushNovelVc(String data, JsCallback jsCallback);

    public abstract void appFuncInstallWechatOrAlipay(String data, JsCallback jsCallback);

    public abstract void appFuncVFive(String data, JsCallback jsCallback);

    public abstract void appFuncPushInteractDrama(String data, JsCallback jsCallback);

    public abstract void appFuncCallWeChatCustomer(String data, JsCallback jsCallback);

    public abstract void appFuncBackEvent(String data, JsCallback jsCallback);

    public abstract void appFuncRetentionProductShowInfo(String data, JsCallback jsCallback);

    public abstract void appFuncDeleteUser(String data, JsCallback jsCallback);

    public abstract void appFuncSetStatusBarLightMode(String data, JsCallback jsCallback);

    public abstract void appFuncJumpToHomePage(String data, JsCallback jsCallback);

    public abstract void appFuncWechatShareMiniProgram(String data, JsCallback jsCallback);

    public abstract void appFuncPayPageToPushHalfPay(String data, JsCallback jsCallback);

    public abstract void appFuncPayPageToAllBuy(String data, JsCallback jsCallback);

    public abstract void appFuncPayPageToAllUnlock(String data, JsCallback jsCallback);

    public abstract void appFuncPayPageToOneBuy(String data, JsCallback jsCallback);

    public abstract void appFuncPayPageToOneUnlock(String data, JsCallback jsCallback);

    public abstract void appFuncPayPageToVipBuy(String data, JsCallback jsCallback);

    public abstract void appFuncPayPageToReturn(String data, JsCallback jsCallback);

    public abstract void appFuncPayPageToShowRewardAdv(String data, JsCallback jsCallback);

    public abstract void appFuncPayPageStopAdvCountdown(String data, JsCallback jsCallback);

    public abstract void appFuncPayPageRefreshPage(String data, JsCallback jsCallback);

    public abstract void appFuncPayPageTokenExpire(String data, JsCallback jsCallback);

    public abstract void appFuncPushOneWebview(String data, JsCallback jsCallback);

    public abstract void appFuncHomePageIsVisible(String data, JsCallback jsCallback);

    public abstract void appFuncMembershipAlreadyClaimed(String data, JsCallback jsCallback);

    public abstract void appFuncKeyboardEvent(String data, JsCallback jsCallback);

    // 录音相关
    public abstract void appFuncRequestRecordPermission(String data, JsCallback jsCallback);

    /**
     * The recording methods share no fields in this class. An implementation that records audio
     * holds that state itself and has to tolerate calls in any order.
     */
    public abstract void appFuncStartRecord(String data, JsCallback jsCallback);

    public abstract void appFuncStopRecord(String data, JsCallback jsCallback);

    public abstract void appFuncCancelRecord(String data, JsCallback jsCallback);

    // 获取拍照/相册权限
    public abstract void appFuncRequestPhotoPermission(String data, JsCallback jsCallback);

    public abstract void appFuncJumpToWithdrawalRecord(String data, JsCallback jsCallback);

    public abstract void appFuncJumpToTaskCenter(String data, JsCallback jsCallback);

    public abstract void appFuncWithdrawalToWechat(String data, JsCallback jsCallback);

    public abstract void appFuncPlayTaskAccount(String data, JsCallback jsCallback);

    public abstract void appFuncHalfScreenGetDetailInfo(String data, JsCallback jsCallback);

    public abstract void appFuncUpdateCoinBalance(String data, JsCallback jsCallback);

    public abstract void appFuncOnRewardVideoCompleted(String data, JsCallback jsCallback);

    public abstract void appFuncWithdrawOnly(String data, JsCallback jsCallback);

    public abstract void appFuncOnRedPacketRotate(String data, JsCallback jsCallback);

    public abstract void appFuncRefreshVideoPlayPage(String data, JsCallback jsCallback);

    public abstract void appFuncToggleVideoPlay(String data, JsCallback jsCallback);

    /**
     * Like the other setters reached from the page, this runs only when the page asks.
     * configureWebView does not set the behaviour that this call changes.
     */
    public abstract void appFuncSetTransparentWebView(String data, JsCallback jsCallback);

    public abstract void appFuncAppPostMessageToWeb(String data, JsCallback jsCallback);

    public abstract void appFuncCloseVideoActivity(String data, JsCallback jsCallback);

    public abstract void appFuncShowVideoDetailsRetentionDialog(String data, JsCallback jsCallback);

    public abstract void appFuncShowRewardAdv(String data, JsCallback jsCallback);

    // 剪切板
    public abstract void appFuncReadClipboardText(String data, JsCallback jsCallback);

    // 消息推送
    public abstract void appFuncIsNotificationEnabled(String data, JsCallback jsCallback);

    public abstract void appFuncOpenNotificationSettings(String data, JsCallback jsCallback);

    // 日历
    public abstract void appFuncCreateCalendarSchedule(String data, JsCallback jsCallback);

    /**
     * Paired with the create and delete methods around it. The caller learns the result only if
     * the implementation replies through jsCallback, because the handler forwards nothing back on
     * its own.
     */
    public abstract void appFuncHasSameCalendarSchedule(String data, JsCallback jsCallback);

    public abstract void appFuncDeleteCalendarSchedules(String data, JsCallback jsCallback);

    // 透明像素点
    public abstract void appFuncRequestTransparentHitRectSample(String data, JsCallback jsCallback);

    // 微信分享到朋友圈
    public abstract void appFuncWechatShareMoments(String data, JsCallback jsCallback);

    public abstract void appFuncOpenKuaishou(String data, JsCallback jsCallback);

    public abstract void appFuncOpenDouyin(String data, JsCallback jsCallback);

    public abstract void appFuncToWxMiniProgramPay(String data, JsCallback jsCallback);

    public abstract void appFuncGetClockTaskWatchTime(String data, JsCallback jsCallback);

    public abstract void appFuncPullWxAuth(String data, JsCallback jsCallback);

    public abstract void appFuncPullWxMiniprogram(String data, JsCallback jsCallback);

    public abstract void appFuncPullHalfWeb(String data, JsCallback jsCallback);

    public abstract void appFuncRefreshUserInfo(String data, JsCallback jsCallback);

    /**
     * Last of the methods wired in registerAppFunctions. Adding a bridge call means declaring a
     * method here and a matching registration there, and every concrete subclass must then
     * implement the new method before it will compile.
     */
    public abstract void appFuncRefreshVideoPlayPageForAllPages(String data, JsCallback jsCallback);

    // java 调 js

    public void callWeb(String action, String data) {
        // Invokes the page-side handler registered under action and passes data as its payload.
        // The reply callback is empty, so any response from the page is dropped and the caller
        // gets no result. Code that needs the answer has to call webview.callHandler with its own
        // JsCallback.
        webview.callHandler(action, data, new JsCallback() {
            @Override
            public void onCallback(String responseData) {

            }
        });
    }

    /**
     * A final wrapper, so every handler in this class and in subclasses is registered through this
     * one path onto webview. It reads the field directly, so calling it on an instance whose
     * webview is null throws NullPointerException.
     */
    public final void registerHandler(String func, JsHandler jsHandler) {
        webview.registerHandler(func, jsHandler);
    }

}
