/*
 * Adapter from the bitmap utility's save callback to a BitmapSaveTask.Listener. It logs a debug
 * line on success or an error line on failure, then forwards the Uri or the Throwable unchanged.
 */
package app.screenshot;

import android.net.Uri;

import app.welsaria.InstabugUtils;
import app.logging.LogHelper;

import com.instabug.library.util.BitmapUtils;

public final class BitmapSaveListener implements BitmapUtils.a_2 {

    public final BitmapSaveTask.Listener listener;

    public BitmapSaveListener(BitmapSaveTask.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void a(Uri uri) {
        InstabugUtils.logDebug(
                "IBG-Core", "[InitialScreenshotHelper#saveBitmap] Saving bitmap succeeded.");

        listener.onSuccess(uri);
    }

    @Override
    public void onError(Throwable error) {
        LogHelper.logBuilderError(
                "IBG-Core", new StringBuilder("initial screenshot capturing got error: "), error);

        listener.onError(error);
    }
}
