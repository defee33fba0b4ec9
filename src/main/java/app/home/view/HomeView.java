/*
 * View callbacks the home screen receives: login result, banners, sign-in records and rewards, pay
 * info and VIP discounts, red packets, home bar counts, liked and wallet lists, orders, return
 * info, token checks, update dialogs and loading states. Most pass a bean from the model package.
 * The banner, liked and wallet lists are raw List, so the compiler does not check their element
 * types.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.FinishTaskBean;
import cc.pelrimex.tool.model.bean.HomeBarBean;
import cc.pelrimex.tool.model.bean.HomeBean;
import cc.pelrimex.tool.model.bean.LoginBean;
import cc.pelrimex.tool.model.bean.OrderBean;
import cc.pelrimex.tool.model.bean.PayInfoBean;
import cc.pelrimex.tool.model.bean.RedPacketConfigBean;
import cc.pelrimex.tool.model.bean.ReturnInfoBean;
import cc.pelrimex.tool.model.bean.ShareConfigBean;
import cc.pelrimex.tool.model.bean.SignInStatusBean;
import cc.pelrimex.tool.model.bean.UnreceivedRedPackeBean;
import cc.pelrimex.tool.model.bean.UpdateInfoBean;
import cc.pelrimex.tool.model.bean.VipLevelDiscountInfoBean;

import java.util.List;

/**
 * 展示列表
 */
public interface HomeView extends BaseView {

    /**
     * Receives the LoginBean produced by a login request.
     */
    void onLoginResult(LoginBean t);

    /**
     * 展示Banner
     */
    void showBanners(List beanList);

    /**
     * 展示签到列表
     */
    void showSignInRecord(SignInStatusBean data);

    /**
     * 更新充值Tab数据
     */
    void showPayInfo(PayInfoBean data, Boolean refresh);

    /**
     * 显示展示价格为0时的特殊样式
     */
    void showVipDiscount(VipLevelDiscountInfoBean discountInfo, boolean updateDiscount);

    /**
     * 更新设置Tab数据
     */
    void showTab(int index);

    /**
     * 显示未领取的红包
     */
    void showUnreceivedRedPacket(UnreceivedRedPackeBean bean);

    /**
     * 更新红包配置
     *
     * @param bean
     */
    void showRedPacketConfig(RedPacketConfigBean bean);

    /**
     * Renders the whole home payload from one HomeBean, apart from the banner and home-bar
     * callbacks.
     */
    void showHome(HomeBean bean);


    /**
     * 展示点赞和喜欢按钮
     */
    void showHomeBar(HomeBarBean data);

    /**
     * 显示我的列表
     *
     * @param bindUserRecordBeans
     */
    void showLikeList(List bindUserRecordBeans);

    /**
     * 展示支付回调结果
     *
     * @param error 错误信息
     * @param bean  0 支付成功 其他支付失败
     */
    void onPayCallback(OrderBean error, int bean);

    /**
     * 完成任务
     */
    void showTaskFinished(FinishTaskBean bean);


    /**
     * 签到失败
     */
    void onSignInFailed();

    /**
     * 设置加载状态
     *
     * @param isLoading
     */

    void setLoadingState(Boolean isLoading);

    /**
     * 加载失败
     */
    void onLoadEmpty();

    /**
     * 对话框展示时禁用刷新
     *
     * @param enabled
     */
    void setRefreshEnabled(boolean enabled);

    /**
     * 处理服务返回的升级数据
     *
     * @param data
     */
    void showUpdateDialog(UpdateInfoBean data);

    /**
     * 隐藏日签对话框
     */
    void hideSignInDialog();

    /**
     * 展示刷新失败界面
     */
    void showNoNetwork();

    /**
     * 刷新完成
     */
    void onRefreshDone();

    /**
     * 加载空画面
     */
    void showSignInEmpty();

    /**
     * 领取签到奖励成功
     */
    void onTaskReward(FinishTaskBean bean);

    /**
     * Signals sign-in success with no payload; the reward itself is delivered through
     * onTaskReward.
     */
    void showSignInSuccess();

    /**
     * Signals that a red packet was opened; onRedPacketClosed is the counterpart for a failed open
     * request.
     */
    void onRedPacketOpened();

    /**
     * 展示任务分享
     * @param data
     */
    void showShareConfig(ShareConfigBean data);

    /**
     * 请求开启红包业务失败
     */
    void onRedPacketClosed();

    /**
     * Takes a raw List, so the compiler does not check the element type of the wallet entries.
     */
    void showWalletList(List data);

    /**
     * Shows return info from a ReturnInfoBean; its failure path is onReturnInfoFailed.
     */
    void showReturnInfo(ReturnInfoBean data);

    /**
     * Takes no arguments, so it carries no detail about which request failed.
     */
    void onError2();

    /**
     * Receives the created OrderBean; the payment outcome is reported separately through
     * onPayCallback.
     */
    void onOrderCreated(OrderBean data);

    /**
     * Takes the OrderBean that describes the failed order.
     */
    void onOrderFailed(OrderBean e);

    /**
     * 回归信息请求失败
     */
    void onReturnInfoFailed();

    /**
     * 登录状态检查结果，请求失败时为 0
     */
    void onTokenChecked(int status);

    /**
     * 已用小程序登录凭证换到 token
     */
    void onTokenRefreshed();

    /**
     * 用户基础信息上报结果
     */
    void onUserInfoReported(boolean canRefresh);

    /**
     * 升级信息请求失败
     */
    void hideProgress();

    /**
     * 用户信息已更新，需要刷新登录状态
     */
    void onLoginFailed();
}
