// Stand-in for zerobranch SwipeLayout, under the shrunk member names its callers use: a frame
// whose top child (the dragged item) slides left to uncover the view behind it, and settles
// open or closed when released.
package com.zerobranch.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import androidx.customview.widget.ViewDragHelper;

public class SwipeLayout extends FrameLayout {
    /** Told when the user starts dragging the item. */
    public interface c_2 {
        void a();
    }

    /** The drag-start listener. */
    public c_2 L;
    /** The dragged item's current horizontal offset (0 closed, negative when open). */
    public int y;
    /** Drags and settles the item. */
    public final ViewDragHelper w;
    /** The dragged item: the top (last) child. */
    public View I;
    private boolean enabledSwipe = true;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        w = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return enabledSwipe && child == I;
            }

            @Override
            public void onViewCaptured(View child, int pointerId) {
                if (L != null) L.a();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return openDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-openDistance(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                y = left;
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                boolean open = xvel < 0 || (xvel == 0 && -y > openDistance() / 2);
                w.settleCapturedViewAt(open ? -openDistance() : 0, child.getTop());
                postInvalidateOnAnimation();
            }
        });
    }

    /** How far the item slides: the width of the view behind it. */
    private int openDistance() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public void setEnabledSwipe(boolean enabled) {
        enabledSwipe = enabled;
    }

    public boolean isEnabledSwipe() {
        return enabledSwipe;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        I = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        if (I != null) I.offsetLeftAndRight(y - I.getLeft());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enabledSwipe && w.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabledSwipe) return super.onTouchEvent(event);
        w.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (w.continueSettling(true)) postInvalidateOnAnimation();
    }
}
