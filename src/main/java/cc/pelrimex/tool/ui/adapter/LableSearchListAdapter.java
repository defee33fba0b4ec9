/*
 * Binds a grid of search results that mixes section-title rows and movie-card rows. Each
 * LableSearchItem carries its row type, and the base multi-item adapter uses that type to pick one
 * of the two layouts registered in the constructor. convert then fills the row according to the
 * holder's view type. Callers should pass the grid's GridLayoutManager to setTitleSpanSize so that
 * title rows can span more columns than movie cards.
 */
package cc.pelrimex.tool.ui.adapter;

import app.support.ImageLoader;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HomeModelBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LableSearchListAdapter extends BaseMultiItemQuickAdapter<LableSearchListAdapter.LableSearchItem, BaseViewHolder> {

    /**
     * The two addItemType calls must cover every type a LableSearchItem can hold, because the base
     * adapter inflates rows by looking up the layout registered for the item's type.
     */
    public LableSearchListAdapter(List<LableSearchItem> data) {
        super(data);
        addItemType(LableSearchItem.TYPE_TITLE, R.layout.item_search_title_layout);
        addItemType(LableSearchItem.TYPE_MOVIE, R.layout.item_movie_list);
    }

    @Override
    public void convert(BaseViewHolder holder, LableSearchItem item) {
        // The holder's view type comes from the item's getItemType, so a TYPE_TITLE item is always
        // bound through the title branch.
        switch (holder.getItemViewType()) {
            case LableSearchItem.TYPE_MOVIE:
                HomeModelBean.ModelBean bean = item.getBean();
                // A movie item whose bean is null is left unbound, so the recycled views keep
                // whatever they showed before.
                if (bean != null) {
                    // The Uyghur name is preferred and the plain name is the fallback: a bean with
                    // an empty Uyghur name and the name "X" shows "X".
                    holder.setText(R.id.movie_list_title, TextUtils.isEmpty(bean.getUyghurName()) ? bean.getName() : bean.getUyghurName());
                    ImageLoader.loadUrlImage(bean.getImgVertical(), bean.getWechatImgVertical(), holder.getView(R.id.poster_sv));
                    // setGone(id, false) hides the corner badge and takes away its space; the
                    // badge is shown and loaded only when at least one of the two corner URLs is
                    // present.
                    if (TextUtils.isEmpty(bean.getCornerImg()) && TextUtils.isEmpty(bean.getWechatCornerImg())) {
                        holder.setGone(R.id.corner_sv, false);
                    } else {
                        holder.setGone(R.id.corner_sv, true);
                        ImageLoader.loadUrlImage(bean.getCornerImg(), bean.getWechatCornerImg(), holder.getView(R.id.corner_sv));
                    }
                }
            break;
            case LableSearchItem.TYPE_TITLE:
                holder.setText(R.id.title_tv, item.getTitle());
            break;
        }
    }

    /**
     * This replaces any span lookup already on the layout manager. With 3 columns and
     * titleItemSpan 3, a title fills a whole row and movie cards sit three to a row.
     */
    public void setTitleSpanSize(GridLayoutManager layoutManager, int titleItemSpan) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 1;
                // Any view type other than TYPE_TITLE, movie rows included, takes a single column.
                int type = getItemViewType(position);
                if (type == LableSearchItem.TYPE_TITLE) {
                    spanSize = titleItemSpan;
                }
                return spanSize;
            }
        });
    }

    /**
     * A row model for the adapter. The type is fixed at construction, and only the field that
     * matches that type is set by the factory methods.
     */
    public static class LableSearchItem implements MultiItemEntity {

        public static final int TYPE_TITLE = 1;
        public static final int TYPE_MOVIE = 2;

        /**
         * The view type returned through MultiItemEntity. The adapter uses it to choose the layout
         * and the convert branch.
         */
        public final int itemType;

        public String title;
        public HomeModelBean.ModelBean bean;

        public LableSearchItem(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Builds a movie row. The bean may be null; convert then skips binding for that row.
         */
        public static LableSearchItem ofMovie(HomeModelBean.ModelBean bean) {
            LableSearchItem item = new LableSearchItem(TYPE_MOVIE);
            item.setBean(bean);
            return item;
        }

        public static LableSearchItem ofTitle(String title) {
            LableSearchItem item = new LableSearchItem(TYPE_TITLE);
            item.setTitle(title);
            return item;
        }

        public HomeModelBean.ModelBean getBean() {
            return bean;
        }

        public void setBean(HomeModelBean.ModelBean bean) {
            this.bean = bean;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
