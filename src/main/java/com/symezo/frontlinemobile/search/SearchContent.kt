package com.symezo.frontlinemobile.search

import android.util.TypedValue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.search.GlobalSearchActivity.NavigationItem

internal class SearchContent(private val activity: GlobalSearchActivity)
{
    @Composable
    operator fun invoke()
    {
        val context = LocalContext.current
        val background = TypedValue()
        // resolveRefs is true because the background needs resourceId to name the colour resource.
        // A literal colour attribute would leave resourceId at 0.
        context.theme.resolveAttribute(R.attr.fl_background, background, true)
        Column(
            modifier = Modifier
                .fillMaxSize()
                    .background(colorResource(background.resourceId))

        ) {

            // Navigation items setup
            val isSubstituteOn =
                activity.intent.getBooleanExtra(activity.getString(R.string.aesop_sub), false)
            val isInsightsOn: Boolean =
                activity.intent.getBooleanExtra("insights", false)
            val isWageStreamOn: Boolean =
                activity.intent.getBooleanExtra("wagestream", false)
            // Only the null check uses this snapshot. The checks below re-read shift through safe
            // calls.
            val shift = activity.sessionStorageService.shift
            val userV2 = activity.userProductsService.profilePermissions?.type

            // Insertion order is the order in which the navigation section and search results
            // receive the items.
            val navigationItems: ArrayList<NavigationItem> = ArrayList<NavigationItem>()
            navigationItems.add(NavigationItem.HOME)
            if (activity.userProductsService.showTeamCalendar) {
                navigationItems.add(NavigationItem.PEOPLE)
            }
            if (shift != null) {
                // Admins get admin absences and approvals. Non-admins get employee absences only
                // when their profile type is an absence and time employee.
                if (activity.sessionStorageService.shift?.isAdmin == true) {
                    navigationItems.add(NavigationItem.ADMIN_ABSENCES)
                    navigationItems.add(NavigationItem.APPROVALS)
                } else
                {
                    if (userV2 != null && userV2 == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_EMPLOYEE) {
                        navigationItems.add(NavigationItem.EMPLOYEE_ABSENCES)
                    }
                }
                if (activity.sessionStorageService.shift?.hasTimeClock == true) {
                    navigationItems.add(NavigationItem.TIMECLOCK)
                }
                if (activity.sessionStorageService.shift?.hasTimesheets == true) {
                    navigationItems.add(NavigationItem.TIMESHEETS)
                }
            }

            if (isSubstituteOn) {
                navigationItems.add(NavigationItem.AVAILABLE_JOBS)
            }

            navigationItems.add(NavigationItem.CALENDAR)

            if (isInsightsOn) {
                navigationItems.add(NavigationItem.INSIGHTS)
            }

            navigationItems.add(NavigationItem.INBOX)
            navigationItems.add(NavigationItem.HELPCENTER)
            navigationItems.add(NavigationItem.SETTINGS)
            navigationItems.add(NavigationItem.FEEDBACK)
            navigationItems.add(NavigationItem.PRIVACY_POLICY)
            navigationItems.add(NavigationItem.VISIT_WEBSITE)

            if (isWageStreamOn) {
                navigationItems.add(NavigationItem.WAGESTREAM)
            }

            // rememberSaveable keeps the query text and results flag across configuration changes
            // and activity recreation.
            val activeQuery = rememberSaveable(init = NullableStateInitializer)
            val showResults = rememberSaveable(init = BooleanStateInitializer)


            val userType = activity.userProductsService.profilePermissions?.type

            // The search bar is shown when the user type is unknown or an absence and time employee
            val showNavigation = if (userType != null) {
                userType == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_EMPLOYEE
            } else true

            if (showNavigation) {
                SearchInputComponents.SearchBar(context, activeQuery, showResults, activity.searchViewModelLazy.value)
            }

            val query = activeQuery.value
            // The activity's currentQuery follows the saved query on every recomposition,
            // including null.
            activity.currentQuery = query



            if (showResults.value) {
                // Results are listed once at least two characters are entered
                if (query != null && query.length >= 2) {
                    GlobalSearchResultList(context, query, navigationItems,
                        activity.absenceService, activity.sessionStorageService.currentSession(),
                        activity.searchViewModelLazy.value, activity.userProductsService, activity.resultLauncher
                    )
                } else {
                    SearchInputComponents.EmptyStateMessage(
                        context,
                        stringResource(R.string.searchInfo),
                        R.drawable.ic_magnifying_glass
                    )
                }
            } else {
                // The navigation section also receives showNavigation, so it knows whether the
                // search bar is present.
                SearchComposables.showNavigationSection(context, showNavigation, navigationItems)
            }

        }
    }


}
