/*
 * Listens for a screenshot capture and, on success, posts the bitmap for saving, with a
 * BitmapSaveListener carrying the save result to the given BitmapSaveTask.Listener. Capture errors
 * are logged and forwarded directly. A missing application context turns a successful capture into
 * an error.
 */
package app.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;

import app.capture.ScreenshotCapturer;
import app.welsaria.InstabugUtils;
import app.core.AppContextHolder;
import app.dispatch.TaskDispatchRunnable;
import app.executor.BackgroundExecutor;
import app.logging.LogHelper;

import com.instabug.library.util.BitmapUtils;

public final class ScreenshotCaptureListener implements ScreenshotCapturer.CaptureListener {

    public final Activity activity;
    public final BitmapSaveTask.Listener listener;

    public ScreenshotCaptureListener(
            Activity activity, BitmapSaveTask.Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onBitmapCaptured(Bitmap bitmap) {
        InstabugUtils.logDebug(
                "IBG-Core", "[InitialScreenshotHelper#createCapturingListener] Capturing succeeded.");

        // With no application context the bitmap is dropped, and the listener gets an error.
        if (AppContextHolder.getContext() == null) {
            listener.onError(new IllegalStateException("Application context is null"));
            return;
        }
        final BitmapUtils.a_2 callback = new BitmapSaveListener(listener);
        // The save is posted to BackgroundExecutor rather than run here; the activity, the bitmap
        // and the wrapping callback travel with the posted task.
        BackgroundExecutor.post(new TaskDispatchRunnable(activity, bitmap, callback, 1));
    }

    @Override
    public void onError(Throwable error) {
        LogHelper.logBuilderError(
                "IBG-Core", new StringBuilder("initial screenshot capturing got error: "), error);

        listener.onError(error);
    }
}
