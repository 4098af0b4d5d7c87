/*
 * Collects the string keys, the JSON list of date filter choices and the delay value used across
 * the premium feature; the object holds no state and has no methods.
 */
package com.symezo.frontlinemobile.feature.premium.util

internal object Constants {
    const val FILTER_DIRECT_NAVIGATION = "FilterDirectNavigation"
    const val POST_DATE_FILTER = "PostDate"
    const val JOB_DATE_FILTER = "JobDate"
    const val SCHOOL_FILTER = "School"
    const val SELECTED_JOB_TAB = "CurrentSelectedJobTab"
    const val EMPLOYEE_FILTER = "Employee"
    const val IS_PREMIUM_USER_KEY = "IsPremiumUser"
    const val FROM_LOGIN_KEY = "FromLogin"
    const val DISPLAY_FREE_TRAIL_KEY = "DisplayFreeTrail"
    const val FILTER_ID = "FilterId"
    const val JOBS_FILTER_TYPE_KEY = "JobsFilterType"
    /**
     * Both the jobDate and postDate arrays hold three choices, and each value equals the day count
     * named in its title, with 0 meaning today.
     */
    const val JOB_FILTER_OPTIONS_JSON ="""{"jobDate":[{"title":"Today","subtitle":"Today's Jobs","value":0},{"title":"Next 7 days","subtitle":"Jobs in the next 7 days","value":7},{"title":"Next 30 days","subtitle":"Jobs in the next 30 days","value":30}],"postDate":[{"title":"Today","subtitle":"Jobs posted today","value":0},{"title":"Past 7 days","subtitle":"Jobs posted within the last 7 days","value":7},{"title":"Past 30 days","subtitle":"Jobs posted within the last 30 days","value":30}]}"""

    const val ACTION_APP_BACKGROUNDED = "appBackgrounded"
    const val TIME_DELAY_TO_EXPAND_FILTER = 200L
}
