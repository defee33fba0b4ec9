/*
 * Fetches the message list through loadCustomerService and hands it to the MessageView. On failure
 * the view receives null through the same method, so showMessageList has to treat null as the
 * empty case.
 */
package app.presenter;

import app.base.BasePresenter2;
import app.home.view.MessageView;
import app.home.view.SettingsPresenter;
import app.support.RxSchedulers;

import cc.pelrimex.tool.model.bean.MessageListBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import util.StringDecoder;

import com.blankj.utilcode.util.LogUtils;

public class MessagePresenter extends BasePresenter2<MessageView> implements SettingsPresenter {

    @Override
    public void loadCustomerService() {
        addDisposable(RemoteRepository.getInstance().getMessageList()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(messageListBean -> {
                            onMessageListLoaded(messageListBean);
                        }, throwable -> {
                            onMessageListFailed(throwable);
                        }
                ));
    }

    public final void onMessageListLoaded(MessageListBean messageListBean) {
        view.showMessageList(messageListBean);
    }

    public final void onMessageListFailed(Throwable throwable) {
        // The view is updated before logging, and the log writes throwable.getMessage(), which can
        // be null, under a tag built by StringDecoder.
        view.showMessageList(null);
        LogUtils.eTag(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable.getMessage());
    }

}
