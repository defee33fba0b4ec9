/*
 * Loads one home page's data from RemoteRepository and passes the results to the attached
 * HomeViewCallback. Each request is registered with addDisposable and run through
 * RxSchedulers.applySchedulers. Every handler checks view for null, so results that arrive after
 * the view is gone are dropped. The template list ends in onTemplateLoaded or showNetError. Both
 * paged template requests share onModelLoaded and onLoadMoreFailed, and the exposure report ends
 * in onRetry(false) whether it succeeds or fails.
 */
package app.presenter;

import app.base.BasePresenter2;
import app.home.view.HomeDataSource;
import app.home.view.HomeViewCallback;
import app.support.RxSchedulers;

import cc.pelrimex.tool.model.bean.HomeModelBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

public class HomeListPresenter extends BasePresenter2<HomeViewCallback> implements HomeDataSource {

    @Override
    public void getHomeModelData(String pageKey) {
        addDisposable(RemoteRepository.getInstance().getHomeModelData(pageKey)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onHomeModelLoaded, this::onHomeModelError));
    }

    private void onHomeModelLoaded(List<HomeModelBean> list) {
        if (view != null) {
            view.onTemplateLoaded(list);
        }
    }

    private void onHomeModelError(Throwable throwable) {
        // The error is logged before the view is told.
        LogUtils.e(throwable);
        if (view != null) {
            view.showNetError();
        }
    }

    @Override
    public void getTemplateFourteenPageInfo(int pageNum, int pageSize, String instanceKey, String requestId) {
        // Template 14 pages and sort-template pages use the same handlers, so the view cannot tell
        // from the callback which request a page answers.
        addDisposable(RemoteRepository.getInstance().getTemplateFourteenPageInfo(pageNum, pageSize, instanceKey, requestId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onModelPageLoaded, this::onModelPageError));
    }

    @Override
    public void getSortTemplateInfo(int pageNum, int pageSize, String instanceKey) {
        addDisposable(RemoteRepository.getInstance().getSortTemplateInfo(pageNum, pageSize, instanceKey)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onModelPageLoaded, this::onModelPageError));
    }

    private void onModelPageLoaded(HomeModelBean bean) {
        if (view != null) {
            view.onModelLoaded(bean);
        }
    }

    private void onModelPageError(Throwable throwable) {
        LogUtils.e(throwable);
        if (view != null) {
            view.onLoadMoreFailed();
        }
    }

    /**
     * 上报本轮曝光过的书籍（requestId 为本轮的 key），之后由页面重新请求模块数据
     */
    @Override
    public void getHomeModelByIds(List<Integer> bookIds, String requestId) {
        // The report's result is discarded. Only its completion matters, because it triggers the
        // reload.
        addDisposable(RemoteRepository.getInstance().exposureReport(bookIds, requestId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onExposureReported, this::onExposureReportError));
    }

    private void onExposureReported(Object result) {
        if (view != null) {
            view.onRetry(false);
        }
    }

    private void onExposureReportError(Throwable throwable) {
        LogUtils.e(throwable);
        // Failure also asks the view to reload, so the page refreshes even when the report is
        // lost.
        if (view != null) {
            view.onRetry(false);
        }
    }
}
