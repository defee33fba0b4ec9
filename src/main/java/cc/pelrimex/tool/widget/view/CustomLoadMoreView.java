package cc.pelrimex.tool.widget.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import cc.pelrimex.tool.R;

/** The lists' load-more footer (layout view_load_more): a spinner while loading, "no more" at the end. */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
