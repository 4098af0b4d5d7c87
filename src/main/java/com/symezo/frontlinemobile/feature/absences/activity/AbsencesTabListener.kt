/*
 * Sits between the TabLayout and an AbsenceTabSelectedListener: refreshTabs in AbsencesActivity
 * registers it, and on each event it first recolors the tab's TextView from the activity theme and
 * then calls the delegate's matching method.
 */
package com.symezo.frontlinemobile.feature.absences.activity

import android.widget.TextView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.AbsenceTabSelectedListener
import com.google.android.material.tabs.TabLayout
import app.util.ThemeUtils
import androidx.core.content.ContextCompat

/**
 * Colors the custom tab views when the selection changes and forwards
 * every tab event to the delegate listener.
 */
class AbsencesTabListener(
  private val activity: AbsencesActivity,
  private val delegate: AbsenceTabSelectedListener
) : TabLayout.OnTabSelectedListener {
  override fun onTabReselected(tab: TabLayout.Tab) {
    delegate.onTabReselected(tab)
  }

  override fun onTabSelected(tab: TabLayout.Tab) {
    // Only a TextView custom view is recolored; other tabs still reach the delegate.
    val customView = tab.customView
    if (customView is TextView) {
      customView.setTextColor(
        ContextCompat.getColor(
          activity,
          ThemeUtils.resolveThemeValue(activity.theme, R.attr.tabBarSelected, true).resourceId
        )
      )
    }

    delegate.onTabSelected(tab)
  }

  override fun onTabUnselected(tab: TabLayout.Tab) {
    // Restores the unselected color that createTabView gives new tabs.
    val customView = tab.customView
    if (customView is TextView) {
      customView.setTextColor(
        ContextCompat.getColor(
          activity,
          ThemeUtils.resolveThemeValue(activity.theme, R.attr.tabBarUnselected, true).resourceId
        )
      )
    }

    delegate.onTabUnselected(tab)
  }
}
