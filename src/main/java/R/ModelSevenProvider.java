/*
 * Binds a module that shows only the first resource of its list as one horizontal banner image.
 * The banner is hidden when the module or its list is empty. A tap opens that first resource
 * through JumpHandler, titled with the home page's name or, failing that, its Uyghur name.
 */
package R;

import app.jump.HomeItem;
import app.jump.JumpHandler;
import app.support.ImageLoader;

import android.text.TextUtils;
import android.view.View;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HomeModelBean;
import cc.pelrimex.tool.model.bean.HomePageBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import util.StringDecoder;

public class ModelSevenProvider extends BaseItemProvider {

    public static final String HIDDEN_TEXT = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public final HomePageBean homePage;

    public ModelSevenProvider(HomePageBean homePage) {
        this.homePage = homePage;
    }

    @Override
    public int viewType() {
        return 7;
    }

    @Override
    public int layout() {
        return R.layout.item_model7_layout;
    }

    @Override
    public void convert(BaseViewHolder holder, Object oj, int position) {
        bindItem(holder, (HomeItem) oj, position);
    }

    /**
     * The view is hidden explicitly on the empty path, so a recycled row never shows an image left
     * over from an earlier binding.
     */
    public void bindItem(BaseViewHolder helper, HomeItem item, int position) {
        SimpleDraweeView poster_sv = (SimpleDraweeView) helper.getView(R.id.poster_sv);
        HomeModelBean d = item.model;
        if (d == null || d.getCommonResourceList() == null || d.getCommonResourceList().size() <= 0) {
            poster_sv.setVisibility(View.GONE);
            return;
        }
        poster_sv.setVisibility(View.VISIBLE);

        List<HomeModelBean.ModelBean> dataList = d.getCommonResourceList();
        if (dataList != null && dataList.size() > 0) {
            ImageLoader.loadUrlImageWithPlaceholder(dataList.get(0).getImgHorizontal(),dataList.get(0).getWechatImgHorizontal(), poster_sv, true,
                R.drawable.poster_default_ico_h);

            // The listener captures the list and module from this binding, so a tap always opens
            // the first resource of the current module.
            poster_sv.setOnClickListener(v -> onPosterClick(dataList,d,v));
        }else {
            poster_sv.setVisibility(View.GONE);
        }
    }

    public final void onPosterClick(List<HomeModelBean.ModelBean> dataList,HomeModelBean d,View view) {
        String title = "";
        if (homePage!=null) {
            // Same title rule as elsewhere: name, then Uyghur name, then an empty string. It stays
            // empty when homePage is null.
            title = !TextUtils.isEmpty(homePage.getName())?homePage.getName():!TextUtils.isEmpty(homePage.getUyghurName())?homePage.getUyghurName():"";
        }
        JumpHandler.open(mContext, dataList.get(0), d,title);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClickItem(helper, (HomeItem) data, position);
    }

    public void onClickItem(BaseViewHolder helper, HomeItem data, int position){

    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return onLongClickItem(helper,(HomeItem) data,position);
    }

    public boolean onLongClickItem(BaseViewHolder helper, HomeItem data, int position){
        return false;
    }

}
