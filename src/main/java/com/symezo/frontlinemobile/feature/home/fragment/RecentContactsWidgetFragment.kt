/*
 * Hosts a RecentContactsFragment inside a home-screen card for users with employee center access.
 * inflateContent creates the child once, sets this widget as its listener and passes showRecents
 * as true. It then adds the child to the container through the child fragment manager. loadContent
 * and onReload show the loading state and ask the child to refresh. The child reports back through
 * onRecentContactsViewUpdated, which calls showDelayed(false). onRefresh opens the full directory.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryListActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.directory.fragment.RecentContactsFragment
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import app.callbacks.HomeTabItem

class RecentContactsWidgetFragment : AbstractCardWidget(), RecentContactsFragment.Listener {

  var recentContactsFragment: RecentContactsFragment? = null

  override fun hasPadding(): Boolean {
    return true
  }

  override fun inflateContent(container: ViewGroup) {
    // The null check stops repeat calls from adding a second child fragment.
    if (recentContactsFragment == null) {
      recentContactsFragment = RecentContactsFragment()
          .also {
            it.setListener(this@RecentContactsWidgetFragment)

            val args = Bundle()
            args.putBoolean("showRecents", true)
            it.arguments = args
          }

      // Add the fragment
      childFragmentManager.beginTransaction()
          .add(container.id, recentContactsFragment!!, "RECENT_CONTACTS_FRAGMENT")
          .commit()
    }
  }

  override fun loadContent() {
    showLoading()
    // inflateContent must run first; otherwise the null child fragment throws here.
    recentContactsFragment!!.refresh(false)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    widgetHeader.setTitleText(R.string.recent_contacts_widget_display_name)
    hideFooter()
    showLoading()
  }

  /**
   * The child calls this after it updates its view.
   */
  override fun onRecentContactsViewUpdated() {
    showDelayed(false)
  }

  override fun onRefresh() {
    val intent = Intent(context, DirectoryListActivity::class.java)
    startActivity(intent)
  }

  /**
   * Like loadContent, this needs inflateContent to have created the child first.
   */
  override fun onReload() {
    showLoading()
    recentContactsFragment!!.refresh(false)
  }

  class Factory : HomeTabItem {
    override fun getFragment(): BaseWidgetFragment {
      return RecentContactsWidgetFragment()
    }

    override fun getPosition(): Int {
      return R.id.recent_contacts_widget_id
    }

    override fun getTitle(): String {
      return "RecentContacts"
    }

    /**
     * Visibility depends only on employee center access.
     */
    override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
      return serviceBundle.userProductsService.hasEmployeeCenterAccess
    }

    override fun getLabel(context: HomeActivity): String {
      return context.getString(R.string.recent_contacts_widget_display_name)
    }
  }

  companion object {
    @JvmField
    val FACTORY = Factory()
  }
}
