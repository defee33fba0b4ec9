/*
 * View callbacks for search results, with the first results and further results shown through
 * separate calls, plus an upload of a chosen image Uri using OSS info.
 */
package app.home.view;

import android.net.Uri;

import app.base.BaseView;

import cc.pelrimex.tool.model.bean.OssInfoBean;
import cc.pelrimex.tool.model.bean.SearchVideoListBean;

public interface SearchView extends BaseView {
    void showSearchVideos(SearchVideoListBean bean);

    void showMoreSearchVideos(SearchVideoListBean bean);

    void uploadWithOss(OssInfoBean data, Uri selectedImageUri);

}
