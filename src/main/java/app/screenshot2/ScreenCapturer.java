/*
 * Allocates a blank bitmap sized to the activity's display and hands it to the callback. The width
 * is the real display width minus the navigation bar width. The pixel format is chosen against the
 * device's reported free memory. Any size or memory failure goes to the callback's onError instead
 * of throwing.
 */
package app.screenshot2;

import app.welsaria.DeviceUtils;
import app.welsaria.SdkLogger;
import app.screenshot.ScreenCaptureCallback;
import app.screenshot.ScreenshotSingle;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;

public final class ScreenCapturer implements ScreenCaptureCallback {
  public final Activity activity;

  public ScreenCapturer(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void capture(ScreenshotSingle.Callback callback) {
    Bitmap.Config config;
    Activity activity = this.activity;

    // Width and height stay 0 when there is no activity or its display or metrics are missing.
    int width = 0;
    int height;
    if (activity != null &&
            activity.getWindowManager().getDefaultDisplay() != null &&
            activity.getResources() != null &&
            activity.getResources().getDisplayMetrics() != null) {

      Display display = activity.getWindowManager().getDefaultDisplay();
      Point point = new Point();
      if (display != null) {
        // getRealSize includes system decorations, which is why the navigation bar width is taken
        // off next.
        display.getRealSize(point);
      }

      int navBarWidth = DeviceUtils.getNavigationBarWidth(activity);
      width = point.x - navBarWidth;
      height = point.y;
    } else {
      height = 0;
    }

    // ARGB_8888 needs 4 bytes per pixel; for example, 1080 by 2400 needs 10,368,000 bytes. The
    // multiplication is done in long to avoid int overflow.
    long estimatedSize = (long) width * height * 4L; // ARGB_8888

    try {
      ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
      // Without an activity, availMem stays 0, so the comparison below fails and RGB_565 is
      // chosen.
      if (activity != null) {
        ActivityManager manager = (ActivityManager) activity.getSystemService("activity");
        manager.getMemoryInfo(memInfo);
      }

      Bitmap bitmap;
      // RGB_565 uses 2 bytes per pixel, which halves the memory needed when the full-colour
      // estimate does not fit in available memory.
      if (estimatedSize < memInfo.availMem) {
        config = Bitmap.Config.ARGB_8888;
        bitmap = Bitmap.createBitmap(width, height, config);
      } else {
        config = Bitmap.Config.RGB_565;
        bitmap = Bitmap.createBitmap(width, height, config);
      }

      callback.onSuccess(bitmap);
    } catch (IllegalArgumentException | OutOfMemoryError e) {
      SdkLogger.logErrorWithThrowable(
              "SDK-Core",
              "Something went wrong while capturing " + e.getMessage(),
              e
      );
      callback.onError(e);
    }
  }
}
