package app.base;

import androidx.viewbinding.ViewBinding;

/**
 * MVP 页面基类，与 BaseActivity2 相同（一键登录页用这个名字）。
 */
public abstract class BaseMvpActivity<B extends ViewBinding, P extends BasePresenter> extends BaseActivity2<B, P> {
}
