/*
 * Implements the home-screen card listing the worker's available leave balances, with a footer
 * that opens the full balances tab. The companion descriptor supplies placement, title and label,
 * and decides visibility from the login profile and the selected user type. onViewCreated takes
 * services from MainComponent and shows loading. inflateContent inflates the table through view
 * binding and requests tokens through LeaveBalancesRefreshCallback with a quarter-hour window;
 * loadContent and onReload pass 0 instead. onEntitlementsSummarySuccess then reads
 * AbsenceService.condensedBalances and either binds LeaveBalanceAdapter or shows no data.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import com.symezo.frontlinemobile.service.WorkerService
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.HomeTabItem
import app.util.DateUtils
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.adapter.LeaveBalanceAdapter
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.home.fragment.AbstractCardWidget
import com.symezo.frontlinemobile.feature.home.fragment.BaseWidgetFragment
import com.symezo.frontlinemobile.model.LoginProfile
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.databinding.FragmentLeaveBalancesTableBinding
import com.symezo.frontlinemobile.depencymgmt.components.MainComponent
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices

class LeaveBalancesWidgetFragment : AbstractCardWidget() {
    /**
     * Set in inflateContent; it stays null until then, and the safe calls below then do nothing.
     */
    var balancesBinding: FragmentLeaveBalancesTableBinding? = null

    companion object LeaveBalancesWidgetDescriptor : HomeTabItem {
        private val WIDGET_ID: Int = R.id.leave_balance_widget_fragment_id

        override fun getPosition(): Int {
            return WIDGET_ID
        }

        override fun getFragment(): BaseWidgetFragment {
            return LeaveBalancesWidgetFragment()
        }

        override fun getTitle(): String {
            return "LeaveBalances"
        }

        override fun getLabel(context: HomeActivity): String {
            return context.getString(R.string.leave_balances_widget_display_name)
        }

        /**
         * Visible only for a non-admin profile with hasLeaveBalances set and a selected user type
         * other than ABSENCE_AND_TIME_SUBSTITUTE. A null selected user passes the type check, so
         * only the profile decides.
         */
        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            val loginProfile: LoginProfile? = serviceBundle.sessionStorageService.loginProfile
            val user: UserProducts.ApplicationUser? = serviceBundle.userProductsService.selectedAppUser
            val hasAbsences = (user?.type != UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE)
            return (loginProfile != null && !loginProfile.isAdmin
                    && loginProfile.hasLeaveBalances && hasAbsences)
        }
    }

    lateinit var sessionStorageService: SessionStorageService
    lateinit var workerService: WorkerService
    lateinit var absenceService: AbsenceService
    /**
     * Services have to be assigned here before any token callback calls back into this fragment,
     * because the success handler reads absenceService and sessionStorageService.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //get the application component from the app
        val app: FLApplication = requireActivity().application as FLApplication
        val component: MainComponent = app.mainComponent
        analyticsService = component.analyticsServiceProvider.get()
        eventBus = component.eventBusProvider.get()
        mTokenManager = component.tokenManagerProvider.get()
        component.absenceDependenciesProvider.get()
        sessionStorageService = component.sessionStorageServiceProvider.get()
        absenceService = component.absenceServiceProvider.get()
        widgetHeader.setTitleText(getString(R.string.available_leave_balances))
        widgetFooter.setButtonText(R.string.view_more)
        widgetFooter.setButtonTextAccessibilityDescription(R.string.view_more_leave_balances)
        widgetFooter.applyStyle(0, 1)
        // The footer opens AbsencesActivity on the leave balances overview tab.
        widgetFooter.setOnClickListener(View.OnClickListener {
            //if click button, go to all absences activity
            val absencesIntent: Intent = Intent(requireContext(), AbsencesActivity::class.java)
                .putExtra(
                    AbsencesActivity.TAB_TAG_TO_LOAD,
                    LeaveBalancesOverviewFragment.TAG
                )
            startActivity(absencesIntent)
        })
        showLoading()
    }

    /**
     * Binds the condensed leave balances once the summary has loaded; with none, the no-data
     * state shows instead.
     */
    fun onEntitlementsSummarySuccess(summary: Any?) {
        // The argument is ignored; the balances come from the service's cached condensed list. A
        // null or empty list switches to the delayed no-data state, and the table is left as it
        // was.
        val balances = absenceService.condensedBalances
        if (balances.isNullOrEmpty()) {
            showNoDataDelayed()
            return
        }
        // balanceTrackingType 1 selects the days accessibility text; anything else, or a missing
        // profile, selects hours.
        val resId = if (sessionStorageService.loginProfile?.workerDetails?.balanceTrackingType == 1) R.string.avail_days_accessility else R.string.avail_hours_accessibility
        balancesBinding?.leaveBalancesTable?.adapter = LeaveBalanceAdapter(resId, balances)
        showDelayed(true)
    }

    /**
     * Opens the same screen as the footer, naming the tab with literal strings.
     */
    override fun onRefresh() {
        val absencesIntent: Intent = Intent(context, AbsencesActivity::class.java)
            .putExtra(
                "tabTagToLoad",
                "LEAVE_BALANCES_OVERVIEW_FRAGMENT"
            )
        startActivity(absencesIntent)
    }

    /**
     * A reload requests tokens with a zero window, without first switching to no data as
     * loadContent does.
     */
    override fun onReload() {
        mTokenManager.requestAuthTokens(LeaveBalancesRefreshCallback(this, 0L))
    }

    override fun loadContent() {
        showNoData()
        mTokenManager.requestAuthTokens(LeaveBalancesRefreshCallback(this, 0L))
    }

    override fun hasPadding(): Boolean {
        return false
    }

    override fun inflateContent(parent: ViewGroup) {
        //inflate the template into the contents area of the card
        val template: View = layoutInflater.inflate(
            R.layout.fragment_leave_balances_table,
            parent,
            false
        )
        parent.addView(template)
        balancesBinding = FragmentLeaveBalancesTableBinding.bind(template)
        // A layout manager that refuses vertical scrolling, so the table does not scroll on its
        // own inside the card.
        val layoutManager: NonScrollingLayoutManager =
            NonScrollingLayoutManager(context)
        balancesBinding?.leaveBalancesTable?.setLayoutManager(layoutManager)
        val divider: DividerItemDecoration = LeaveBalancesWidgetFragment.LeaveBalancesDividerDecoration(
            context, layoutManager.orientation
        )
        balancesBinding?.leaveBalancesTable?.addItemDecoration(divider)
        // The quarter-hour value in milliseconds, passed to the callback as its cache window on
        // first inflation.
        val minutesInCache: Long = DateUtils.QUARTER_HOUR_MILLIS
        mTokenManager.requestAuthTokens(LeaveBalancesRefreshCallback(this, minutesInCache))
    }

    class NonScrollingLayoutManager(context: Context?) :
        LinearLayoutManager(context) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    /**
     * Removes the divider after the last row: the child whose adapter position equals itemCount -
     * 1 gets an empty rect.
     */
    class LeaveBalancesDividerDecoration(context: Context?, orientation: Int) :
        DividerItemDecoration(context, orientation) {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            //don't draw a divider at the end of the list
            if (parent.getChildAdapterPosition(view)
                == state.itemCount - 1
            ) {
                outRect.setEmpty()
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }
}
