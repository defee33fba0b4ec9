/*
 * Wraps a single LoadMoreView as a WholeAdapter item view. The constructor builds it from the
 * option ids, and the status and listener calls are passed on to it.
 */
package cc.pelrimex.tool.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LoadMoreDelegate implements WholeAdapter.ItemView {

    /**
     * Created once in the constructor. Every onCreateView call returns this same instance,
     * whatever parent is passed.
     */
    private LoadMoreView mLoadMoreView;

    public LoadMoreDelegate(Context ctx, WholeAdapter.Options options) {
        LoadMoreView view = new LoadMoreView(ctx, options.loadMoreId, options.errorId, options.noMoreId);
        // Sets full width and content height, using FrameLayout params before the view has any
        // parent.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mLoadMoreView = view;
    }

    /**
     * Expects the view returned by onCreateView, since any other type fails the cast. Redraws it
     * for its current status.
     */
    @Override
    public void onBindView(View view) {
        ((LoadMoreView) view).refreshView();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return mLoadMoreView;
    }

    public void setLoadMoreStatus(int status) {
        mLoadMoreView.setLoadMoreStatus(status);
    }

    public void setOnLoadMoreListener(LoadMoreView.OnLoadMoreListener listener) {
        mLoadMoreView.setOnLoadMoreListener(listener);
    }

}
