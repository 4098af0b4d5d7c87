/*
 * Holds the views of an empty, error or no-data state so callers can set the title and message
 * text directly. Three constructors fill the same seven fields from different widget sets. Only
 * titleText and messageText are typed TextView, because they receive a TextView in every
 * constructor. The rest are plain View, since their widget types differ between variants.
 */
package app.binding;

import app.viewbinding.MenuHost;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symezo.frontlinemobile.insights.view.HorizontalNoDataAvailableView;
import com.symezo.frontlinemobile.view.ErrorView;

public final class EmptyStateBinding implements MenuHost {
    public final View buttonView;
    public final View container;
    public final View errorView;
    public final View iconView;
    public final View listView;
    public final TextView messageText;
    public final TextView titleText;

    /**
     * Here the container field is itself the top-level RelativeLayout, and every other slot is a
     * TextView.
     */
    public EmptyStateBinding(RelativeLayout container, TextView titleText, TextView messageText, TextView errorView, TextView listView, TextView iconView, TextView buttonView) {
        this.container = container;
        this.titleText = titleText;
        this.messageText = messageText;
        this.errorView = errorView;
        this.listView = listView;
        this.iconView = iconView;
        this.buttonView = buttonView;
    }

    /**
     * The root argument is not stored; container is a separate inner RelativeLayout, and listView
     * gets a RecyclerView.
     */
    public EmptyStateBinding(RelativeLayout root, ErrorView errorView, RelativeLayout container, TextView titleText, RecyclerView listView, RelativeLayout iconView, HorizontalNoDataAvailableView buttonView, TextView messageText) {
        this.errorView = errorView;
        this.container = container;
        this.titleText = titleText;
        this.listView = listView;
        this.iconView = iconView;
        this.buttonView = buttonView;
        this.messageText = messageText;
    }

    /**
     * Container here is a Button, not a layout, so code reading container must not assume it is a
     * ViewGroup.
     */
    public EmptyStateBinding(LinearLayout root, Button container, TextView titleText, LinearLayout iconView, TextView messageText, LinearLayout buttonView, TextView errorView, TextView listView) {
        this.container = container;
        this.titleText = titleText;
        this.iconView = iconView;
        this.messageText = messageText;
        this.buttonView = buttonView;
        this.errorView = errorView;
        this.listView = listView;
    }
}
