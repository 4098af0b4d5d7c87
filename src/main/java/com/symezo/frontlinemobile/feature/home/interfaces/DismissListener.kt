package com.symezo.frontlinemobile.feature.home.interfaces

//Listener attached to widget dismiss button, called when it is clicked
interface DismissListener {
    /**
     * The clicked widget's helper is passed so the listener knows which widget to dismiss.
     */
    fun onDismissedClicked(identifier: HomeWidgetFragmentHelper);
}
