/*
 * Shows the hot-search ranking. Each row gets a rank number from its position, with its own
 * colours for the top three, a poster with an optional corner badge, and up to two labels from the
 * item's label list. Label text is the Chinese name or the Uyghur name, chosen by the global
 * AppState.chineseMode flag. The second label's own ellipsis listener hides it whenever its text
 * does not fit.
 */
package cc.pelrimex.tool.ui.adapter;

import app.support.AppState;
import app.support.ImageLoader;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import util.ColorResolver;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HomeModelBean;
import cc.pelrimex.tool.widget.view.ObservableEllipsizingTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchHotListAdapter extends BaseQuickAdapter<HomeModelBean.ModelBean, BaseViewHolder> {

    public SearchHotListAdapter() {
        super(R.layout.item_hot_search_video);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeModelBean.ModelBean item) {
        int position = helper.getAdapterPosition();
        // The rank is the adapter position plus one, so position 0 shows "1". Header rows are not
        // subtracted here.
        helper.setText(R.id.search_hot_num, String.valueOf(position + 1));
        // Positions 0, 1 and 2 each get their own colour, and every later rank shares grey.
        if (position == 0) {
            helper.setTextColor(R.id.search_hot_num, ColorResolver.getColor(R.color.color_EF454B));
        } else if (position == 1) {
            helper.setTextColor(R.id.search_hot_num, ColorResolver.getColor(R.color.color_FFA63D));
        } else if (position == 2) {
            helper.setTextColor(R.id.search_hot_num, ColorResolver.getColor(R.color.color_51B049));
        } else {
            helper.setTextColor(R.id.search_hot_num, ColorResolver.getColor(R.color.color_666666));
        }

        helper.setText(R.id.search_hot_title, item.getUyghurName());
        ImageLoader.loadUrlImage(item.getImgVertical(), item.getWechatImgVertical(), helper.getView(R.id.poster_sv));
        if (TextUtils.isEmpty(item.getCornerImg()) && TextUtils.isEmpty(item.getWechatCornerImg())) {
            helper.setGone(R.id.corner_sv, false);
        } else {
            helper.setGone(R.id.corner_sv, true);
            ImageLoader.loadUrlImage(item.getCornerImg(), item.getWechatCornerImg(), helper.getView(R.id.corner_sv));
        }
        List<HomeModelBean.LabelBean> labelBeans = item.getLabelList();
        TextView lableModel3Tv = helper.getView(R.id.lable_model3_tv);
        ObservableEllipsizingTextView lable2Model3Tv = helper.getView(R.id.lable2_model3_tv);
        // Both labels are hidden first because holders are reused; each one is shown again only if
        // its bean is present.
        lableModel3Tv.setVisibility(View.GONE);
        lable2Model3Tv.setVisibility(View.GONE);
        if (labelBeans != null && !labelBeans.isEmpty()) {
            HomeModelBean.LabelBean bean = labelBeans.get(0);
            if (bean != null) {
                lableModel3Tv.setVisibility(View.VISIBLE);
                lableModel3Tv.setText(AppState.chineseMode ? bean.getName() : bean.getUyghurName());
            }
            // Only the first two labels are ever shown; any further entries are ignored.
            if (labelBeans.size() > 1) {
                HomeModelBean.LabelBean bean2 = labelBeans.get(1);
                if (bean2 != null) {
                    lable2Model3Tv.setText(AppState.chineseMode ? bean2.getName() : bean2.getUyghurName());
                    lable2Model3Tv.setVisibility(View.VISIBLE);
                    // hide the second label when it does not fit
                    lable2Model3Tv.setOnEllipsisStateChangedListener(isEllipsized -> setEllipsizedVisibility(lable2Model3Tv, isEllipsized));
                }
            }
        }
    }

    /**
     * The view is hidden with GONE while its text is ellipsized and shown again once it fits.
     */
    public static void setEllipsizedVisibility(ObservableEllipsizingTextView view, boolean isEllipsized) {
        view.setVisibility(isEllipsized ? View.GONE : View.VISIBLE);
    }
}
