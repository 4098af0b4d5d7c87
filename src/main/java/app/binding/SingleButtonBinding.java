/*
 * Keeps the one Button of a layout; the root argument is not stored.
 */
package app.binding;

import android.view.ViewGroup;
import android.widget.Button;

public final class SingleButtonBinding {
    public final Button button;

    public SingleButtonBinding(ViewGroup root, Button button) {
        this.button = button;
    }
}
