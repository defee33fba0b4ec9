package cc.pelrimex.tool.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The load-more row: shows one of three layouts (loading, error, no more) by its status. Each time the
 * row is shown while loading it asks its OnLoadMoreListener for the next page; a tap on the error
 * layout loads again.
 */
public class LoadMoreView extends FrameLayout {

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_NO_MORE = 2;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final View loadingView;
    private final View errorView;
    private final View noMoreView;
    private int status = STATUS_LOADING;
    private OnLoadMoreListener listener;

    public LoadMoreView(Context context, int loadMoreId, int errorId, int noMoreId) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = inflater.inflate(loadMoreId, this, false);
        errorView = inflater.inflate(errorId, this, false);
        noMoreView = inflater.inflate(noMoreId, this, false);
        addView(loadingView);
        addView(errorView);
        addView(noMoreView);
        errorView.setOnClickListener(v -> {
            setLoadMoreStatus(STATUS_LOADING);
            refreshView();
        });
        showStatus();
    }

    public void setLoadMoreStatus(int status) {
        this.status = status;
        showStatus();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Called when the row is bound: while loading, asks for the next page. */
    public void refreshView() {
        showStatus();
        if (status == STATUS_LOADING && listener != null) {
            listener.onLoadMore();
        }
    }

    private void showStatus() {
        loadingView.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
        errorView.setVisibility(status == STATUS_ERROR ? VISIBLE : GONE);
        noMoreView.setVisibility(status == STATUS_NO_MORE ? VISIBLE : GONE);
    }
}
