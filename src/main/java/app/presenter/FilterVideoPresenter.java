/*
 * Loads the filtered video list and the set of available filter conditions, each with one
 * RemoteRepository request whose subscription is kept through addDisposable. Results go to the
 * view cast as VideoFilterView. On failure the same view method receives null before the error
 * message is logged, so a null argument is how the view learns that a load failed.
 */
package app.presenter;

import app.base.BasePresenter2;

import app.home.view.VideoFilterPresenter;
import app.home.view.VideoFilterView;

import app.support.RxSchedulers;

import cc.pelrimex.tool.model.bean.FilterVideoListBean;
import cc.pelrimex.tool.model.bean.VideoConditionBean;
import cc.pelrimex.tool.model.bean.queryBean.FilterVideoQuery;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

import util.StringDecoder;

/**
 * desc: 分类筛选
 */
public class FilterVideoPresenter extends BasePresenter2 implements VideoFilterPresenter {

    @Override
    public void getFilterVideoList(FilterVideoQuery query) {
        // The query is passed through unchanged, so any filter or paging values are whatever the
        // caller set.
        addDisposable(RemoteRepository.getInstance().getFilterVideoList(query)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onFilterVideoListLoaded, this::onFilterVideoListError));
    }

    private void onFilterVideoListError(Throwable throwable) {
        ((VideoFilterView) view).showFilterVideoList(null);
        LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable.getMessage());
    }

    private void onFilterVideoListLoaded(FilterVideoListBean bean) {
        ((VideoFilterView) view).showFilterVideoList(bean);
    }

    @Override
    public void getFilterVideoCondition() {
        // Takes no arguments, and the conditions are fetched again on every call with nothing
        // cached here.
        addDisposable(RemoteRepository.getInstance().getFilterVideoCondition()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(this::onFilterConditionLoaded, this::onFilterConditionError));
    }

    /**
     * Mirrors the list error path: null goes to showVideoCondition, then the message is logged
     * under a decoded tag.
     */
    private void onFilterConditionError(Throwable throwable) {
        ((VideoFilterView) view).showVideoCondition(null);
        LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable.getMessage());
    }

    private void onFilterConditionLoaded(VideoConditionBean bean) {
        ((VideoFilterView) view).showVideoCondition(bean);
    }
}
