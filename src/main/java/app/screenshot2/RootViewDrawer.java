/*
 * Paints an activity's non-application windows, such as dialogs, onto a caller's bitmap. It walks
 * the root views from ActivityViewCollector top to bottom. For each TYPE_APPLICATION window it
 * first applies the window's dim, then draws the view at its screen offset on a background task.
 * The calling thread waits for that task before going on to the next window.
 */
package app.screenshot2;

import app.welsaria.SdkLogger;
import app.welsaria.SwitchCallable;
import app.executor.BackgroundExecutor;
import app.window.ActivityViewCollector;
import app.window.WindowRootInfo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.concurrent.FutureTask;

public abstract class RootViewDrawer {
  public static void drawRootViews(Activity activity, Bitmap bitmap) {
    if (activity == null) {
      return;
    }
    // With no root views the bitmap is left untouched.
    ArrayList rootViews = ActivityViewCollector.getRootViews(activity, null);
    if (rootViews.isEmpty()) {
      return;
    }

    try {
      Canvas canvas = new Canvas(bitmap);

      // Draw from the topmost window down, stopping at the first application window
      for (int i = rootViews.size() - 1; i >= 0; i--) {
        WindowRootInfo windowRootInfo = (WindowRootInfo) rootViews.get(i);
        WindowManager.LayoutParams params = windowRootInfo.layoutParams;
        int type = params.type;

        // Type 1 is WindowManager's TYPE_BASE_APPLICATION, the activity's own window. Returning
        // here leaves it and every window below it undrawn.
        if (type == 1) {
          return;
        }

        View view = windowRootInfo.view;
        // Type 2 is TYPE_APPLICATION. Windows of any other type get no drawing.
        if (type == 2) {
          float dimAmount = params.dimAmount;

          // dimAmount becomes the alpha of a black overlay; for example, 0.5 gives alpha 127. The
          // overlay darkens everything already painted beneath this window.
          int dpColor = Color.argb((int) (dimAmount * 255), 0, 0, 0);
          if (dimAmount < 1) {
            canvas.drawColor(dpColor);
          }

          // Views that have not been laid out, with a zero width or height, are skipped so that
          // nothing is drawn for them.
          if (view.getWidth() != 0 && view.getHeight() != 0) {
            canvas.save();
            Rect bounds = windowRootInfo.bounds;
            // Moves the canvas origin to the window's top-left so the view lands at its on-screen
            // position. The restore below undoes the move for the next window.
            canvas.translate(bounds.left, bounds.top);

            SwitchCallable task = new SwitchCallable(3, windowRootInfo, canvas);

            FutureTask futureTask = new FutureTask(task);
            BackgroundExecutor.execute(futureTask);
            // get() blocks until the background draw finishes. This keeps the restore and the next
            // window's drawing in order, and it rethrows any failure from the task.
            futureTask.get();
            canvas.restore();
          }
        } else {
          view.getClass();
        }
      }
    } catch (Exception s) {
      SdkLogger.logErrorWithThrowable("SDK-Core", "Something went wrong while getting root views", s);
    }
  }
}
