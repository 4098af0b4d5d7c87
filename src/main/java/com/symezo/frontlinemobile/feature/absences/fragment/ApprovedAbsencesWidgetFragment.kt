/*
 * Implements the home-screen card that summarises the worker's past-year absences by reason and
 * links to the full absences screen. The companion descriptor tells the home screen where the card
 * goes, what it is called and whether this user may see it. onViewCreated pulls services from the
 * application's MainComponent, sets up the header and footer, and shows the loading state.
 * inflateContent binds the table views and requests auth tokens with a cache window. loadContent
 * and onReload request tokens with no window. ApprovedAbsencesTokenListener is given this
 * fragment, and updateViewsWithApprovedAbsenceData draws the table from
 * AbsenceService.absenceSummary, choosing between the table and an empty view.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import com.symezo.frontlinemobile.service.WorkerService
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DateUtils
import com.symezo.frontlinemobile.FLApplication
import app.analytics.AnalyticsLogger
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.adapter.PastAbsenceAdapter
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.home.fragment.AbstractCardWidget
import com.symezo.frontlinemobile.feature.home.fragment.BaseWidgetFragment
import com.symezo.frontlinemobile.model.LoginProfile
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.SessionStorageService
import absence.create.flow.AbsenceRequestService
import app.callbacks.HomeTabItem
import com.symezo.frontlinemobile.depencymgmt.components.MainComponent
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices

class ApprovedAbsencesWidgetFragment : AbstractCardWidget() {
    /**
     * The descriptor is the companion object, so the home screen can query placement and
     * visibility without creating the fragment; getFragment returns a new instance on each call.
     */
    companion object ApprovedAbsencesWidgetDescriptor : HomeTabItem {
        override fun getPosition(): Int {
            return R.id.approved_absences_widget_fragment_id
        }

        override fun getFragment(): BaseWidgetFragment {
            return ApprovedAbsencesWidgetFragment()
        }

        override fun getTitle(): String {
            return "PastAbsences"
        }

        override fun getLabel(context: HomeActivity): String {
            return context.getString(R.string.past_absences_widget_display_name)
        }

        /**
         * The card shows only for a non-admin whose selected user type is not
         * ABSENCE_AND_TIME_SUBSTITUTE and whose worker details exist with a nonzero id. A null
         * selected user counts as having absences. For example, a non-admin whose worker id is 0
         * gets false.
         */
        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            val loginProfile: LoginProfile? = serviceBundle.sessionStorageService.loginProfile
            val appUser: UserProducts.ApplicationUserType? = serviceBundle.userProductsService.selectedAppUser?.type

            val hasAbsences = appUser != UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE
            return (loginProfile != null && !loginProfile.isAdmin && hasAbsences
                    && loginProfile.workerDetails != null && loginProfile.workerDetails.id != 0)
        }
    }

    /**
     * Injected in onViewCreated from MainComponent; reading one of them before it is set throws.
     */
    lateinit var sessionStorageService: SessionStorageService
    lateinit var workerService: WorkerService
    lateinit var absenceRepository: AbsenceRequestService
    lateinit var analyticsLogger: AnalyticsLogger
    lateinit var absenceService: AbsenceService

    /**
     * These views are assigned in inflateContent.
     */
    lateinit var pastAbsencesTable: RecyclerView
    lateinit var reasonHeading: TextView
    lateinit var timeUsedHeading: TextView
    lateinit var divider: View
    lateinit var noPastAbsencesView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //get the application component from the app
        val app: FLApplication = requireActivity().application as FLApplication
        val component: MainComponent = app.mainComponent
        analyticsService = component.analyticsServiceProvider.get()
        eventBus = component.eventBusProvider.get()
        mTokenManager = component.tokenManagerProvider.get()
        absenceService = component.absenceServiceProvider.get()
        component.absenceDependenciesProvider.get()
        sessionStorageService = component.sessionStorageServiceProvider.get()
        absenceRepository = component.createAbsenceFlowManagerProvider.get()
        analyticsLogger = component.analyticsLoggerProvider.get()
        widgetHeader.setTitleText(getString(R.string.absences_this_past_year))
        widgetFooter.setButtonText(R.string.schedule_absence)
        widgetFooter.applyStyle(0, 2)
        // The footer opens AbsencesActivity on the approved-absences overview tab.
        widgetFooter.setOnClickListener(View.OnClickListener {
            //if click button, go to all absences activity
            val absencesIntent: Intent = Intent(context, AbsencesActivity::class.java)
                .putExtra(
                    AbsencesActivity.TAB_TAG_TO_LOAD,
                    ApprovedAbsencesOverviewFragment.TAG
                )
            startActivity(absencesIntent)
        })
        // The card stays in the loading state until a token callback fills it or switches it to no
        // data.
        showLoading()
    }

    /**
     * Binds the past year's absences by reason once they have loaded; with none, the empty view
     * shows instead.
     */
    fun updateViewsWithApprovedAbsenceData(result: Any) {
        // The data comes from the service's cached summary, not from the argument. A null or empty
        // summary shows the empty view and hides the table.
        val byReason = absenceService.absenceSummary?.fullSummary
        val hasAbsences = !byReason.isNullOrEmpty()
        noPastAbsencesView.visibility = if (hasAbsences) View.GONE else View.VISIBLE
        pastAbsencesTable.visibility = if (hasAbsences) View.VISIBLE else View.GONE
        if (byReason != null && hasAbsences) {
            // balanceTrackingType 1 picks the days label; any other value, or a missing profile,
            // picks hours.
            val label = if (sessionStorageService.loginProfile?.workerDetails?.balanceTrackingType == 1) R.string.payable_days_remaining_two_line else R.string.payable_hours_remaining_two_line
            pastAbsencesTable.adapter = PastAbsenceAdapter(byReason, label, layoutInflater, theme)
        }
        showDelayed(true)
    }

    /**
     * Opens the same screen as the footer, naming the tab with literal strings rather than the
     * constants.
     */
    override fun onRefresh() {
        val absencesIntent: Intent = Intent(context, AbsencesActivity::class.java)
            .putExtra(
                "tabTagToLoad",
                "PAST_ABSENCES_OVERVIEW_FRAGMENT"
            )
        startActivity(absencesIntent)
    }

    override fun onReload() {
        loadContent()
    }

    /**
     * Switches to no data first, then requests tokens with a zero window, so the listener receives
     * 0 instead of the quarter hour used on first inflation.
     */
    override fun loadContent() {
        showNoData()
        mTokenManager.requestAuthTokens(ApprovedAbsencesTokenListener(this, 0L))
    }

    override fun hasPadding(): Boolean {
        return false
    }

    override fun inflateContent(parent: ViewGroup) {
        // The layout is attached directly to parent (attachToRoot true), and its children are then
        // looked up through parent.
        layoutInflater.inflate(R.layout.fragment_past_absences_widget, parent, true)
        reasonHeading = parent.findViewById(R.id.reason_heading)
        timeUsedHeading = parent.findViewById(R.id.time_used_heading)
        divider = parent.findViewById(R.id.divider)
        pastAbsencesTable = parent.findViewById(R.id.past_absences_table)
        noPastAbsencesView = parent.findViewById(R.id.no_past_absences_view)
        // Turning off vertical scrolling stops the table from scrolling on its own inside the
        // card.
        val layoutManager: NonScrollingLayoutManager =
            NonScrollingLayoutManager(context)
        pastAbsencesTable.setLayoutManager(layoutManager)
        val divider: DividerItemDecoration = ApprovedAbsencesWidgetFragment.ApprovedAbsencesDividerDecoration(
            pastAbsencesTable.getContext(), layoutManager.orientation
        )
        pastAbsencesTable.addItemDecoration(divider)
        sessionStorageService.loginProfile?.workerDetails
        // Despite the name, the value is DateUtils.QUARTER_HOUR_MILLIS, and it is passed to the
        // listener as its cache window on first load.
        val minutesInCache: Long = DateUtils.QUARTER_HOUR_MILLIS
        mTokenManager.requestAuthTokens(ApprovedAbsencesTokenListener(this, minutesInCache))
    }

    class NonScrollingLayoutManager(context: Context?) :
        LinearLayoutManager(context) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    /**
     * Omits the divider below the final row: with 3 items, position 2 equals itemCount - 1 and
     * gets an empty offset.
     */
    class ApprovedAbsencesDividerDecoration(context: Context?, orientation: Int) :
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
