/*
 * Shows a card with the start time and estimated duration of scheduled maintenance, read from the
 * mobile configuration held in session storage. The four services are injected in onCreate from
 * the application's main component, so they can only be used after that. When
 * showCustomMainContent runs, it inflates the card's layout into the container and fills the text
 * views. doRefresh fills the same views again without inflating. Reload goes through refresh(). If
 * no organization is selected, nothing is filled and no error is shown. If there is no stored
 * configuration, the card shows an error.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.symezo.common.service.DateService
import com.symezo.common.util.FLDateUtils
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.feature.home.interfaces.HomeWidgetFragmentHelper
import com.symezo.frontlinemobile.service.ForcedUpdateService
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.UserProductsService
import javax.inject.Inject

class ScheduledMaintenanceWidgetFragment : AbstractCardWidgetFragment() {

    @Inject
    lateinit var dateService: DateService

    @Inject
    lateinit var forcedUpdateService: ForcedUpdateService

    @Inject
    lateinit var sessionStorageService: SessionStorageService

    @Inject
    lateinit var userProductsService: UserProductsService

    companion object : HomeWidgetFragmentHelper {
        override val WIDGET_NAME: String = "ScheduledMaintenance"

        override fun getFragmentId(): Int {
            return R.id.scheduled_maintenance_widget_fragment_id
        }

        override fun isAllowedToDisplay(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            // Visibility comes from the flag in the service bundle, not from this fragment's
            // injected services.
            return serviceBundle.showScheduledMantainanceOnDashboard
        }

        override fun newInstance(): HomeWidgetFragment {
            return ScheduledMaintenanceWidgetFragment()
        }

        override fun getDisplayName(context: Context): String {
            // This widget has an empty display name.
            return ""
        }
    }

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment must be attached to an activity here, or the !! throws. Injection must come
        // before any use of the lateinit fields.
        val application: FLApplication = activity!!.application as FLApplication
        application.mainComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        widgetHeader.setTitleText(R.string.app_scheduled_maintenance)
        // The right icon is hidden, and onHeaderClicked does nothing.
        widgetHeader.setRightIconVisible(false)
        collapseFooter()
        showLoading()
    }

    override fun showCustomMainContent(container: ViewGroup) {
        val inflater = layoutInflater
        // Because attachToRoot is true, the layout joins the container before its text views are
        // looked up.
        inflater.inflate(R.layout.fragment_scheduled_maintenance, container, true)
        onRetrieveMobileConfiguration()
    }
    // endregion

    // region Events
    private fun onRetrieveMobileConfiguration() {
        // With no selected organization, neither content nor an error is shown, so the loading
        // state set in onViewCreated stays.
        if (userProductsService.getSelectedOrganizationId() != null) {
            val mobileConfiguration = sessionStorageService.mobileConfiguration
            if (mobileConfiguration != null) {
                val startDate = mobileConfiguration.scheduledMaintenance.startDate
                val estimatedDuration = mobileConfiguration.scheduledMaintenance.estimatedDuration
                // The pattern "MMM d 'at' h:mm a" gives text such as "Mar 5 at 2:30 PM".
                val startDateString = FLDateUtils.getDateStringToDisplayOnScreen(startDate, "MMM d 'at' h:mm a")
                // The number is joined to the localized hours word with a space, so 3 gives "3"
                // plus a space plus that word.
                val estimatedDurationString = estimatedDuration.toString() + " " + getString(R.string.hours)
                (requireView().findViewById<TextView>(R.id.start_time_text)).setText(startDateString)
                (requireView().findViewById<TextView>(R.id.duration_text)).setText(estimatedDurationString)
                onCustomMainContentShown(false)
            } else {
                // With no stored configuration, the card shows an error instead of content.
                showError()
            }
        }
    }

    // Override: AbstractCardWidgetFragment
    override fun doRefresh() {
        // This only reads the stored configuration again. It relies on the layout already being
        // inflated by showCustomMainContent.
        onRetrieveMobileConfiguration()
    }

    override fun onReloadClicked() {
        // Reload goes through the base class's refresh() instead of calling the retrieval
        // directly.
        refresh()
    }

    override fun onHeaderClicked() {
        // Not clickable.
    }
    // endregion

    // region AbstractCardWidgetFragment
    override fun shouldPadMainContent(): Boolean {
        // The inflated layout is shown without the card's content padding.
        return false
    }
    // endregion
}
