/*
 * Drives the startup remote calls: an IP check, the full app configuration and the splash ad, each
 * reported back to an IConfigView. A loaded configuration is stored in the shared AppConfig fields
 * and also sets AppState.homeGroupTag from the last digit of AppState.deviceId, so deviceId must
 * be set before the config result arrives for grouping to apply. Failures of the IP check and of
 * the config load still call the view's continue methods, so startup goes on without their data.
 */
package app.presenter;

import support.AppConfig;
import app.base.BasePresenter2;
import contract.IConfigPresenter;
import contract.IConfigView;
import app.support.AppState;
import app.support.RxSchedulers;
import util.StringDecoder;

import android.text.TextUtils;

import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.CheckIpBean;
import cc.pelrimex.tool.model.bean.ConfigBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

public class ConfigPresenter extends BasePresenter2<IConfigView> implements IConfigPresenter {

    @Override
    public void loadAgreement() {
        addDisposable(RemoteRepository.getInstance().getCheckIpInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(checkIpBean -> {
                    onCheckIpLoaded(checkIpBean);
                }, throwable -> {
                    onCheckIpFailed(throwable);
                }));
    }
    public final void onCheckIpLoaded(CheckIpBean checkIpBean) {
        view.showIpCheck(checkIpBean);
    }
    /**
     * A failed IP check is logged and then reported through view.onConfigLoaded instead of
     * showIpCheck, so the view is told to continue rather than left waiting.
     */
    public final void onCheckIpFailed(Throwable throwable) {
        LogUtils.e(throwable);
        view.onConfigLoaded();
    }

    @Override
    public void getAllConfig() {
        addDisposable(RemoteRepository.getInstance().getAllConfig()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(configBean -> {
                    onConfigLoaded(configBean);

                }, throwable -> {
                    onConfigFailed(throwable);
                }));
    }
    public final void onConfigLoaded(ConfigBean configBean) {
        // The bean is stored globally even when null, replacing any earlier config; the group tag
        // is recomputed straight after so both come from the same response.
        AppConfig.appConfig = configBean;
        applyHomeGroupConfig(configBean);
        // Each link of the chain is null-checked; if any is missing, AppConfig.wechatAppId keeps
        // its previous value rather than being cleared.
        if (configBean != null
                && configBean.getMapData() != null
                && configBean.getMapData().getApp_base_config() != null
                && configBean.getMapData().getApp_base_config().getWechat_appid() != null) {
            AppConfig.wechatAppId = configBean.getMapData().getApp_base_config().getWechat_appid().getItemValue();
        }
        if (view != null) {
            view.onAllConfigLoaded();
        }
    }
    /**
     * The view gets the same onAllConfigLoaded call as on success, so startup continues;
     * AppConfig.appConfig is left unchanged here.
     */
    public final void onConfigFailed(Throwable throwable) {
        LogUtils.e(throwable);
        if (view != null) {
            view.onAllConfigLoaded();
        }
    }

    @Override
    public void loadSplashAd() {
        addDisposable(RemoteRepository.getInstance().getSplashAdInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(adInfoBean -> {
                            onSplashAdLoaded(adInfoBean);
                        }, throwable -> {
                            onSplashAdFailed(throwable);
                        }
                ));
    }

    public final void onSplashAdLoaded(AdInfoBean adInfoBean) {
        view.showAd2(adInfoBean);
    }

    public final void onSplashAdFailed(Throwable throwable) {
        LogUtils.e(throwable);
        view.showAdEmpty();
    }

    // Picks the user group whose configured digits contain the last digit of the device id
    public final void applyHomeGroupConfig(ConfigBean configBean) {
        // The tag is reset first so every early return below leaves it empty instead of holding a
        // group from an earlier config.
        AppState.homeGroupTag = "";
        if (configBean == null
                || configBean.getMapData() == null
                || configBean.getMapData().getHome_group_user_config() == null
                || TextUtils.isEmpty(AppState.deviceId)) {
            return;
        }

        String lastDigit = extractLastDigit(AppState.deviceId);
        if (TextUtils.isEmpty(lastDigit)) {
            return;
        }

        ConfigBean.MapData.HomeGroupUserConfig homeGroupUserConfig = configBean.getMapData().getHome_group_user_config();
        String groupA = homeGroupUserConfig.getDeviceIdAGroup() == null
                ? ""
                : homeGroupUserConfig.getDeviceIdAGroup().getItemValue();
        String groupB = homeGroupUserConfig.getDeviceIdBGroup() == null
                ? ""
                : homeGroupUserConfig.getDeviceIdBGroup().getItemValue();
        // Group A is tested first, so a digit listed in both groups gets group A's tag, and a
        // digit in neither leaves the tag empty. Example: deviceId "ab37x" gives "7", and groupA
        // "1,3,5,7,9" contains "7", so the first branch runs.
        if (containsText(groupA, lastDigit)) {
            AppState.homeGroupTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (containsText(groupB, lastDigit)) {
            AppState.homeGroupTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Scans from the end and returns the rightmost digit as a one-character string, skipping
     * trailing non-digits: "ab37x" gives "7", "abc" gives "". Character.isDigit also accepts
     * non-ASCII digits.
     */
    public final String extractLastDigit(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        for (int i = value.length() - 1; i >= 0; i--) {
            char c = value.charAt(i);
            if (Character.isDigit(c)) {
                return String.valueOf(c);
            }
        }
        return "";
    }

    /**
     * Plain substring test that is false when either side is null or empty; with a config value
     * such as "13579" it acts as a set of single digits.
     */
    public final boolean containsText(String source, String keyword) {
        return !TextUtils.isEmpty(source)
                && !TextUtils.isEmpty(keyword)
                && source.contains(keyword);
    }

}
