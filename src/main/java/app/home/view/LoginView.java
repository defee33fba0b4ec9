/*
 * View callbacks for login: user info and agreement state, login, register and bind results, plus
 * error, timeout, logout and loading states.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.BindBean;
import cc.pelrimex.tool.model.bean.LoginBean;
import cc.pelrimex.tool.model.bean.UserInfoBean;

/**
 * 登录 View 接口
 */
public interface LoginView extends BaseView {
    /**
     * 显示用户信息
     *
     * @param userInfoBean
     */
    void showUserInfo(UserInfoBean userInfoBean);

    /**
     * 更新展示协议勾选状况
     *
     * @param userAgreed
     * @param userPrivacy
     * @param promotionalMessages
     */
    void updateAgreementStatus(Boolean userAgreed, Boolean userPrivacy, Boolean promotionalMessages);

    /**
     * 刷新页面
     */
    void onNetworkError();

    /**
     * 隐藏加载状态
     */
    void hideLoading();

    /**
     * 展示模拟登录的错误
     */
    void showLoginError();

    /**
     * on 模拟登录超时
     */
    void onLoginTimeout();

    /**
     * on 退出登录
     */
    void onLogout();

    /**
     * Receives the LoginBean from a code-based login, kept apart from the onLoginSuccess and
     * onLoginFailed pair.
     */
    void onLoginWithCode(LoginBean loginBean);

    void onBindSuccess(BindBean bindBean);

    /**
     * The failure path also passes a BindBean, so the bean can carry the failure details.
     */
    void onBindFailed(BindBean t);

    void onLoginSuccess(LoginBean data);

    void onLoginFailed(LoginBean t);

    void onRegisterSuccess(LoginBean loginBean);
}
