/*
 * Moves the fab's view F beside the anchor described by fab.a by writing margins into the supplied
 * layout params and applying them to F. Nothing happens until both F and fab.a exist.
 */
package capture;

import android.view.View;
import android.widget.FrameLayout;

import com.instabug.bug.invocation.invoker.ScreenRecordingFab;

public final class FabLayoutUpdater implements Runnable {
    public final ScreenRecordingFab fab;
    public final FrameLayout.LayoutParams layoutParams;

    public FabLayoutUpdater(ScreenRecordingFab fab, FrameLayout.LayoutParams layoutParams) {
        super();
        this.fab = fab;
        this.layoutParams = layoutParams;
    }

    public final void run() {
        ScreenRecordingFab fab = this.fab;
        View view = fab.F;
        if (view != null) {
            FrameLayout.LayoutParams layoutParams = fab.a;
            if (layoutParams != null) {
                // Puts F its own width to the left of the anchor. With the anchor's left at 500
                // and a width of 120, the margin is 380.
                int leftMargin = layoutParams.leftMargin - view.getWidth();
                FrameLayout.LayoutParams layoutParams2 = this.layoutParams;
                layoutParams2.leftMargin = leftMargin;
                FrameLayout.LayoutParams currentParams = fab.a;
                // fab.m is the decor width that ScreenRecordingTask stores, so this is the
                // distance from the anchor's left edge to the right side of the window.
                layoutParams2.rightMargin = fab.m - currentParams.leftMargin;
                // Centers the view vertically against the upper part of the anchor.
                layoutParams2.topMargin = currentParams.topMargin + (((currentParams.height + fab.N) / 2) - fab.F.getHeight()) / 2;
                fab.F.setLayoutParams(layoutParams2);
            }
        }
    }
}
