package adapter;

import android.view.ViewGroup;

import app.support.ImageLoader;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HomeModelBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/** Pages of the home feed's template-10 banner (HomeBannerProvider2): each resource's template landscape image. */
public class ModelBannerAdapter extends BannerAdapter<HomeModelBean.ModelBean, BannerImageHolder> {

    public ModelBannerAdapter(List<HomeModelBean.ModelBean> resources) {
        super(resources);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView image = new SimpleDraweeView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerImageHolder(image);
    }

    @Override
    public void onBindView(BannerImageHolder holder, HomeModelBean.ModelBean data, int position, int size) {
        ImageLoader.loadUrlImage(data.getHorizontalImg(), data.getWechatHorizontalImg(),
                (SimpleDraweeView) holder.imageView, R.drawable.poster_default_ico_h);
    }
}
