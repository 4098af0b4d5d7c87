/*
 * Shows a dashboard card with the start time and estimated length of scheduled maintenance, read
 * from the session's mobile configuration. Services are fetched in onCreate, and onViewCreated
 * sets the header and shows loading. Both inflateContent and loadContent fill the card through
 * showMaintenanceDetails. The companion object is the factory, so the class itself serves as the
 * home tab item that decides whether the card appears.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.UserProductsService
import com.symezo.frontlinemobile.databinding.FragmentScheduledMaintenanceBinding
import app.callbacks.HomeTabItem
import app.util.DateUtils

class ScheduledMaintenanceWidget : AbstractCardWidget() {
    lateinit var userProductsService: UserProductsService
    lateinit var sessionStorageService: SessionStorageService
    @JvmField var binding: FragmentScheduledMaintenanceBinding? = null
    override fun hasPadding(): Boolean = false
    
    /**
     * Needs onCreate to have run first, since both lateinit services are read here. With no
     * selected organization nothing changes, and with no configuration the card switches to its
     * no-data state.
     */
    fun showMaintenanceDetails() {
        if (userProductsService.getSelectedOrganizationId() != null) {
            val mobileConfiguration = sessionStorageService.mobileConfiguration
            if (mobileConfiguration != null) {
                val startDateUTC = mobileConfiguration.scheduledMaintenance.startDate
                val durationTime = mobileConfiguration.scheduledMaintenance.estimatedDuration
                // This pattern yields text such as "Mar 5 at 2:30 PM". An estimated duration of 2
                // becomes "2" followed by the hours string.
                val dateFormatted = DateUtils.formatDateTime(startDateUTC, "MMM d 'at' h:mm a")
                val durationFormatted = "${durationTime} ${getString(R.string.hours)}"
                // Before inflateContent has bound the layout, binding is null and these texts are
                // skipped, yet showDelayed still runs.
                binding?.startTimeText?.setText(dateFormatted)
                binding?.durationText?.setText(durationFormatted)
                showDelayed(false)
            } else {
                showNoDataDelayed()
            }
        }
    }
    
    override fun loadContent() {
        this.showMaintenanceDetails()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val flApp = requireActivity().application as FLApplication
        flApp.mainComponent.let { app ->
            sessionStorageService = app.sessionStorageServiceProvider.get()
            userProductsService = app.userProductsServiceProvider.get()
            app.dateTimeUtilsProvider.get()
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        widgetHeader.setTitleText(R.string.app_scheduled_maintenance)
        widgetHeader.setRightIconVisible(false)
        hideFooter()
        showLoading()
    }
    
    override fun onReload() {
        // Reload goes through the base class's onReady rather than calling showMaintenanceDetails
        // directly.
        onReady()
    }
    
    override fun onRefresh() {}
    
    override fun inflateContent(parent: ViewGroup) {
        val view = layoutInflater.inflate(R.layout.fragment_scheduled_maintenance, parent, false)
        parent.addView(view)
        // Binding must be set before showMaintenanceDetails runs, or its text updates are lost.
        binding = FragmentScheduledMaintenanceBinding.bind(view)
        showMaintenanceDetails()
    }
    
    open class ScheduledMaintenanceWidgetFactory : HomeTabItem {
        override fun getPosition(): Int {
            return R.id.scheduled_maintenance_widget_fragment_id
        }
        
        override fun getFragment(): BaseWidgetFragment {
            return ScheduledMaintenanceWidget()
        }
        
        override fun getTitle(): String {
            return "ScheduledMaintenance"
        }
        
        /**
         * Visibility depends only on this flag in the service bundle.
         */
        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            return serviceBundle.showScheduledMantainanceOnDashboard
        }
        
        override fun getLabel(context: HomeActivity) = ""
    }
    
    companion object Companion : ScheduledMaintenanceWidgetFactory()
}
