// Stand-in for zerobranch SwipeLayout, under the library's names for the members its callers use:
// a frame whose top child (the dragged item) slides left to uncover the view behind it, and settles
// open or closed when released.
package com.zerobranch.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.customview.widget.ViewDragHelper;

public class SwipeLayout extends FrameLayout {
    /** Told when the user starts dragging the item (the library tells it once the item has opened). */
    public interface SwipeActionsListener {
        void onOpen();
    }

    /** The drag-start listener. */
    public SwipeActionsListener actionsListener;
    /** The dragged item's current horizontal offset (0 closed, negative when open). */
    public int draggingViewLeft;
    /** Drags and settles the item. */
    public final ViewDragHelper dragHelper;
    /** The dragged item: the top (last) child. */
    public View draggedView;
    private boolean enabledSwipe = true;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return enabledSwipe && child == draggedView;
            }

            @Override
            public void onViewCaptured(View child, int pointerId) {
                if (actionsListener != null) actionsListener.onOpen();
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
                draggingViewLeft = left;
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                boolean open = xvel < 0 || (xvel == 0 && -draggingViewLeft > openDistance() / 2);
                dragHelper.settleCapturedViewAt(open ? -openDistance() : 0, child.getTop());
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

    /**
     * Listens to touches on {@code viewGroup}: while the item is being dragged, keeps the list around
     * it from taking the touch; the view still gets it.
     */
    public void enableTouchForViewGroup(ViewGroup viewGroup) {
        viewGroup.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isEnabledSwipe() && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                    requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        draggedView = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        if (draggedView != null) draggedView.offsetLeftAndRight(draggingViewLeft - draggedView.getLeft());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enabledSwipe && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabledSwipe) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }
}
