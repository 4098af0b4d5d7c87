/*
 * Measures the current activity's display height and window width into the fab's n and m, then
 * passes both to e. Mode 0 only reposts a mode-1 copy to the main thread, so it can be started
 * from any thread.
 */
package capture;

import app.welsaria.DeviceUtils;
import app.executor.BackgroundExecutor;
import app.screens.ActivityTracker;

import android.app.Activity;
import android.view.Window;

import com.instabug.bug.invocation.invoker.ScreenRecordingFab;

public final class ScreenRecordingTask implements Runnable {
    // 0 reposts this task as mode 1 on the main thread; any other value does the layout work.
    public final int mode;
    public final ScreenRecordingFab fab;

    public ScreenRecordingTask(ScreenRecordingFab fab, int i) {
        this.mode = i;
        this.fab = fab;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ScreenRecordingFab screenRecordingFab = fab;
                BackgroundExecutor.runOnMainThread(new ScreenRecordingTask(screenRecordingFab, 1));
                return;
            default:
                ScreenRecordingFab currentFab = fab;
                // With no current activity nothing is updated, and n and m keep their earlier
                // values.
                Activity activity = ActivityTracker.instance.getCurrentActivity();
                if (activity != null) {
                    Window window = activity.getWindow();

                    currentFab.n = DeviceUtils.getDisplayHeight(activity);
                    // Falls back to 0 when the activity has no window.
                    currentFab.m = window != null ? window.getDecorView().getWidth() : 0;
                    currentFab.e(activity, currentFab.m, currentFab.n);
                    return;
                }
                return;
        }
    }
}
