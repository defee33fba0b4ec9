/*
 * Declares the presenter calls for linking an account: picking a login type, asking for a verify
 * code, checking whether the account is already bound, and logging in, binding or merging, each
 * with its own query object.
 */
package app.home.view;

import app.base.BasePresenter;

import cc.pelrimex.tool.model.bean.queryBean.BindQuery;
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery;
import cc.pelrimex.tool.model.bean.queryBean.MergeQuery;

/**
 * 账号绑定 Presenter 接口
 */
public interface AccountBindPresenter extends BasePresenter {
    /**
     * 选择登录方式
     *
     * @param loginType
     */
    void selectLoginType(int loginType);

    /**
     * Takes its target as a plain String, while login, bind and merge each take a query bean.
     */
    void getVerifyCode(String query);

    void checkBindStatus();

    void doLogin(LoginQuery query);

    void doBind(BindQuery query);

    void doMerge(MergeQuery query);

    void getUserInfo();
}
