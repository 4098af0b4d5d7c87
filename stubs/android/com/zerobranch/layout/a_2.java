// Stand-in for zerobranch SwipeLayout's item touch listener (shrunk name as called): while the
// item is being dragged, keeps the list around it from taking the touch; the item still gets it.
package com.zerobranch.layout;

import android.view.MotionEvent;
import android.view.View;
import androidx.customview.widget.ViewDragHelper;

public class a_2 implements View.OnTouchListener {
    private final SwipeLayout layout;

    public a_2(SwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (layout.isEnabledSwipe() && layout.w.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            layout.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
