/*
 * Holds a status layout's root LinearLayout and nine text views so callers can set each label
 * directly. The constructor copies arguments into fields and does nothing else. Unlike most
 * bindings here, it keeps the root layout it receives.
 */
package app.binding;

import app.viewbinding.MenuHost;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class StatusBinding implements MenuHost {
    public final TextView actionText;
    public final TextView labelText;
    public final LinearLayout rootView;
    public final TextView valueText;
    public final TextView timeText;
    public final TextView dateText;
    public final TextView countText;
    public final TextView hintText;
    public final TextView footerText;
    public final TextView statusText;

    /**
     * Assigns each argument to the field of the same name; the root is kept as rootView.
     */
    public StatusBinding(LinearLayout rootView, TextView labelText, TextView valueText, TextView statusText, TextView timeText, TextView dateText, TextView countText, TextView hintText, TextView footerText, TextView actionText) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.dateText = dateText;
        this.countText = countText;
        this.hintText = hintText;
        this.footerText = footerText;
        this.actionText = actionText;
    }
}
