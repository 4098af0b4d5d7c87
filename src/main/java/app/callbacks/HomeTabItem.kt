package app.callbacks

import app.service.ServiceBundle
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.home.fragment.BaseWidgetFragment

interface HomeTabItem {
    fun getPosition(): Int
    fun getFragment(): BaseWidgetFragment
    fun getTitle(): String

    /**
     * Visibility depends on the ServiceBundle; getLabel, unlike getTitle, needs the hosting
     * HomeActivity.
     */
    fun canShow(bundle: ServiceBundle): Boolean
    fun getLabel(activity: HomeActivity): String
}
