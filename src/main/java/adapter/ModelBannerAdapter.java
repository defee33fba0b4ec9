/*
 * Binds each banner page by loading one resource's landscape image into the page's image view.
 */
package adapter;

import app.support.ImageLoader;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HomeModelBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/** Pages of the home feed's template-10 banner (HomeBannerProvider2): each resource's template landscape image. */
public class ModelBannerAdapter extends banner.BannerAdapter {

    public ModelBannerAdapter(List<HomeModelBean.ModelBean> resources) {
        super(resources);
    }

    @Override
    public void onBindView(BannerImageHolder holder, HomeModelBean.ModelBean data, int position, int size) {
        // Both landscape image fields and the default landscape poster go to ImageLoader.
        // holder.imageView must be a SimpleDraweeView, because the cast throws otherwise.
        ImageLoader.loadUrlImage(data.getHorizontalImg(), data.getWechatHorizontalImg(),
                (SimpleDraweeView) holder.imageView, R.drawable.poster_default_ico_h);
    }
}
