/*
 * Holds already-found child views of a card-style layout in seven fields, for callers to read
 * directly. Each of the three constructors takes a different set of widget types for the same
 * fields, so most fields are declared as plain View. Nothing here looks up or inflates views, and
 * none of the constructors keeps the root layout passed as its first argument.
 */
package app.binding;

import app.viewbinding.MenuHost;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symezo.frontlinemobile.custom.breadcrumb.FlowLayout;
import com.google.android.material.tabs.TabLayout;

public final class CardBinding implements MenuHost {
    public final View actionView;
    public final View contentView;
    public final View headerContainer;
    /**
     * Declared as Object rather than View because the third constructor stores a g_2 here, while
     * the other two store a TextView.
     */
    public final Object listView;
    public final View tagContainer;
    public final View tagLayout;
    public final View titleView;

    /**
     * Variant where the header and tag containers are LinearLayouts and the tag layout is a
     * FlowLayout; root is accepted but not stored.
     */
    public CardBinding(LinearLayout root, LinearLayout headerContainer, TextView titleView, View contentView, LinearLayout tagContainer, TextView listView, TextView actionView, FlowLayout tagLayout) {
        this.headerContainer = headerContainer;
        this.titleView = titleView;
        this.contentView = contentView;
        this.tagContainer = tagContainer;
        this.listView = listView;
        this.actionView = actionView;
        this.tagLayout = tagLayout;
    }

    /**
     * Variant made almost entirely of text widgets, with a Button as header and an ImageButton as
     * tag container.
     */
    public CardBinding(LinearLayout root, TextView titleView, TextView listView, Button headerContainer, ImageButton tagContainer, TextView actionView, TextView contentView, TextView tagLayout) {
        this.titleView = titleView;
        this.listView = listView;
        this.headerContainer = headerContainer;
        this.tagContainer = tagContainer;
        this.actionView = actionView;
        this.contentView = contentView;
        this.tagLayout = tagLayout;
    }

    /**
     * Variant built around a RecyclerView title slot, a TabLayout action slot and a
     * SwipeRefreshLayout content slot.
     */
    public CardBinding(LinearLayout root, RecyclerView titleView, org.greenrobot.eventbus.g_2 listView, LinearLayout headerContainer, TabLayout actionView, LinearLayout tagContainer, SwipeRefreshLayout contentView, LinearLayout tagLayout) {
        this.titleView = titleView;
        this.listView = listView;
        this.headerContainer = headerContainer;
        this.actionView = actionView;
        this.tagContainer = tagContainer;
        this.contentView = contentView;
        this.tagLayout = tagLayout;
    }
}
