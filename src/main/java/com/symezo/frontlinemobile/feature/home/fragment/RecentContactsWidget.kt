/*
 * Shows a home-screen card whose body is a RecentContactsFragment hosted as a child fragment. The
 * companion object gives the home screen the widget's name, view id, display name and factory, and
 * offers the card only to users with employee center access. The card shows loading when its view
 * is created. When showCustomMainContent runs, it adds the child once. The child calls back
 * through onRecentContactsViewUpdated, and only then is the content reported as shown. Reload and
 * refresh show loading again and ask the same child to refresh.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryListActivity
import com.symezo.frontlinemobile.feature.directory.fragment.RecentContactsFragment
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.feature.home.interfaces.HomeWidgetFragmentHelper

class RecentContactsWidget : AbstractCardWidgetFragment(), RecentContactsFragment.Listener {

    companion object : HomeWidgetFragmentHelper {
        override val WIDGET_NAME: String = "RecentContacts"

        override fun getFragmentId(): Int {
            return R.id.recent_contacts_widget_id
        }

        /**
         * The card is offered only when the user's products service reports employee center
         * access.
         */
        override fun isAllowedToDisplay(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            return serviceBundle.userProductsService.hasEmployeeCenterAccess
        }

        override fun newInstance():AbstractCardWidgetFragment {
            return RecentContactsWidget()
        }
        override fun getDisplayName(context: Context): String {
            return context.getString(R.string.recent_contacts_widget_display_name)
        }
    }

    /**
     * Stays null until showCustomMainContent creates the child, so reload and refresh depend on
     * that having run first.
     */
    private var recentContactsFragment: RecentContactsFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widgetHeader.setTitleText(R.string.recent_contacts_widget_display_name)
        collapseFooter()
        showLoading()
    }

    override fun showCustomMainContent(container: ViewGroup) {
        // The null check makes repeated calls add the child at most once for each widget instance.
        if (recentContactsFragment == null) {
            recentContactsFragment = RecentContactsFragment().apply {
                setListener(this@RecentContactsWidget)
                arguments = Bundle().apply {
                    // The child reads this flag from its arguments bundle, with "showRecents" set
                    // to true.
                    putBoolean("showRecents", true)
                }
                // The child goes into the given container's id through this widget's own child
                // fragment manager, under the tag "RECENT_CONTACTS_FRAGMENT".
                this@RecentContactsWidget.childFragmentManager.beginTransaction().add(container.id, this, "RECENT_CONTACTS_FRAGMENT").commit()
            }
        }
    }

    // Override: AbstractCardWidgetFragment
    override fun onHeaderClicked() {
        val intent = Intent(context, DirectoryListActivity::class.java)
        startActivity(intent)
    }

    override fun onReloadClicked() {
        showLoading()
        // Precondition: the child must already exist, or the !! throws.
        recentContactsFragment!!.refresh(true)
    }

    override fun doRefresh() {
        showLoading()
        recentContactsFragment!!.refresh(true)
    }

    // Listener: RecentContactsFragment.Listener
    override fun onRecentContactsViewUpdated() {
        // Content is reported as shown only when the child signals that its view was updated, not
        // when the child is added.
        onCustomMainContentShown(false)
    }

    // Override: AbstractCardWidgetFragment
    override fun shouldPadMainContent(): Boolean {
        return true
    }
}
