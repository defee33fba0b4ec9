package cc.pelrimex.tool.widget.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cc.pelrimex.tool.model.bean.CollBookBean;

/**
 * Draws the reader's current page and turns pages: a tap in the middle goes to the touch listener,
 * a tap or swipe elsewhere turns to the next or previous page (up and down in PageMode.SCROLL,
 * else left and right).
 */
public class PageViewNew extends View {
    private final int touchSlop;
    private PageLoaderNew pageLoader;
    private TouchListener touchListener;
    private float downX, downY;
    private boolean moved;
    private boolean canTouch;

    public PageViewNew(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PageLoaderNew getPageLoader(CollBookBean collBook) {
        if (pageLoader == null) {
            pageLoader = new PageLoaderNew(this, collBook);
            if (getWidth() > 0) {
                pageLoader.prepareDisplay(getWidth(), getHeight());
            }
        }
        return pageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pageLoader != null) {
            pageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageLoader != null) {
            pageLoader.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pageLoader == null) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                canTouch = touchListener == null || touchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                moved = moved || Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop;
                break;
            case MotionEvent.ACTION_UP:
                if (!canTouch) {
                    break;
                }
                boolean vertical = pageLoader.pageMode == PageMode.SCROLL;
                if (moved) {
                    // Swipe left (or up) for the next page
                    turn(vertical ? y < downY : x < downX);
                } else if (x > getWidth() / 5f && x < getWidth() * 4 / 5f
                        && y > getHeight() / 3f && y < getHeight() * 2 / 3f) {
                    if (touchListener != null) {
                        touchListener.center();
                    }
                } else {
                    // Tap the right (or lower) half for the next page
                    turn(vertical ? y > getHeight() / 2f : x > getWidth() / 2f);
                }
                break;
        }
        return true;
    }

    private void turn(boolean next) {
        if (touchListener != null) {
            if (next) {
                touchListener.nextPage();
            } else {
                touchListener.prePage();
            }
        }
        boolean turned = next ? pageLoader.skipToNextPage() : pageLoader.skipToPrePage();
        if (!turned && touchListener != null) {
            touchListener.cancel();
        }
    }

    public interface TouchListener {
        /** A touch starts; false keeps it from turning the page. */
        boolean onTouch();

        /** The middle of the page was tapped. */
        void center();

        void prePage();

        void nextPage();

        /** The page could not be turned. */
        void cancel();
    }
}
