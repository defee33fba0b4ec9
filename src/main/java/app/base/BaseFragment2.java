/*
 * Extends BaseFragment with a presenter that is created and attached in onViewCreated, a run of
 * empty hooks, and a one-time lazy load. The hooks run in this order: binding, BaseFragment's
 * view-created and event hooks, view setup with savedInstanceState, data loading, then listeners.
 * lazyLoaded lets onLazyLoad and lazyLoad run once per view, at the first moment the fragment is
 * resumed and not hidden. onDestroyView resets the flag and detaches the presenter.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * MVP 基类 Fragment：在 BaseFragment 之上创建 Presenter 并绑定本页面。
 *
 * View 创建后依次：创建 Presenter，binding 回调，初始化控件，加载数据，设置监听；
 * 页面第一次对用户可见时（resume 且未隐藏）回调 onLazyLoad / lazyLoad。
 * 同一步骤有几个名字（各页面用的名字不同），子类覆盖其中任意一个即可。
 */
public abstract class BaseFragment2<P extends BasePresenter, B extends ViewBinding> extends BaseFragment<B> {

    public P presenter;

    public B mBinding;

    protected boolean lazyLoaded;

    @Override
    public int getLayoutId() {
        // getLayoutResId returns 0 unless overridden, so a subclass must override one of the two
        // with a real layout.
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public P createPresenter() {
        // makePresenter returns null by default, and onViewCreated calls attachView on the result,
        // so one of the two must be overridden.
        return makePresenter();
    }

    public P makePresenter() {
        return null;
    }

    @Override
    public B initBinding(View view) {
        // bind delegates to createViewBinding, which returns null unless overridden.
        return bind(view);
    }

    public B bind(View view) {
        return createViewBinding(view);
    }

    public B createViewBinding(View view) {
        return null;
    }

    // ---- binding 已创建 ----

    public void bindViews(B binding) {
    }

    public void bindViewBinding(B binding) {
    }

    // ---- 初始化控件 ----

    public void onInit(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void onInitView(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    // ---- 加载数据 ----

    public void initData() {
    }

    public void loadConditions() {
    }

    // ---- 设置监听 ----

    public void initListener() {
    }

    // ---- 第一次可见 ----

    public void onLazyLoad() {
    }

    public void lazyLoad() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // binding was set in onCreateView, which runs before this method.
        mBinding = binding;
        // Created before super.onViewCreated so the presenter already exists inside
        // onViewCreated(Bundle) and subscribeEvents.
        presenter = createPresenter();
        // The fragment must implement BaseView, because the cast throws otherwise.
        presenter.attachView((BaseView) this);

        bindViews(binding);
        bindViewBinding(binding);

        super.onViewCreated(view, savedInstanceState);

        onInit(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        onInitView(savedInstanceState);
        initData(savedInstanceState);

        initData();
        loadConditions();

        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a fragment that is not resumed leaves the load for onResume.
        if (!hidden && isResumed()) {
            dispatchLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        // Reset so a fragment whose view is recreated loads again on its next resume.
        lazyLoaded = false;
    }

    private void dispatchLazyLoad() {
        if (lazyLoaded || isHidden()) {
            return;
        }
        // Set before the callbacks, so a second dispatch made during them returns early.
        lazyLoaded = true;
        onLazyLoad();
        lazyLoad();
    }
}
