package cc.pelrimex.tool.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The types a list adapter that adds extra rows (such as LoadMoreDelegate's load-more row) around its
 * items works with: an ItemView makes and refreshes such a row, Options names the layouts of the
 * load-more row's three states.
 */
public class WholeAdapter {

    /** An extra row: its view is made once and refreshed each time the row is bound. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View view);
    }

    /** Layouts of the load-more row while loading, after an error, and when there is no more. */
    public static class Options {
        public int loadMoreId;
        public int errorId;
        public int noMoreId;
    }
}
