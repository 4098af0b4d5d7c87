/*
 * Reacts to a recording-state change and to an enabled flag for a ScreenRecordingFab.
 * onStateChanged stores the state in S_3. When inactive it calls g. When active it moves the
 * draggable button O to a computed y. In both cases it then calls f if x is set. accept enables or
 * disables view E.
 */
package capture;

import app.welsaria.MapNodeTable;
import callback.ValueConsumer;

import android.app.Activity;
import android.view.View;

import com.instabug.bug.invocation.invoker.ScreenRecordingFab;

import java.lang.ref.Reference;

public final class ScreenRecordingFabListener implements ValueConsumer, MapNodeTable.StateListener {
    public final ScreenRecordingFab fab;

    public ScreenRecordingFabListener(ScreenRecordingFab fab) {
        this.fab = fab;
    }

    @Override
    public void onStateChanged(boolean active) {
        ScreenRecordingFab fab = this.fab;
        fab.S_3 = active;
        if (!active) {
            fab.g();
        } else {
            Reference weakReference = fab.R;
            // The activity is reached through reference R, which may be missing or cleared, and
            // then the button is not moved.
            Activity activity = weakReference != null ? (Activity) weakReference.get() : null;
            if (activity != null) {
                ScreenRecordingFab.DraggableRecordingFloatingActionButton draggableRecordingFloatingActionButton = fab.O;
                if (draggableRecordingFloatingActionButton != null) {
                    int targetY = fab.d(activity);
                    int[] location = {0, 0};
                    draggableRecordingFloatingActionButton.getLocationOnScreen(location);
                    int x = location[0];
                    int currentY = location[1];
                    int anchorY = fab.I;
                    if (currentY == anchorY) {
                        targetY = anchorY;
                    }
                    draggableRecordingFloatingActionButton.t(x, targetY);
                }
            }
        }
        if (fab.x) {
            fab.f();
        }
    }

    @Override
    public void accept(Object obj) {
        // A null value would throw NullPointerException when unboxed for setEnabled.
        Boolean enabled = (Boolean) obj;
        View view = fab.E;
        if (view != null) {
            view.setEnabled(enabled);
        }
    }
}
