/*
 * Registers an insets listener on an activity's decor view when constructed, holding the activity
 * only weakly so the attacher does not keep it alive. The listener is given this attacher, which
 * exposes the callback and the insetsApplied flag.
 */
package app.insets;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.instabug.library.model.k_2;

import java.lang.ref.WeakReference;

public final class WindowInsetsAttacher {
    public final WeakReference<Activity> activityRef;
    public final k_2 callback;
    public boolean insetsApplied;

    public WindowInsetsAttacher(Activity activity, k_2 callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        InsetsApplyListener insetsApplyListener = new InsetsApplyListener(this);
        // If the activity, its window or its decor view is missing, no listener is registered and
        // construction still completes normally.
        Activity activity2 = this.activityRef.get();
        if (activity2 != null) {
            Window window = activity2.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setOnApplyWindowInsetsListener(insetsApplyListener);
                }
            }
        }
    }

    public interface InsetsCallback {}
}
