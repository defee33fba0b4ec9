package app.base;

/**
 * 所有 Presenter 接口的父接口：页面创建时绑定 View，销毁时解绑。
 */
public interface BasePresenter {

    void attachView(BaseView view);

    void detachView();
}
