/*
 * View callback that uploads a chosen File using the given COS info; callers must handle the
 * IOException and NoSuchAlgorithmException it declares.
 */
package app.home.view;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.CosInfoBean;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public interface CosUploadView extends BaseView {
    void uploadToCos(CosInfoBean data, File selectedFile) throws IOException, NoSuchAlgorithmException;
}
