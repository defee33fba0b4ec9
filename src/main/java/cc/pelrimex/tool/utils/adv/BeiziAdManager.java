/*
 * Creates and loads BeiZis native (draw) ads and splash ads, places each loaded ad view into a
 * container the caller passes in, and reports progress through small callback interfaces. Callers
 * should run init once before asking for ads; it starts the SDK with or without an extra stored
 * preference value. Native ads fit the screen width minus margins, while splash ads request the
 * full screen size. The most recent splash ad is kept in a static field, and its own listener
 * reads that field back when the ad loads or closes.
 */
package cc.pelrimex.tool.utils.adv;

import app.support.AppState;
import app.support.UserStateCache;

import util.DensityUtils;
import util.DensityUtils2;
import app.support.DisplayUtils;
import util.PreferenceStore;

import cc.pelrimex.tool.App;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.BeiZis;
import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.beizi.fusion.SplashAd;
import com.blankj.utilcode.util.LogUtils;

import util.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class BeiziAdManager {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Holds the latest splash ad. Each call to getSplashAd replaces it, and the listener callbacks
     * act on whichever instance is stored at that moment.
     */
    private static SplashAd splashAd;

    public static SplashAd getSplashAd2() {
        return splashAd;
    }

    /**
     * Builds a native ad whose listener swaps the loaded view into container and reports show,
     * close or error to the optional callback. The width argument picks the aspect ratio below and
     * is also passed to the NativeAd constructor.
     */
    public static NativeAd getDrawAd(Context context, String adId, ViewGroup container, int width, int margin, String showCacheId,BZDarwCallback callback){
        NativeAd nativeAd = new NativeAd(context, adId, new NativeAdListener() {
            @Override
            public void onAdClick() {
                LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));

            }
            @Override
            public void onAdClosed() {
                LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(container!=null && container.getChildCount()>0){
                    container.removeAllViews();
                }
                if(callback!=null){
                    callback.close();
                }
            }
            @Override
            public void onAdLoaded(View view) {
                LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A load that delivers no view is treated like a failure and reported through
                // error().
                if(view != null) {
                    //将加载好的View传递给需要展示的widget
                    if(container.getChildCount()>0){
                        container.removeAllViews();
                    }
                    container.addView(view);
                    if(callback!=null){
                        callback.show();
                    }
                    // Each successful display bumps a counter keyed by showCacheId and adId joined
                    // with a decoded string, so counts are kept separately for each such pair.
                    UserStateCache cache = new UserStateCache();
                    cache.incrementCounter( showCacheId+ StringDecoder.decode(new byte[]{}, new byte[]{})+adId);
                } else {
                    if(callback!=null){
                        callback.error();
                    }
                }
            }
            @Override
            public void onAdFailed(int errorCode) {
                LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode);
                if(callback!=null){
                    callback.error();
                }
            }
            @Override
            public void onAdShown() {
                LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));

            }

            @Override
            public void onAdClosed(View view) {
                LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(container!=null && container.getChildCount()>0){
                    container.removeAllViews();
                }
                if(callback!=null){
                    callback.close();
                }
            }
        }, 5000,width);

        // Ad width in dp: the screen width in px minus twice the margin converted to px, then
        // converted back to dp.
        int widthPixel = DensityUtils.px2dp(DisplayUtils.getScreenWidth() - DensityUtils2.dp2px(margin)*2);
        // Multiplying before dividing keeps integer precision. With a width of 360 dp, mode 3 uses
        // 720/1280, giving 360*720/1280 = 202. Any other value uses 80/357, giving 360*80/357 =
        // 80.
        if(width==3){
            nativeAd.loadAd(widthPixel,widthPixel * 720/1280);
        }else{
            nativeAd.loadAd(widthPixel, widthPixel * 80/357);
        }
        return nativeAd;
    }

    /**
     * Requests a full-screen splash ad. The ad is shown in container as soon as it loads, and the
     * callback hears showAd, clickToJump, endAd or noAd.
     */
    public static SplashAd getSplashAd(Context context, String adId, ViewGroup container,BZSplashCallback callback){
        splashAd = new SplashAd(context, null, adId, new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Reads the static field rather than a local, so the ad shown is the instance
                // stored at load time.
                if(getSplashAd2()!=null) {
                    getSplashAd2().show(container);
                }else{
                    if(callback!=null) {
                        callback.noAd();
                    }
                }
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdClicked() {
                LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(callback!=null) {
                    callback.clickToJump();
                }
            }

            @Override
            public void onAdClosed() {
                LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Cancels the stored ad with the creating context before signalling the end to the
                // caller.
                if(getSplashAd2()!=null) {
                    getSplashAd2().cancel(context);
                }
                if(callback!=null) {
                    callback.endAd();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode);
                if(callback!=null) {
                    callback.noAd();
                }
            }

            @Override
            public void onAdShown() {
                if(callback!=null) {
                    callback.showAd();
                }
                LogUtils.iTag(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        },5000);

        // The full screen size in dp is requested as the splash ad size.
        int widthPixel= DensityUtils.px2dp(DisplayUtils.getScreenWidth());  //屏幕宽度
        int heightPixel=DensityUtils.px2dp(DisplayUtils.getScreenHeight());    //屏幕高度
        splashAd.loadAd(widthPixel, heightPixel);
        return splashAd;
    }

    public static boolean isInit;
    /**
     * Starts the SDK once. When the preference for AppState.textM0 is null or empty, the short
     * init is used. Otherwise that stored string is passed as the last argument of the longer
     * overload.
     */
    public static void init(){
        if(!isInit) {
            if(TextUtils.isEmpty(PreferenceStore.getInstance().getString(AppState.textM0))){
                BeiZis.init(App.getStaticContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }else{
                BeiZis.init(App.getStaticContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), null, null,PreferenceStore.getInstance().getString(AppState.textM0));
            }
        }
        // Set after either branch, so later calls do nothing.
        isInit = true;
    }

    /**
     * Splash outcomes: showAd on display, clickToJump on click, endAd on close, and noAd on
     * failure or when no ad is stored at load time.
     */
    public interface BZSplashCallback{
        void endAd();
        void noAd();
        void clickToJump();
        void showAd();
    }
    /**
     * Native ad outcomes: show after the view is added, close when the ad closes and the container
     * is cleared, and error on failure or a load with no view.
     */
    public interface BZDarwCallback{
        void show();
        void close();
        void error();
    }
}
