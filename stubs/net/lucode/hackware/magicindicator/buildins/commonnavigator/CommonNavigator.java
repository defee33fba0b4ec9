// Stand-in for MagicIndicator's CommonNavigator (a base for the app's navigator, app.indicator.TabNavigator):
// a horizontally scrollable row of the adapter's title views that follows the pager. The current title gets
// onSelected/onEnter, the others onDeselected/onLeave, and while the pager scrolls the two titles involved get
// onEnter/onLeave with how far the scroll has gone.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * The library's CommonNavigator is a FrameLayout that wraps a HorizontalScrollView, while this
 * stub is the scroll view itself.
 */
public class CommonNavigator extends HorizontalScrollView implements IPagerNavigator {

    private final LinearLayout titles;
    private CommonNavigatorAdapter adapter;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.HORIZONTAL);
        addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /** Builds one title per tab from the adapter. */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The library registers a data-set observer on the adapter, so a later
        // notifyDataSetChanged rebuilds the titles; this stub reads the adapter only here.
        this.adapter = adapter;
        titles.removeAllViews();
        int count = count();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                titles.addView((View) title, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (count > 0) {
            onPageSelected(Math.min(selected, count - 1));
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private IPagerTitleView title(int index) {
        View child = index >= 0 && index < titles.getChildCount() ? titles.getChildAt(index) : null;
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset <= 0f) {
            return;
        }
        int count = count();
        IPagerTitleView current = title(position);
        IPagerTitleView next = title(position + 1);
        boolean leftToRight = position >= selected;
        if (current != null) {
            if (positionOffset < 0.5f) {
                current.onEnter(position, count, 1f - positionOffset, leftToRight);
            } else {
                current.onLeave(position, count, positionOffset, leftToRight);
            }
        }
        if (next != null) {
            if (positionOffset >= 0.5f) {
                next.onEnter(position + 1, count, positionOffset, leftToRight);
            } else {
                next.onLeave(position + 1, count, 1f - positionOffset, leftToRight);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        int count = count();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = title(i);
            if (title == null) {
                continue;
            }
            if (i == position) {
                title.onSelected(i, count);
                title.onEnter(i, count, 1f, true);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, true);
            }
        }
        View current = position < titles.getChildCount() ? titles.getChildAt(position) : null;
        if (current != null) {
            post(() -> smoothScrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0));
        }
    }

    /**
     * Empty in this stub; the library passes the state on to its navigator helper and its
     * indicator.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
