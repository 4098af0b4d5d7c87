/*
 * Bottom navigation bar with home, inbox and settings items. The constructor inflates the bar
 * layout into this view and finds the three menu items, throwing a NullPointerException that names
 * any missing id. It then gives each item its icon attribute and label. setNavigationListener
 * routes clicks on all three items to one caller function.
 */
package com.symezo.frontlinemobile.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.symezo.frontlinemobile.R

class FLBottomNavigation : LinearLayout {
    @JvmField var homeMenuItem: FLMenuItem
    @JvmField var inboxMenuItem: FLMenuItem
    @JvmField var settingsMenuItem: FLMenuItem

    companion object {
        const val DEFAULT_STATE: Int = 0
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val root: View = View.inflate(getContext(), R.layout.layout_bottom_navigation, this)
        val home = ViewBindings.findChildViewById<FLMenuItem>(root, R.id.home_menu_item) ?: throw missingView(root, R.id.home_menu_item)
        val inbox = ViewBindings.findChildViewById<FLMenuItem>(root, R.id.inbox_menu_item) ?: throw missingView(root, R.id.inbox_menu_item)
        val settings = ViewBindings.findChildViewById<FLMenuItem>(root, R.id.settings_menu_item) ?: throw missingView(root, R.id.settings_menu_item)
        settingsMenuItem = settings
        homeMenuItem = home
        inboxMenuItem = inbox
        // Icons are passed as theme attributes and labels as string resources; the item fields
        // must be assigned before these calls.
        this.settingsMenuItem.setIconAndText(R.attr.menuIcon, R.string.bottom_navigation_tab_menu)
        this.homeMenuItem.setIconAndText(R.attr.homeIcon, R.string.bottom_navigation_tab_home)
        this.inboxMenuItem.setIconAndText(R.attr.inboxIcon, R.string.bottom_navigation_tab_inbox)
    }

    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))

    fun setNavigationListener(listener: (FLMenuItem) -> Unit) {
        // Home clicks call the listener directly with homeMenuItem, while settings and inbox
        // clicks go through BottomNavigationClickListener, each with its own int argument.
        this.settingsMenuItem.setOnClickListener(BottomNavigationClickListener(listener, this, 0))
        this.homeMenuItem.setOnClickListener { listener(homeMenuItem) }
        this.inboxMenuItem.setOnClickListener(BottomNavigationClickListener(listener, this, 1))
    }
}
