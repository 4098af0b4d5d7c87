/*
 * Holds ten views of a scrollable, refreshable or error-bearing screen layout so screen code can
 * reach them through fields. Three constructors map different widget sets onto the same fields,
 * which is why most are typed View. refreshLayout is typed ViewGroup because every constructor
 * passes a ViewGroup subtype there: a SwipeRefreshLayout, a WidgetFooter or a RecyclerView. None
 * of the constructors stores its first root argument, so rootView is whatever inner view a variant
 * passes under that name.
 */
package app.binding;

import app.viewbinding.MenuHost;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symezo.common.view.FLContentLoadingProgressBar;
import com.symezo.frontlinemobile.custom.WidgetFooter;
import com.symezo.frontlinemobile.custom.WidgetHeader;
import com.symezo.frontlinemobile.custom.breadcrumb.BreadCrumbView;
import com.symezo.frontlinemobile.view.ErrorView;

public final class ScrollableScreenBinding implements MenuHost {
    public final View bodyView;
    public final View containerView;
    public final View emptyView;
    public final View extraView;
    public final View footerView;
    public final View progressView;
    /**
     * Only ViewGroup methods can be relied on here, since each variant puts a different container
     * type in this field.
     */
    public final ViewGroup refreshLayout;
    public final View rootView;
    public final View scrollView;
    public final View titleView;

    /**
     * In this variant rootView holds a Button, not a layout, and scrolling comes from the
     * NestedScrollView in scrollView.
     */
    public ScrollableScreenBinding(RelativeLayout root, Button rootView, RelativeLayout bodyView, LinearLayout containerView, NestedScrollView scrollView, SwipeRefreshLayout refreshLayout, TextView titleView, FLContentLoadingProgressBar progressView, TextView emptyView, TextView extraView, TextView footerView) {
        this.rootView = rootView;
        this.bodyView = bodyView;
        this.containerView = containerView;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
        this.progressView = progressView;
        this.emptyView = emptyView;
        this.extraView = extraView;
        this.footerView = footerView;
    }

    /**
     * The header argument is accepted but not stored; emptyView holds a ViewStub, which has to be
     * inflated before it shows any content.
     */
    public ScrollableScreenBinding(ConstraintLayout root, ConstraintLayout rootView, FrameLayout bodyView, ErrorView scrollView, WidgetFooter refreshLayout, View titleView, WidgetHeader header, View progressView, FrameLayout containerView, ViewStub emptyView, Space extraView, Space footerView) {
        this.rootView = rootView;
        this.bodyView = bodyView;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
        this.progressView = progressView;
        this.containerView = containerView;
        this.emptyView = emptyView;
        this.extraView = extraView;
        this.footerView = footerView;
    }

    /**
     * Here refreshLayout holds a RecyclerView and emptyView an EditText, so the field names do not
     * describe the widgets in this variant.
     */
    public ScrollableScreenBinding(RelativeLayout root, Button bodyView, TextView containerView, TextView scrollView, RecyclerView refreshLayout, BreadCrumbView titleView, RelativeLayout progressView, ConstraintLayout rootView, EditText emptyView, TextView extraView, Button footerView) {
        this.bodyView = bodyView;
        this.containerView = containerView;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
        this.progressView = progressView;
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.extraView = extraView;
        this.footerView = footerView;
    }
}
