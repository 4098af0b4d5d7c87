/*
 * Builds the global search screen inside a full-size column coloured by the theme. It reads
 * feature flags from the launching intent and access from the session's login profile and selected
 * user, and from these it assembles the ordered navigation list. Saved Compose state then decides
 * whether to show search results or the navigation section. The query text and the results flag
 * are kept through rememberSaveable, which NullableStateInitializer and BooleanStateInitializer
 * seed with null and false. Each composition also copies the current query into
 * activity.currentQuery.
 */
package com.symezo.frontlinemobile.search

import android.util.TypedValue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.search.GlobalSearchActivity.NavigationType

/**
 * SearchScaffold invokes it like a function, and it uses the activity only to reach its intent,
 * services, view model and launcher.
 */
internal class SearchContent(private val activity: GlobalSearchActivity)
{
    @Composable
    operator fun invoke()
    {
        val context = LocalContext.current
        val background = TypedValue()
        // With resolveRefs set to true, resourceId receives the colour resource that fl_background
        // points to, and colorResource reads that colour.
        context.theme.resolveAttribute(R.attr.fl_background, background, true)
        Column(
            modifier = Modifier
                .fillMaxSize()
                    .background(colorResource(background.resourceId))

        ) {

            // Navigation items setup
            val isSubstituteOn =
                activity.intent.getBooleanExtra(activity.getString(R.string.aesop_sub), false)
            // A missing extra reads as false. Only the substitute flag's key comes from a string
            // resource.
            val isInsightsOn: Boolean =
                activity.intent.getBooleanExtra("insights", false)
            val isWageStreamOn: Boolean =
                activity.intent.getBooleanExtra("wagestream", false)
            // Only the null check uses this snapshot. The checks below re-read loginProfile through safe
            // calls.
            val loginProfile = activity.sessionStorageService.loginProfile
            val selectedUserType = activity.userProductsService.selectedAppUser?.type

            // The order of additions is the display order. Example: an admin with a time clock, no
            // employee-center access and no flags gets HOME, ADMIN_ABSENCES, APPROVALS, TIMECLOCK,
            // CALENDAR, then the fixed tail from INBOX to VISIT_WEBSITE.
            val navigationItems: ArrayList<NavigationType> = ArrayList<NavigationType>()
            navigationItems.add(NavigationType.HOME)
            if (activity.userProductsService.hasEmployeeCenterAccess) {
                navigationItems.add(NavigationType.PEOPLE)
            }
            if (loginProfile != null) {
                // Admins get two entries. A non-admin gets EMPLOYEE_ABSENCES only as an absence
                // and time employee, so one with a null user type gets no absences entry.
                if (activity.sessionStorageService.loginProfile?.isAdmin == true) {
                    navigationItems.add(NavigationType.ADMIN_ABSENCES)
                    navigationItems.add(NavigationType.APPROVALS)
                } else
                {
                    if (selectedUserType != null && selectedUserType == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_EMPLOYEE) {
                        navigationItems.add(NavigationType.EMPLOYEE_ABSENCES)
                    }
                }
                // The time clock and timesheet entries are checked apart from the admin branch, so
                // admins and non-admins both get them.
                if (activity.sessionStorageService.loginProfile?.hasTimeClock == true) {
                    navigationItems.add(NavigationType.TIMECLOCK)
                }
                if (activity.sessionStorageService.loginProfile?.hasTimesheets == true) {
                    navigationItems.add(NavigationType.TIMESHEETS)
                }
            }

            // This entry depends only on the intent flag, not on the login profile.
            if (isSubstituteOn) {
                navigationItems.add(NavigationType.AVAILABLE_JOBS)
            }

            navigationItems.add(NavigationType.CALENDAR)

            if (isInsightsOn) {
                navigationItems.add(NavigationType.INSIGHTS)
            }

            navigationItems.add(NavigationType.INBOX)
            navigationItems.add(NavigationType.HELPCENTER)
            navigationItems.add(NavigationType.SETTINGS)
            navigationItems.add(NavigationType.FEEDBACK)
            navigationItems.add(NavigationType.PRIVACY_POLICY)
            navigationItems.add(NavigationType.VISIT_WEBSITE)

            if (isWageStreamOn) {
                navigationItems.add(NavigationType.WAGESTREAM)
            }

            // Both states are restored after the activity is recreated, so the entered query and
            // the results view persist.
            val activeQuery = rememberSaveable<MutableState<String?>>(init = NullableStateInitializer)
            val showResults = rememberSaveable<MutableState<Boolean>>(init = BooleanStateInitializer)


            val userType = activity.userProductsService.selectedAppUser?.type

            // The search bar is shown when the user type is unknown or an absence and time employee
            val showNavigation = if (userType != null) {
                userType == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_EMPLOYEE
            } else true

            if (showNavigation) {
                // Reading searchViewModelLazy.value creates the view model on first use, and this
                // happens only when the bar is composed.
                SearchBar(context, activeQuery, showResults, activity.searchViewModelLazy.value)
            }

            val query = activeQuery.value
            // This runs on every composition, so currentQuery always mirrors the latest saved
            // text, including null.
            activity.currentQuery = query



            if (showResults.value) {
                // Results are listed once at least two characters are entered
                if (query != null && query.length >= 2) {
                    // Example: "ab" lists results, while "a" or null shows the magnifying-glass
                    // hint.
                    GlobalSearchResultList(context, query, navigationItems,
                        activity.absenceService, activity.sessionStorageService.isAdmin,
                        activity.searchViewModelLazy.value, activity.userProductsService, activity.resultLauncher
                    )
                } else {
                    EmptyStateMessage(
                        context,
                        stringResource(R.string.searchInfo),
                        R.drawable.ic_magnifying_glass
                    )
                }
            } else {
                // When the results flag is false, the navigation section shows whatever the query
                // text is.
                showNavigationSection(context, showNavigation, navigationItems)
            }

        }
    }


}
