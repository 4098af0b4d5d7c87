/*
 * Holds the 23 views of a form-style screen, including a nested LeaveBalancesBinding, a
 * ComposeView and progress widgets, so screen code can reach each view through a typed field.
 * Unlike the other bindings in this package, every field keeps the concrete widget type it
 * receives. That lets callers use RecyclerView, ComposeView or progress-widget methods without
 * casting. The only member is the constructor, which performs no lookups.
 */
package app.binding;

import app.viewbinding.MenuHost;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.symezo.common.view.FLProgressBar;
import com.symezo.frontlinemobile.view.FLProgressDialog;

import locale.LeaveBalancesBinding;

public final class FormScreenBinding implements MenuHost {
    public final Button button;
    public final RelativeLayout headerContainer;
    public final TextView badgeView;
    public final FLProgressBar progressBar;
    public final LinearLayout contentLayout;
    public final ImageView iconView;
    /**
     * A nested binding object for an included layout, not a View; its own fields give access to
     * that layout's children.
     */
    public final LeaveBalancesBinding listItemView;
    public final RelativeLayout overlayContainer;
    /**
     * Kept next to progressBar, so the screen has both an inline progress widget and a
     * dialog-style one.
     */
    public final FLProgressDialog progressDialog;
    public final TextView statusView;
    public final ComposeView composeView;
    public final LinearLayout bottomContainer;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyContainer;
    public final RelativeLayout footerContainer;
    public final TextView secondHint;
    public final TextView bottomTitle;
    public final LinearLayout sectionContainer;
    public final TextView firstHint;
    public final TextView subtitleView;
    public final TextView sectionTitle;
    public final RelativeLayout toolbarContainer;
    public final TextView thirdHint;

    /**
     * Assigns each of the 23 arguments after root to the field of the same name. The root layout
     * itself is accepted but not stored, so this binding offers no way back to the top-level view.
     */
    public FormScreenBinding(RelativeLayout root, Button button, LeaveBalancesBinding listItemView, RelativeLayout headerContainer, RelativeLayout footerContainer, RelativeLayout toolbarContainer, LinearLayout contentLayout, TextView subtitleView, ComposeView composeView, TextView statusView, RecyclerView recyclerView, ImageView iconView, TextView badgeView, LinearLayout sectionContainer, TextView sectionTitle, LinearLayout bottomContainer, TextView bottomTitle, LinearLayout emptyContainer, FLProgressBar progressBar, FLProgressDialog progressDialog, RelativeLayout overlayContainer, TextView firstHint, TextView secondHint, TextView thirdHint) {
        this.button = button;
        this.listItemView = listItemView;
        this.headerContainer = headerContainer;
        this.footerContainer = footerContainer;
        this.toolbarContainer = toolbarContainer;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
        this.composeView = composeView;
        this.statusView = statusView;
        this.recyclerView = recyclerView;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.sectionContainer = sectionContainer;
        this.sectionTitle = sectionTitle;
        this.bottomContainer = bottomContainer;
        this.bottomTitle = bottomTitle;
        this.emptyContainer = emptyContainer;
        this.progressBar = progressBar;
        this.progressDialog = progressDialog;
        this.overlayContainer = overlayContainer;
        this.firstHint = firstHint;
        this.secondHint = secondHint;
        this.thirdHint = thirdHint;
    }
}
