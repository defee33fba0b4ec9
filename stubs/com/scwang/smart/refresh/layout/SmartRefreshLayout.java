// Stand-in for SmartRefreshLayout (com.scwang.smart.refresh.layout), with the methods the app calls under the
// library's names, except A, whose real name isn't known and which keeps its R8 name.
// A FrameLayout hosting its content (the child that is not the header) plus an optional header view. Pulling the
// content down from its top past a threshold, or autoRefresh, shows the header and calls the listener's
// refresh callback onRefresh; finishRefresh slides the content back. It has no load-more.
package com.scwang.smart.refresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final long SLIDE_MS = 250;
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final float triggerDistance;
    private final Runnable finishTask = this::finishRefreshNow;

    private View header;
    private OnRefreshLoadMoreListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float startY;
    private float startX;
    private float offset;
    private ValueAnimator slide;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    /** The view shown above the content while pulling and refreshing. */
    public void setRefreshHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    /** There is no load-more here; callers only switch it off. */
    public void setEnableLoadMore(boolean enabled) {
    }

    /** Another of the library's on/off switches (its meaning isn't recoverable from the callers); ignored. */
    public void A(boolean enabled) {
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Shows the header and asks the listener to refresh (on the next frame). */
    public void autoRefresh() {
        post(() -> {
            if (!refreshing) {
                startRefresh();
            }
        });
    }

    public void finishRefresh() {
        removeCallbacks(finishTask);
        finishRefreshNow();
    }

    /** Finishes the refresh after the given delay in milliseconds. */
    public void finishRefresh(int delayMillis) {
        removeCallbacks(finishTask);
        postDelayed(finishTask, delayMillis);
    }

    private void startRefresh() {
        if (listener == null) {
            slideTo(0);
            return;
        }
        refreshing = true;
        slideTo(header != null && header.getHeight() > 0 ? header.getHeight() : triggerDistance);
        listener.onRefresh(this);
    }

    private void finishRefreshNow() {
        refreshing = false;
        slideTo(0);
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    private void setOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null) {
            header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(value - header.getHeight());
        }
    }

    private void slideTo(float target) {
        if (slide != null) {
            slide.cancel();
        }
        slide = ValueAnimator.ofFloat(offset, target);
        slide.setDuration(SLIDE_MS);
        slide.addUpdateListener(animation -> setOffset((Float) animation.getAnimatedValue()));
        slide.start();
    }

    private boolean canPull() {
        View content = content();
        return listener != null && !refreshing && content != null && !content.canScrollVertically(-1);
    }

    /** True once a MOVE has gone far enough downwards (and more down than sideways) to start a pull. */
    private boolean pullStarts(MotionEvent event) {
        float dy = event.getY() - startY;
        if (dy > touchSlop && dy > Math.abs(event.getX() - startX) && canPull()) {
            dragging = true;
            startY += touchSlop;
            if (slide != null) {
                slide.cancel();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || pullStarts(event);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch: keep the gesture if it may become a pull.
                startX = event.getX();
                startY = event.getY();
                dragging = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (dragging || pullStarts(event)) {
                    setOffset(Math.max(0, (event.getY() - startY) * DRAG_RATE));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= triggerDistance && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        slideTo(0);
                    }
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }
}
