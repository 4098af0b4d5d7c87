/*
 * Holds a list screen's eight text views and its RecyclerView so screen code can fill them
 * directly. The constructor only copies arguments into fields. The root layout is not stored, so
 * the binding gives no access to the top-level view.
 */
package app.binding;

import app.viewbinding.MenuHost;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding implements MenuHost {
    public final TextView captionText;
    public final TextView detailText;
    public final TextView hintText;
    public final RecyclerView listView;
    public final TextView labelText;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * listView is the only non-text argument; the rest are assigned to the TextView field of the
     * same name.
     */
    public RecyclerListBinding(LinearLayout root, TextView titleText, TextView subtitleText, TextView captionText, TextView labelText, TextView valueText, TextView detailText, TextView hintText, TextView statusText, RecyclerView listView) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.hintText = hintText;
        this.statusText = statusText;
        this.listView = listView;
    }
}
