/*
 * Builds the fragment lists for the insights landing screen from two entitlements, the login
 * profile's hasAbsenceInsights flag and userProductsService.hasRecruitAndHireInsights, and fixes
 * its subtitle, a visible left legend and no year picker.
 */
package com.symezo.frontlinemobile.insights.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.AbsenceFillRateWidgetFragment
import com.symezo.frontlinemobile.insights.fragment.AbsenceReasonsInsightsFragment
import com.symezo.frontlinemobile.insights.fragment.ApplicantReferralSourceFragment
import com.symezo.frontlinemobile.insights.fragment.ApplicationsPerJobPostingInsightsFragment
import com.symezo.frontlinemobile.insights.fragment.InsightsApplicationsFragment
import com.symezo.frontlinemobile.insights.fragment.InsightsFragment
import com.symezo.frontlinemobile.insights.fragment.NonWorkingSubstitutesFragment

class InsightsLandingPageActivity : InsightsActivity() {

    override fun getScreenName(): String =
        getString(R.string.insights_landing_activity_tracking_screen_name)

    /**
     * The checks are split so that absence and recruit cards interleave. With both entitlements
     * the order is absence reasons, applications, InsightsFragment, non-working substitutes, then
     * referral source; with neither, the list is empty.
     */
    override fun getFollowingFragments(): ArrayList<Fragment> {
        val fragments = ArrayList<Fragment>()

        val profile = sessionStorageService.loginProfile
        // A null login profile counts as having no absence insights.
        if (profile?.hasAbsenceInsights == true) {
            fragments.add(AbsenceReasonsInsightsFragment())
        }

        if (userProductsService.hasRecruitAndHireInsights) {
            fragments.add(InsightsApplicationsFragment())
            fragments.add(InsightsFragment())
        }

        if (profile?.hasAbsenceInsights == true) {
            fragments.add(NonWorkingSubstitutesFragment())
        }

        if (userProductsService.hasRecruitAndHireInsights) {
            fragments.add(ApplicantReferralSourceFragment())
        }

        return fragments
    }

    /**
     * At most one leading widget is returned, and absence insights take priority. Both variants
     * get the same inverseColors and onLandingPage flags, and with neither entitlement an empty
     * list, not null, is returned.
     */
    override fun getLeadingFragments(): List<Fragment>? {
        val fragments = ArrayList<Fragment>()
        val profile = sessionStorageService.loginProfile
        if (profile?.hasAbsenceInsights == true) {
            val args = Bundle()
            args.putBoolean("inverseColors", true)
            args.putBoolean("onLandingPage", true)
            val fill = AbsenceFillRateWidgetFragment()
            fill.arguments = args
            fragments.add(fill)
        } else if (userProductsService.hasRecruitAndHireInsights) {
            val args = Bundle()
            args.putBoolean("inverseColors", true)
            args.putBoolean("onLandingPage", true)
            val apps = ApplicationsPerJobPostingInsightsFragment()
            apps.arguments = args
            fragments.add(apps)
        }
        return fragments
    }

    override fun getSubtitleResId(): Int = R.string.insights

    override fun isLeftLegendVisible(): Boolean = true

    override fun hasYearPicker(): Boolean = false
}
