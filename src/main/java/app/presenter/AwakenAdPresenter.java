/*
 * Fetches the awaken ad from the remote repository and hands it to the attached AdDetailView.
 * loadProfile starts the request, and exactly one of the two final callbacks receives its result
 * or its error. On an error the throwable is logged and the view's onBack is called, so the screen
 * leaves instead of showing an empty ad.
 */
package app.presenter;

import app.base.BasePresenter2;
import app.home.view.AdDetailView;
import app.home.view.AvatarPresenter;
import app.support.RxSchedulers;

import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import com.blankj.utilcode.util.LogUtils;

public class AwakenAdPresenter extends BasePresenter2<AdDetailView> implements AvatarPresenter {

    @Override
    public void loadProfile() {
        addDisposable(RemoteRepository.getInstance().getAwakenAdInfo()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(adInfoBean -> {
                            onAwakenAdLoaded(adInfoBean);
                        }, throwable -> {
                            onAwakenAdFailed(throwable);
                        }
                ));
    }

    public final void onAwakenAdLoaded(AdInfoBean adInfoBean) {
        view.showAdDetail(adInfoBean);
    }

    public final void onAwakenAdFailed(Throwable throwable) {
        LogUtils.e(throwable);
        view.onBack();
    }
}
