package app.binding;

import app.viewbinding.MenuHost;

import android.view.ViewGroup;
import android.widget.Button;

public final class SingleButtonBinding implements MenuHost {
    public final Button button;

    /**
     * Only the button is kept; root is discarded.
     */
    public SingleButtonBinding(ViewGroup root, Button button) {
        this.button = button;
    }
}
