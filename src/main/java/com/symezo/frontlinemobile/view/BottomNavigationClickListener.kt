/*
 * Click handler that passes the navigation's settings item to the listener for index 0, and its
 * inbox item for any other index.
 */
package com.symezo.frontlinemobile.view

import android.view.View

class BottomNavigationClickListener(
    private val listener: Function1<FLMenuItem, Unit>,
    private val navigation: FLBottomNavigation,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(index) {
            0 -> listener.invoke(navigation.settingsMenuItem)
            else -> listener.invoke(navigation.inboxMenuItem)
        }
    }
}
