/*
 * Holds the attached view in two fields and collects RxJava subscriptions. detachView clears the
 * subscriptions together with both fields.
 */
package app.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基类 Presenter。
 *
 * 持有 View（view 与 mView 是同一个对象），收集 RxJava 订阅，解绑 View 时统一取消。
 */
public abstract class BasePresenter2<V extends BaseView> implements BasePresenter {

    public V view;

    public V mView;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(BaseView view) {
        // This cast is unchecked: a view of another type fails only where it is later used as V.
        this.view = (V) view;
        this.mView = this.view;
    }

    @Override
    public void detachView() {
        // clear keeps the container usable, so the presenter can be attached again and take new
        // subscriptions.
        disposables.clear();
        view = null;
        mView = null;
    }

    /**
     * 收集 RxJava 订阅，在 detachView 时统一取消
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }
}
