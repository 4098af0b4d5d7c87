/*
 * Contract for each home widget: it gives its names and fragment id, decides from the shared
 * service bundle whether it may be shown, and creates its fragment.
 */
package com.symezo.frontlinemobile.feature.home.interfaces

import android.content.Context
import com.symezo.frontlinemobile.feature.home.fragment.HomeWidgetFragment

//Describes a home widget and creates its fragment
interface HomeWidgetFragmentHelper {
    val WIDGET_NAME: String

    fun isAllowedToDisplay(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean

    fun newInstance(): HomeWidgetFragment

    fun getDisplayName(context: Context): String

    fun getFragmentId(): Int
}
