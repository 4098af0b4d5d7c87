/*
 * Drives a paged list panel: construction loads the current page in the background and subscribes
 * to an event stream, and refresh() reloads from page 1 when online or picks an offline,
 * network-error or empty state otherwise. The panel comes from the weak reference the superclass
 * holds.
 */
package app.presenter;

import app.core.AppContextHolder;
import app.executor.BackgroundExecutor;
import app.onboarding.TaggedHandler;
import app.ui2.RippleEffect;
import app.util2.Preconditions;
import events.EventStream;
import listing.ItemListWrapper;
import reactive.SubscriptionGroup;

import com.instabug.library.networkv2.NetworkManager;

import java.lang.ref.WeakReference;

public abstract class SessionPresenter extends RippleEffect {

    public final PanelController view;
    public final ItemListWrapper settings;
    public SubscriptionGroup subscriptions;

    public SessionPresenter(PanelController view, ItemListWrapper settings, boolean forceReload) {
        super(view);
        // Read back through the superclass's weak reference, so the field is null if the view is
        // already gone.
        this.view = (PanelController) ((WeakReference) target).get();
        this.settings = settings;
        int page = settings.pager.page;
        boolean enabled = Preconditions.isEnabled();
        // Loads the pager's current page; forceReload goes in the argument slot that refresh()
        // fills with the sort order.
        BackgroundExecutor.runInBackground(new LoadPageTask(this, page, enabled, forceReload, true, settings));
        // A group is created only when absent or disposed, so a live group keeps its existing
        // subscriptions.
        if (this.subscriptions == null || this.subscriptions.disposed) {
            this.subscriptions = new SubscriptionGroup();
        }
        this.subscriptions.add(EventStream.getInstance().subscribe(new TaggedHandler((BaseSessionPresenter) this, 1)));
    }

    public final void refresh() {
        // Set before any check, so the flag stays set even when the method returns early.
        settings.refreshing = true;
        PanelController panelController = view;
        if (panelController == null || AppContextHolder.getContext() == null) {
            return;
        }
        if (NetworkManager.isOnline()) {
            panelController.hideEmptyView();
            panelController.showLoading();
            boolean enabled = Preconditions.isEnabled();
            boolean sortDescending = panelController.isSortDescending();
            BackgroundExecutor.runInBackground(new LoadPageTask(this, 1, enabled, sortDescending, true, this.settings));
            return;
        }
        // Offline with nothing loaded: isOnline() is asked again, so a connection arriving in
        // between shows the empty view instead of the network error.
        if (getCount() == 0) {
            if (NetworkManager.isOnline()) {
                panelController.showEmptyView();
                return;
            } else {
                panelController.showNetworkError();
                return;
            }
        }
        // Offline with items already loaded keeps them and replaces the spinner with a message.
        panelController.showOfflineMessage();
        panelController.hideLoading();
    }

    public final int getCount() {
        return this.settings.pager.count();
    }
}
