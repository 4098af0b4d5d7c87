/*
 * Groups unrelated small UI tasks behind one Runnable, so any of them can be handed to code that
 * takes a Runnable by pairing a target object with an integer kind. Kind 0 ends the session and
 * opens login, 1 cancels an absence review, 3 and 8 restore form controls, 4 rebuilds the home
 * screen widgets, and 10 to 15 start loading displays or a shimmer fade. Kind 4 is the only branch
 * with real logic: it merges saved and known widget names, filters them for visibility, and feeds
 * the result to helpers that build the widgets and tabs.
 */
package com.symezo.frontlinemobile.activity

import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceConstants
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.home.activity.WidgetPreferenceBuilder
import com.symezo.frontlinemobile.feature.home.activity.WidgetVisibilityFilter
import com.symezo.frontlinemobile.feature.home.activity.ListCollector
import com.symezo.frontlinemobile.feature.home.activity.TabSelectionHandler
import com.symezo.frontlinemobile.feature.home.fragment.AdminOverviewFragment
import com.symezo.frontlinemobile.feature.home.model.UserWidgetPreference
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockCommentFragment
import com.symezo.frontlinemobile.insights.activity.NumberComparisonFragment
import com.symezo.frontlinemobile.insights.fragment.AbsenceFillRateWidgetFragment
import com.symezo.frontlinemobile.insights.fragment.ApplicationsPerJobPostingInsightsFragment
import com.symezo.frontlinemobile.insights.fragment.JobsPostedAndFilledInsightsFragment
import com.symezo.frontlinemobile.insights.fragment.NonWorkingSubstitutesFragment
import com.symezo.frontlinemobile.view.ShimmeringRoundedRect
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import app.home.widgets.WidgetOrderComparator
import java.util.ArrayList
import java.util.Collections
import java8.util.stream.StreamSupport

/** Runs one of several UI tasks on [target], chosen by [kind]. The SDK's tasks are in SdkDispatchRunnable. */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * The branch is chosen by kind, and each branch casts target to its own type, so a kind paired
     * with the wrong target throws ClassCastException. Kinds 2, 5, 6, 7 and 9, which nothing
     * constructs, are in UnusedDispatchRunnable. Any other kind does nothing.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The session is cleared before login starts, so the login screen never sees the
                // old session; this activity itself is not finished here.
                val activity = target as BaseActivity
                activity.sessionManagerService.clearSession()
                activity.startActivity(LoginActivity.createIntent(activity))
            }
            1 -> {
                // Setting CASCADE_CANCEL before finish means the activity that started this one
                // receives that code as its result.
                val activity = target as CreateAbsenceReviewActivity
                activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
                activity.finish()
            }
            3 -> {
                val activity = target as FeedbackActivity
                activity.progressContainer.visibility = View.GONE
                val saveMenuItem = activity.saveItem
                // The safe call skips the update when saveItem is still null, for example before
                // the options menu exists.
                saveMenuItem?.isVisible = true
            }
            4 -> {
                val knownWidgetNames = HomeActivity.knownWidgetNames
                val activity = target as HomeActivity
                // When the activity is not active nothing runs, not even the swipe refresh reset
                // below.
                if (activity.isActive()) {
                    activity.binding.loadingProgressBar.visibility = View.VISIBLE
                    val possibleWidgets = ArrayList<String>()
                    val singleSelectedAppUserId = activity.userProductsService.getSelectedAppUserId()
                    // Widgets are stored per user key: the selected app user id when there is one,
                    // otherwise flid.
                    val key = singleSelectedAppUserId ?: activity.userProductsService.flid
                    val widgetsUser = activity.sharedPreferencesService.getWidgets(key)
                    if (widgetsUser != null) {
                        // Saved widgets are ordered by WidgetOrderComparator first, and known
                        // names missing from the saved list are appended after them. If the saved
                        // widgets sort to [A, B] and the known names are [B, C], possibleWidgets
                        // becomes [A, B, C].
                        Collections.sort(widgetsUser, WidgetOrderComparator())
                        for (widget in widgetsUser) {
                            possibleWidgets.add(widget.name)
                        }
                    }
                    knownWidgetNames.forEach { widgetName -> if (!possibleWidgets.contains(widgetName)) possibleWidgets.add(widgetName) }
                    // Without a selected organization no widgets are rebuilt, and the progress bar
                    // shown above stays visible; only the refresh indicator is stopped.
                    if (activity.userProductsService.getSelectedOrganizationId() != null) {
                        val mobileConfig = activity.sessionStorageService.mobileConfiguration
                        val sessionStorageService = activity.sessionStorageService
                        val services = HomeFragmentHelperBundleOfServices(sessionStorageService, activity.sharedPreferencesService,
                            activity.userProductsService, activity.professionalGrowthService, mobileConfig)
                        val widgetsVisible = ArrayList<String>()
                        val visibilityFilter = WidgetVisibilityFilter(activity, services)
                        // ListCollector collects into a list of any values; kind 0 adds only strings.
                        @Suppress("UNCHECKED_CAST")
                        val collector = ListCollector(widgetsVisible as MutableList<Any?>, 0)
                        // Only names that pass WidgetVisibilityFilter reach widgetsVisible, and
                        // they keep the merged order.
                        StreamSupport.stream(possibleWidgets).filter { visibilityFilter(it) }.forEach { collector(it) }
                        // Passed as a one-element array, so any change the builder makes to
                        // index[0] persists from one call to the next.
                        val index = intArrayOf(0)
                        // The shared static list is cleared before the builder runs, so entries
                        // from an earlier rebuild do not carry over.
                        UserWidgetPreference.allVisibleWidgets.clear()
                        val preferenceBuilder = WidgetPreferenceBuilder(activity, index)
                        StreamSupport.stream(widgetsVisible).forEach { preferenceBuilder(it) }
                        // The admin overview fragment is added after the widgets the preference
                        // builder adds.
                        if (sessionStorageService.isAdmin()) {
                            activity.addWidgetFragment(AdminOverviewFragment(), "AdminOverview")
                        }
                        // The tab handler walks the same filtered list, in the same order, after
                        // all widget fragments have been added.
                        val tabSelectionHandler = TabSelectionHandler(activity)
                        StreamSupport.stream(widgetsVisible).forEach { tabSelectionHandler(it) }
                        // The action button and the hidden progress bar mark the end of a
                        // successful rebuild.
                        activity.binding.actionButton.setVisibility(View.VISIBLE)
                        activity.binding.loadingProgressBar.visibility = View.GONE
                    }
                    // Runs whether or not an organization was selected, so a pull-to-refresh
                    // always stops spinning while the activity is active.
                    activity.binding.swipeRefreshLayout.setRefreshing(false)
                }
            }
            8 -> {
                val fragment = target as TimeClockCommentFragment
                // Focus is cleared before hiding, so the hidden field does not keep focus.
                fragment.customComment.clearFocus()
                fragment.customComment.visibility = View.GONE
            }
            // Kinds 10 to 14 differ only in which fragment type the target is cast to before
            // showLoading.
            10 -> {
                (target as NumberComparisonFragment).showLoading()
            }
            11 -> {
                (target as AbsenceFillRateWidgetFragment).showLoading()
            }
            12 -> {
                (target as ApplicationsPerJobPostingInsightsFragment).showLoading()
            }
            13 -> {
                (target as JobsPostedAndFilledInsightsFragment).showLoading()
            }
            14 -> {
                (target as NonWorkingSubstitutesFragment).showLoading()
            }
            15 -> {
                // A static helper is called with the target, not a method on the target.
                ShimmeringRoundedRect.fadeThirdToFirst(target as ShimmeringRoundedRect)
            }
        }
    }
}
