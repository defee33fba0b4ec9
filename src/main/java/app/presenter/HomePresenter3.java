/*
 * Feeds the home screen with page data, ad counts and rewards, history, corner data, a dialog ad,
 * group user info and like binding, each fetched through RemoteRepository with its subscription
 * kept by addDisposable. Every callback that touches the view first checks view for null, so
 * results that arrive while it is null are dropped. Two PreferenceStore flags shape the page
 * request. homeFirstLoadKey is read with a default of true and cleared after a successful load. In
 * limited mode, altBranchKey chooses between two fixed branches. Some requests, such as the device
 * record report, never reach the view.
 */
package app.presenter;

import app.base.BasePresenter2;
import app.home.view.HomePresenterContract;
import app.home.view.HomeView2;

import support.AppConfig;
import app.support.RxSchedulers;

import util.PreferenceStore;

import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.ClockCornerBean;
import cc.pelrimex.tool.model.bean.DeviceAdRecordNum;
import cc.pelrimex.tool.model.bean.HistoryVideoBean;
import cc.pelrimex.tool.model.bean.HomeBean;
import cc.pelrimex.tool.model.bean.UserAdvCountBean;
import cc.pelrimex.tool.model.bean.queryBean.ReportDeviceRecordNumParam;
import cc.pelrimex.tool.model.bean.queryBean.WatchAdAwardScoreParam;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;
import util.StringDecoder;

public class HomePresenter3 extends BasePresenter2 implements HomePresenterContract {

    @Override
    public void loadHomePage(String branch) {
        // 受限模式下使用固定的分支
        if (AppConfig.limitedMode) {
            // In limited mode the caller's branch is discarded in favour of a fixed decoded
            // branch, which is replaced by a second one when the alt-branch preference is true.
            // Outside limited mode the branch passes through unchanged.
            branch = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (PreferenceStore.getInstance().getBoolean(AppConfig.altBranchKey)) {
                branch = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }

        // Also sends the first-load flag. It defaults to true, so every request before the first
        // success that finds a view attached carries true.
        addDisposable(RemoteRepository.getInstance().getHomePageData(branch, PreferenceStore.getInstance().getBoolean(AppConfig.homeFirstLoadKey, true))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onHomePageLoaded, this::onHomePageError));
    }

    private void onHomePageError(Throwable throwable) {
        LogUtils.e(throwable);
        if (view != null) {
            ((HomeView2) view).showNetError();
        }
    }

    private void onHomePageLoaded(HomeBean bean) {
        // The flag is cleared only inside the view check, so a success that arrives with view null
        // leaves the next request still marked as a first load.
        if (view != null) {
            // 首页数据加载成功后清除该标记
            PreferenceStore.getInstance().putBoolean(AppConfig.homeFirstLoadKey, false);
            ((HomeView2) view).onHomeData(bean);
        }
    }

    @Override
    public void getDeviceAdRecordNum(String deviceId) {
        addDisposable(RemoteRepository.getInstance().getDeviceAdRecordNum(deviceId)
                .compose(RxSchedulers::applySchedulers).subscribe(this::onDeviceAdRecordLoaded, this::onDeviceAdRecordError));
    }

    /**
     * A failed count still reaches the view as null, and the view call comes before logging.
     */
    private void onDeviceAdRecordError(Throwable throwable) {
        if (view != null) {
            ((HomeView2) view).onDeviceAdRecordNum(null);
        }
        LogUtils.e(throwable);
    }

    private void onDeviceAdRecordLoaded(DeviceAdRecordNum bean) {
        if (view != null) {
            ((HomeView2) view).onDeviceAdRecordNum(bean);
        }
    }

    @Override
    public void getClockCornerList() {
        addDisposable(RemoteRepository.getInstance().getClockCornerList()
                .compose(RxSchedulers::applySchedulers).subscribe(this::onClockCornerLoaded, this::onClockCornerError));
    }

    /**
     * A failed corner request is reported to the view as null data, in the same way as the device
     * count.
     */
    private void onClockCornerError(Throwable throwable) {
        LogUtils.e(throwable);
        if (view != null) {
            ((HomeView2) view).onCornerData(null);
        }
    }

    private void onClockCornerLoaded(ClockCornerBean bean) {
        if (view != null) {
            ((HomeView2) view).onCornerData(bean);
        }
    }

    @Override
    public void reportDeviceAdRecordNum(String deviceId) {
        // Wraps deviceId in a ReportDeviceRecordNumParam. The response is ignored and errors are
        // only logged, so the view never hears about this report.
        addDisposable(RemoteRepository.getInstance().reportDeviceAdRecordNum(new ReportDeviceRecordNumParam(deviceId))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(o -> onReportDeviceRecordDone(o), e -> logReportDeviceRecordError(e)));
    }

    private static void logReportDeviceRecordError(Throwable e) {
        LogUtils.e(e);
    }

    private static void onReportDeviceRecordDone(Object o) {
    }

    @Override
    public void loadHomeDialogAd() {
        // The ad key sent is a fixed decoded string. Failures are only logged and the view is not
        // called.
        addDisposable(RemoteRepository.getInstance().getHomeDialogAdInfo(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(adInfoBean -> onHomeDialogAdLoaded(adInfoBean), e -> logHomeDialogError(e)));
    }

    private static void logHomeDialogError(Throwable e) {
        LogUtils.e(e);
    }

    private void onHomeDialogAdLoaded(AdInfoBean bean) {
        if (view != null) {
            ((HomeView2) view).onAdInfo(bean);
        }
    }

    @Override
    public void getHomeHistory() {
        // History failures are only logged and the view receives nothing, unlike the corner and
        // device count paths, which pass null.
        addDisposable(RemoteRepository.getInstance().getHomeHistory()
                .compose(RxSchedulers::applySchedulers).subscribe(this::onHomeHistoryLoaded, this::logHistoryError));
    }

    private void logHistoryError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    private void onHomeHistoryLoaded(HistoryVideoBean.History history) {
        if (view != null) {
            ((HomeView2) view).bindHistory(history);
        }
    }

    @Override
    public void loadGroupUserInfo() {
        // Group user failures are likewise only logged, with no view call.
        addDisposable(RemoteRepository.getInstance().getGroupUserInfo()
                .compose(RxSchedulers::applySchedulers).subscribe(this::onGroupUserInfoLoaded, this::logGroupUserError));
    }

    private void logGroupUserError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    private void onGroupUserInfoLoaded(UserAdvCountBean bean) {
        if (view != null) {
            ((HomeView2) view).onUserAdvCount(bean);
        }
    }

    @Override
    public void watchAdAwardScore(WatchAdAwardScoreParam param) {
        // The score shown in the toast comes from the request param, not from the response. The
        // response Boolean is passed alongside it.
        addDisposable(RemoteRepository.getInstance().watchAdAwardScore(param)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(b -> onWatchAdAwarded(param, b), e -> logWatchAdError(e)));
    }

    private void onWatchAdAwarded(WatchAdAwardScoreParam param, Boolean b) {
        if (view != null) {
            ((HomeView2) view).showAdToast(b, param.getAwardScore());
        }
    }

    private static void logWatchAdError(Throwable e) {
        LogUtils.e(e);
    }

    @Override
    public void bindLike2(List<Integer> ids) {
        // The outcome of bindLike reaches the view as a flag: true after any successful response
        // whatever its content, and false after an error.
        addDisposable(RemoteRepository.getInstance().bindLike(ids)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(o -> onBindLikeSuccess(o), e -> onBindLikeError(e)));
    }

    private void onBindLikeError(Throwable e) {
        LogUtils.e(e);
        if (view != null) {
            ((HomeView2) view).onHomeVisible(false);
        }
    }

    private void onBindLikeSuccess(Object o) {
        if (view != null) {
            ((HomeView2) view).onHomeVisible(true);
        }
    }
}
