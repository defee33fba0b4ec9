/*
 * Presenter contract with a single call that uploads a File the user selected.
 */
package app.home.view;

import java.io.File;

import app.base.BasePresenter;

public interface FileUploadPresenter extends BasePresenter {
    void uploadFile(File selectedFile);
}
