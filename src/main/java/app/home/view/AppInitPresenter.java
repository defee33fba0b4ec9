/*
 * Presenter contract for app startup: SDK setup that needs an Android Context, plus fetching user
 * info.
 */
package app.home.view;

import android.content.Context;

import app.base.BasePresenter;

public interface AppInitPresenter extends BasePresenter {
    //初始化SDK
    void initSdk(Context context);

    /**
     * 获取用户信息
     */
    void getUserInfo();
}
