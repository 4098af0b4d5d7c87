package app.callbacks

import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.home.fragment.BaseWidgetFragment

interface HomeTabItem {
    fun getPosition(): Int
    fun getFragment(): BaseWidgetFragment
    fun getTitle(): String

    /**
     * Visibility depends on the HomeFragmentHelperBundleOfServices; getLabel, unlike getTitle, needs the hosting
     * HomeActivity.
     */
    fun canShow(bundle: HomeFragmentHelperBundleOfServices): Boolean
    fun getLabel(activity: HomeActivity): String
}
