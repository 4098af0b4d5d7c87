/*
 * A home-screen card that lists upcoming absences. inflateContent inflates the card layout and
 * looks up four required views, throwing with the resource name if one is absent. It then wires
 * the list, adds the layout to the content and calls refreshData, which asks the token manager for
 * auth tokens. oActionUpdatesAbsenceData reads the absence service's upcoming buckets and binds
 * either a list adapter or an empty message. Row clicks open absence details, and view-more opens
 * the full absences screen on its Upcoming tab. WidgetRegistration and the companion supply the
 * home tab with the card's id, fragment, labels and visibility rule.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity
import com.symezo.frontlinemobile.feature.absences.adapter.AbsenceAdapter
import com.symezo.frontlinemobile.feature.absences.model.AbsenceListItemType
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.home.fragment.AbstractCardWidget
import com.symezo.frontlinemobile.feature.home.fragment.BaseWidgetFragment
import com.symezo.frontlinemobile.model.LoginProfile
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.UserProductsService
import absence.create.flow.AbsenceRequestService
import app.callbacks.HomeTabItem
import androidx.viewbinding.ViewBindings

/**
 * The fragment is its own AbsenceAdapter click listener, so onItemClick receives row positions
 * from the adapter built in oActionUpdatesAbsenceData.
 */
class AbsencesWidgetFragment :
    AbstractCardWidget(),
    AbsenceAdapter.AbsenceClickListener {

    /**
     * Assigned only in oActionUpdatesAbsenceData when absences exist; onItemClick reads it, and it
     * throws as an uninitialized lateinit if no adapter was built yet.
     */
    private lateinit var absenceTableAdapter: AbsenceAdapter

    private lateinit var absencesListView: RecyclerView
    private lateinit var emptyTextView: TextView
    private lateinit var viewMoreView: TextView

    internal lateinit var appService: AbsenceService
    internal lateinit var settingsStore: AbsenceRequestService

    override fun hasPadding(): Boolean = false

    override fun inflateContent(content: ViewGroup) {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_absences_widget_layout, content, false) as FrameLayout

        // Each lookup records its id so that a missing view can be reported below.
        var missingViewId = R.id.ll_absences_widget_list
        // The lookups are nested, so the first null stops the chain with missingViewId still
        // holding that view's id. For example, if the recycler view is absent, the message names
        // rv_absences_widget_recycler_view.
        ViewBindings.findChildViewById<LinearLayout>(view, missingViewId)?.let {
            missingViewId = R.id.rv_absences_widget_recycler_view
            ViewBindings.findChildViewById<RecyclerView>(view, missingViewId)?.let {
                    recyclerView ->
                missingViewId = R.id.tv_absences_widget_empty_text
                ViewBindings.findChildViewById<TextView>(view, missingViewId)?.let {
                        textView ->
                    missingViewId = R.id.tv_absences_widget_view_more
                    ViewBindings.findChildViewById<TextView>(view, missingViewId)?.let {
                            moreTextView ->
                        val linearLayoutManager =
                            object : LinearLayoutManager(context) {
                                override fun canScrollVertically(): Boolean {
                                    return false
                                }
                            }
                        emptyTextView = textView
                        absencesListView = recyclerView
                        recyclerView.layoutManager = linearLayoutManager
                        absencesListView.addItemDecoration(
                            DividerItemDecoration(context, linearLayoutManager.orientation),
                        )
                        viewMoreView = moreTextView
                        viewMoreView.setOnClickListener { onRefresh() }
                        // The bottom margin is cleared only when the content's layout params are
                        // MarginLayoutParams.
                        val layoutParams = content.layoutParams as? ViewGroup.MarginLayoutParams
                        layoutParams?.bottomMargin = 0
                        content.layoutParams = layoutParams
                        content.addView(view)
                        refreshData()

                        // Returning here is the only way past the throw below, so reaching it
                        // means all four views were found.
                        return
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry name, which makes the missing view
        // identifiable in the exception text.
        val resourceName = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadContent() {
        showNoData()
        refreshData()
    }

    private fun refreshData() {
        // Every refresh path, whether inflateContent, loadContent or onReload, starts with this
        // token request and hands the listener this fragment.
        mTokenManager.requestAuthTokens(AbsencesWidgetTokenListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().application as FLApplication).mainComponent.apply {
            analyticsService = analyticsServiceProvider.get()
            eventBus = eventBusProvider.get()
            mTokenManager = tokenManagerProvider.get()
            appService = absenceServiceProvider.get()
            settingsStore = createAbsenceFlowManagerProvider.get()
        }
        widgetHeader.setTitleText(R.string.absences)
        widgetFooter.setButtonText(R.string.schedule_absence)
        widgetFooter.applyStyle(0, 2)
        widgetFooter.setOnClickListener {
            // Schedule starts the create-absence flow; its last screen offers the way back here.
            settingsStore.startFromProfile(requireActivity(), disposable, R.string.return_to_dashboard)
        }
        showLoading()
    }

    /**
     * Binds the upcoming absences once they have loaded; with none, the empty text shows instead.
     */
    fun oActionUpdatesAbsenceData(result: Any) {
        // The upcoming buckets come from the shared absence service, not from the result argument.
        val bucket = appService.upcomingAbsenceBuckets
        // The comparison with true turns a null bucket or null map into false, so a missing or
        // empty result counts as no absences.
        val hasAbsences = bucket?.absencesByMonth?.isNotEmpty() == true
        emptyTextView.visibility = if (hasAbsences) View.GONE else View.VISIBLE
        absencesListView.visibility = if (hasAbsences) View.VISIBLE else View.GONE
        // hasAbsences already implies a non-null bucket, but the explicit check lets the compiler
        // treat bucket as non-null for the adapter.
        if (bucket != null && hasAbsences) {
            absenceTableAdapter = AbsenceAdapter(bucket, -1, this)
            absencesListView.adapter = absenceTableAdapter
        } else {
            // The no_absences format string receives the upcoming label as its argument.
            emptyTextView.text = String.format(getString(R.string.no_absences), getString(R.string.upcoming))
        }
        showDelayed(true)
    }

    override fun onItemClick(position: Int) {
        // Reads the adapter's items at the clicked position; the absence on that row may be null.
        val absenceListItem = absenceTableAdapter.items[position]
        val absence = absenceListItem.absence

        val absenceRequestId = absence?.absenceRequest?.id

        // Only ABSENCE rows with an absence request id open details; any other row type does
        // nothing. The enum identity check behaves like equality.
        if (absenceRequestId != null && absenceListItem.type === AbsenceListItemType.ABSENCE) {
            // The extras mark the absence as upcoming and not past, matching the only bucket this
            // card shows.
            val intent = Intent(context, AbsenceDetailsActivity::class.java)
                .putExtra("absenceRequestId", absenceRequestId)
                .putExtra("absenceId", absence?.id)
                .putExtra("AbsenceBucket", "Upcoming")
                .putExtra("isPastAbsence", false)
            startActivity(intent)
        }
    }

    /**
     * Also reached from the view-more text, which calls onRefresh rather than reloading the card.
     */
    override fun onRefresh() {
        val intent = Intent(context, AbsencesActivity::class.java)
            .putExtra("tabTagToLoad", "Upcoming")
        startActivity(intent)
    }

    /**
     * Unlike loadContent, a reload skips showNoData and only re-requests tokens.
     */
    override fun onReload() {
        refreshData()
    }

    class WidgetRegistration : HomeTabItem {
        /**
         * The position is the card's resource id from the companion, not an index.
         */
        override fun getPosition(): Int = WIDGET_ID

        override fun getFragment(): BaseWidgetFragment {
            return AbsencesWidgetFragment()
        }

        override fun getTitle(): String {
            return "Absences"
        }

        override fun getLabel(context: HomeActivity): String {
            return context.getString(R.string.absences_widget_display_name)
        }

        /**
         * Shows the card only for a logged-in non-admin who is not an absence-and-time substitute
         * and has worker details with an id other than 0. For example, a profile whose worker id
         * is 0 hides it.
         */
        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            // Both casts throw if the bundle holds other service types.
            val loginProfile: LoginProfile? = (serviceBundle.sessionStorageService as SessionStorageService).loginProfile
            val selectedAppUserType: UserProducts.ApplicationUserType? = (serviceBundle.userProductsService as UserProductsService).selectedAppUser?.type
            val isAbsenceSubstitute = selectedAppUserType == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE
            return loginProfile != null && !loginProfile.isAdmin && !isAbsenceSubstitute && loginProfile.workerDetails != null && loginProfile.workerDetails?.id != 0
        }
    }

    companion object {
        /**
         * One shared registration instance serves the home tab, while getFragment builds a new
         * fragment on each call.
         */
        val registration: WidgetRegistration = WidgetRegistration()
        val WIDGET_ID: Int = R.id.absences_widget_fragment_id
    }
}
