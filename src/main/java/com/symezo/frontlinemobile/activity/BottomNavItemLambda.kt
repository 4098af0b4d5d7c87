/*
 * Handles a tap on a bottom navigation item. The argument is cast to FLMenuItem and its id picks
 * one of three destinations; each branch logs a navigation click through the activity's analytics
 * service before asking the activity to switch screens. Exceptions raised inside the try are
 * logged and swallowed, but the cast comes before the try, so an argument of another type still
 * throws.
 */
package com.symezo.frontlinemobile.activity

import android.util.Log

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.view.FLMenuItem

class BottomNavItemLambda(private val activity: BottomNavActivity) : (Any) -> Unit {
    override fun invoke(item: Any) {
        val item = item as FLMenuItem
        try {
            val menuItemId = item.id

        // An id matching none of the three items falls through with no logging and no navigation.
        when (menuItemId) {

            // The settings item opens global search, not a settings screen.
            R.id.settings_menu_item -> {
                activity.analyticsService.logNavigationClick(activity.resources, R.string.key_bottom_navigation_bar, R.string.value_bottom_nav_menu_button)
                activity.openGlobalSearch()
            }
            R.id.home_menu_item -> {
                activity.analyticsService.logNavigationClick(activity.resources, R.string.key_bottom_navigation_bar, R.string.value_bottom_nav_home_button)
                activity.loadHome()
            }
            R.id.inbox_menu_item -> {
                activity.analyticsService.logNavigationClick(activity.resources, R.string.key_bottom_navigation_bar, R.string.value_bottom_nav_inbox_button)
                activity.loadInbox()
            }
        }

        } catch (e: Exception){
            // Logging here means a failing analytics or navigation call never reaches the code
            // that invoked this lambda.
            Log.e("BottomNavItemLambda", "Bottom navigation item handling failed", e)
        }
    }
}
