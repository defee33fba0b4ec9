/*
 * Connects the search screen to the remote repository: hot search items, keyword search results,
 * search reports, and a token from getOssToken for an upload from a given Uri. Both search lists
 * go to the view's show methods with null on failure, so the view treats null as the empty case.
 * handleDeepLink does not read the Uri itself; it carries it into the callbacks and passes it,
 * with the token or with null, to uploadWithOss.
 */
package app.presenter;

import android.net.Uri;

import app.base.BasePresenter2;
import app.home.view.SearchView;
import app.support.RxSchedulers;

import cc.pelrimex.tool.model.bean.OssInfoBean;
import cc.pelrimex.tool.model.bean.SearchVideoListBean;
import cc.pelrimex.tool.model.bean.queryBean.SearchReportQuery;
import cc.pelrimex.tool.model.bean.queryBean.SearchResourceQuery;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

import util.StringDecoder;

public class SearchPresenter extends BasePresenter2<SearchView> implements app.home.view.SearchPresenter {

    @Override
    public void getHotSearchResource() {
        addDisposable(RemoteRepository.getInstance().getHotSearchResource()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onHotSearchLoaded,
                        throwable -> {
                            onHotSearchFailed(throwable);
                        }
                ));
    }

    /**
     * Hot search results go to showMoreSearchVideos, not showSearchVideos, keeping them apart from
     * keyword results.
     */
    public final void onHotSearchLoaded(SearchVideoListBean searchVideoListBean) {
        view.showMoreSearchVideos(searchVideoListBean);
    }
    public final void onHotSearchFailed(Throwable throwable) {
        view.showMoreSearchVideos(null);
        LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable.getMessage());
    }

    @Override
    public void handleDeepLink(Uri uri) {
        addDisposable(RemoteRepository.getInstance().getOssToken()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(ossInfoBean -> {
                            onOssTokenLoaded(uri, ossInfoBean);
                        }, throwable -> {
                            onOssTokenFailed(uri, throwable);
                        }
                ));
    }

    public final void onOssTokenLoaded(Uri uri, OssInfoBean ossInfoBean) {
        view.uploadWithOss(ossInfoBean, uri);
    }
    /**
     * The throwable is not logged here; the view gets a null OssInfoBean with the same uri, so
     * uploadWithOss must handle a missing token.
     */
    public final void onOssTokenFailed(Uri uri, Throwable throwable) {
        view.uploadWithOss(null, uri);
    }

    @Override
    public void searchReport(SearchReportQuery query) {
        addDisposable(RemoteRepository.getInstance().searchReport(query)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(o -> {
                            // Report responses are dropped; an error is logged through
                            // logSearchError, and nothing reaches the view either way.
                            ignoreReportResult(o);
                        }, throwable -> {
                            logSearchError(throwable);
                        }
                ));
    }

    public static void ignoreReportResult(Object o) {
    }

    public static void logSearchError(Throwable throwable) {
        LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable.getMessage());
    }

    @Override
    public void searchResource(SearchResourceQuery query) {
        addDisposable(RemoteRepository.getInstance().searchResource(query)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(searchVideoListBean -> {
                            onSearchResourceLoaded(searchVideoListBean);
                        }, throwable -> {
                            onSearchResourceFailed(throwable);
                        }
                ));
    }

    public final void onSearchResourceLoaded(SearchVideoListBean searchVideoListBean) {
        view.showSearchVideos(searchVideoListBean);
    }
    /**
     * A failed search still calls showSearchVideos, with null, before logging, so the view is
     * updated on every search outcome.
     */
    public final void onSearchResourceFailed(Throwable throwable) {
        view.showSearchVideos(null);
        LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable.getMessage());
    }

}
