/*
 * Fetches cos info from the remote repository and then asks the CosUploadView to upload the given
 * file with it. The lambdas carry the file through to both callbacks.
 */
package app.presenter;

import app.home.view.FileUploadPresenter;
import app.home.view.CosUploadView;

import app.base.BasePresenter2;

import app.support.RxSchedulers;

import cc.pelrimex.tool.model.bean.CosInfoBean;
import cc.pelrimex.tool.model.remote.RemoteRepository;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import util.StringDecoder;

public class CosUploadPresenter extends BasePresenter2 implements FileUploadPresenter {
    @Override
    public void uploadFile(File file) {
        addSubscription(RemoteRepository.getInstance()
                .getCosInfo(StringDecoder.decode(new byte[] {}, new byte[] {}))
                .compose(RxSchedulers::applySchedulers)
                .subscribe((cosInfoBean) -> onCosInfoLoaded(file, cosInfoBean),
                        (throwable) -> onCosInfoError(file, throwable)));
    }

    public final void onCosInfoLoaded(File file, CosInfoBean cosInfoBean)
            throws IOException, NoSuchAlgorithmException {
        ((CosUploadView) mView).uploadToCos(cosInfoBean, file);
    }

    /**
     * On failure the upload is still attempted, with nothing logged, so uploadToCos receives null
     * in place of the info.
     */
    public final void onCosInfoError(File file, Throwable throwable)
            throws IOException, NoSuchAlgorithmException {
        ((CosUploadView) mView).uploadToCos(null, file);
    }
}
