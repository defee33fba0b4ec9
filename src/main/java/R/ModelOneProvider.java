/*
 * Binds a home-page module of up to three poster cards into the item_model1 layout and handles
 * taps on them. bindItem sets the module background and the showLabel field, then calls bindModel
 * once per card slot. bindModel reads showLabel, so that field must be set before the cards are
 * bound. Slots without a resource are made invisible and lose their click listener. A tap goes to
 * onPosterClick, which removes the book from BookStore, opens the target through JumpHandler with
 * the page title from getPageTitle, and reports the card's absolute position to EventTracker.
 */
package R;

import app.support.AppState;
import app.books.BookStore;
import app.jump.HomeItem;
import app.jump.JumpHandler;
import support.AppConfig;
import app.support.EventTracker;
import app.support.ImageLoader;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HomeModelBean;
import cc.pelrimex.tool.model.bean.HomePageBean;
import cc.pelrimex.tool.widget.view.ObservableEllipsizingTextView;
import cc.pelrimex.tool.widget.view.PosterView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 模板一
 */
public class ModelOneProvider extends BaseItemProvider {
    /**
     * Set from the module on every bindItem and read by bindModel, so it always reflects the
     * module being bound at that moment.
     */
    public boolean showLabel = false;
    /**
     * May be null; getPageTitle then returns an empty title.
     */
    public final HomePageBean homePage;

    public ModelOneProvider(HomePageBean homePage) {
        this.homePage = homePage;
    }

    @Override
    public int viewType() {
        return 15;
    }

    @Override
    public int layout() {
        return R.layout.item_model1_layout;
    }

    @Override
    public void convert(BaseViewHolder holder, Object oj, int position) {
        bindItem(holder, (HomeItem) oj, position);
    }

    /**
     * Returns early without touching any views when the module or its resource list is missing, so
     * the previous binding stays on screen.
     */
    public void bindItem(BaseViewHolder helper, HomeItem item, int position) {
        HomeModelBean d = item.model;
        if (d == null || d.getCommonResourceList() == null) {
            return;
        }
        //模块背景图
        if (!TextUtils.isEmpty(d.getTemplateImg())) {
            helper.getView(R.id.bg_iv).setVisibility(View.VISIBLE);
            ImageLoader.loadUrlImageWithPlaceholder(d.getTemplateImg(),d.getWechatTemplateImg(), (SimpleDraweeView) helper.getView(R.id.bg_iv),
                    true, R.drawable.poster_default_ico_h);
        } else {
            helper.getView(R.id.bg_iv).setVisibility(View.GONE);
        }

        // Only the value 1 turns labels on; any other value hides both label views in bindModel.
        showLabel = d.getShowLabel()==1;

        View[] itemViews = new View[]{
                helper.getView(R.id.item1),
                helper.getView(R.id.item2),
                helper.getView(R.id.item3)
        };


        // Resources beyond the three slots are ignored. With two resources, slots 0 and 1 are
        // bound and slot 2 is made invisible.
        for (int i=0;i<itemViews.length;++i) {
            View item_ = itemViews[i];
            if (i<d.getCommonResourceList().size()) {
                HomeModelBean.ModelBean bean = d.getCommonResourceList().get(i);
                item_.setVisibility(View.VISIBLE);
                // The loop index is copied into a final local so the click lambda can capture it.
                int finalI = i;
                item_.setOnClickListener(v -> onPosterClick(bean, d, finalI,v));
                bindModel(item_, bean, d.getHaveLabel());
            }else {
                // Clearing the listener keeps a recycled view from opening an item that belongs to
                // an earlier binding.
                item_.setOnClickListener(null);
                // INVISIBLE rather than GONE keeps the remaining cards at the same width and
                // position.
                item_.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills one card's labels, poster, corner icons and name from a resource. haveLabel controls
     * whether empty label views still take up space.
     */
    public final void bindModel(View item, HomeModelBean.ModelBean bean, boolean haveLabel) {
        PosterView poster_view_model1 = item.findViewById(R.id.poster_view_model1);
        TextView lable_model1_tv = item.findViewById(R.id.lable_model1_tv);
        ObservableEllipsizingTextView lable2_model1_tv = item.findViewById(R.id.lable2_model1_tv);
        View label_layout = item.findViewById(R.id.label_layout);
        TextView name_model1_tv = item.findViewById(R.id.name_model1_tv);
        label_layout.setVisibility(View.VISIBLE);
        // With labels off, both label views are GONE. The label container itself stays visible in
        // every case.
        if (showLabel) {
            List<HomeModelBean.LabelBean> labelList = bean.getLabelList();
            if (labelList != null && !labelList.isEmpty()) {
                lable_model1_tv.setVisibility(labelList.size() >= 1 ? View.VISIBLE : View.GONE);
                HomeModelBean.LabelBean labelBean = labelList.get(0);
                if (labelBean != null) {
                    lable_model1_tv.setText(AppState.chineseMode ? labelBean.getName() : labelBean.getUyghurName());
                }

                // A second label is shown only if it is present. The listener hides it whenever
                // its text gets ellipsized, so it is never shown cut off.
                if (labelList.size() > 1 && labelList.get(1) != null) {
                    lable2_model1_tv.setVisibility(View.VISIBLE);
                    lable2_model1_tv.setText(AppState.chineseMode ? labelList.get(1).getName() : labelList.get(1).getUyghurName());
                    lable2_model1_tv.setOnEllipsisStateChangedListener(ellipsized -> {
                        setGoneIf(lable2_model1_tv,ellipsized);
                    });
                }else {
                    lable2_model1_tv.setVisibility(View.GONE);
                }
            } else {
                // With no labels, INVISIBLE keeps this card's height matching sibling cards in a
                // module that has labels elsewhere, while GONE collapses the space.
                lable_model1_tv.setVisibility(haveLabel?View.INVISIBLE:View.GONE);
                lable2_model1_tv.setVisibility(haveLabel?View.INVISIBLE:View.GONE);
            }
        }else {
            lable_model1_tv.setVisibility(View.GONE);
            lable2_model1_tv.setVisibility(View.GONE);
        }

        // A non-null jump type other than 0 or 1 shows the corner image as the whole poster at a
        // 0.75 ratio, with no corner badge. Null or 0/1 uses the vertical image with an optional
        // badge. Null URLs become empty strings in both branches.
        if (bean.getJumpType() != null && bean.getJumpType() != 0 && bean.getJumpType() != 1) {
            poster_view_model1.hideCornerIcon();
            poster_view_model1.setPostImg(bean.getCornerImg() != null ? bean.getCornerImg() : "",
                    bean.getWechatCornerImg() != null ? bean.getWechatCornerImg() : "", 0.75f, 0f);
        } else {
            poster_view_model1.setPostImg(bean.getImgVertical() != null ? bean.getImgVertical() : "",
                    bean.getWechatImgVertical() != null ? bean.getWechatImgVertical() : "", 0.75f, 0f);
            // The badge is hidden only when both corner URLs are empty.
            if (TextUtils.isEmpty(bean.getCornerImg()) && TextUtils.isEmpty(bean.getWechatCornerImg())) {
                poster_view_model1.hideCornerIcon();
            } else {
                poster_view_model1.setCornerIcon(bean.getCornerImg() != null ? bean.getCornerImg() : "",
                        bean.getWechatCornerImg() != null ? bean.getWechatCornerImg() : "", 0.11f);
            }
        }
        name_model1_tv.setText(AppState.chineseMode ? bean.getName() : bean.getUyghurName());
        // Content type 5 shows series counts, with null counts treated as 0, and type 3 shows the
        // listen badge. Any other type, including null, hides both badges.
        if (bean.getContentType()!=null&&bean.getContentType()==5) {
            int renewSubsets = bean.getRenewSubsets()==null?0:bean.getRenewSubsets();
            int subsets = bean.getSubsets()==null?0:bean.getSubsets();
            poster_view_model1.setVideoSerise(renewSubsets,subsets);
        } else if(bean.getContentType()!=null&&bean.getContentType()==3){
            poster_view_model1.showListenCorner();
        }else {
            poster_view_model1.hideSeriseAndListenCorner();
        }
    }

    public static void setGoneIf(ObservableEllipsizingTextView item, boolean ellipsized) {
        item.setVisibility(ellipsized?View.GONE:View.VISIBLE);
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

    /**
     * Prefers the page name, then the Uyghur name, then an empty string.
     */
    public final String getPageTitle() {
        if (homePage==null) return "";
        return !TextUtils.isEmpty(homePage.getName())?homePage.getName():!TextUtils.isEmpty(homePage.getUyghurName())?homePage.getUyghurName():"";
    }
    public final void onPosterClick(HomeModelBean.ModelBean item, HomeModelBean d, int index, View view) {
        // Taps on resources with no content type do nothing. A null content id is passed to
        // BookStore as 0.
        if (item.getContentType() == null) return;
        BookStore.removeBook(item.getContentType(), item.getContentId()==null?0:item.getContentId());
        JumpHandler.open(mContext, item, d,getPageTitle());

        String title = item.getName()==null?"":item.getName();
        // The reported position is the module's starting position number plus the card index, so
        // the third card of a module starting at 10 reports 12.
        EventTracker.reportCountPair(title,d.getPosition_number()+index, d.getPage_number());
    }
}
