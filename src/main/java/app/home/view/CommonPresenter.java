package app.home.view;

import app.base.BasePresenter;

/**
 * 不请求数据的页面用的 Presenter 接口
 */
public interface CommonPresenter extends BasePresenter {
}
