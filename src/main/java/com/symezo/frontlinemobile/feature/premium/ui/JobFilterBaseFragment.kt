/*
 * Base class for the filter screens that decides what the Apply action does from the user's
 * premium status. The host activity pushes status changes into onSubscriptionStatusUpdated, which
 * stores them in isPremiumUser and updates the button label through setApplyButtonText.
 * handleApplyClick then either commits the filters or opens a subscription screen, setting
 * isApplyClicked. When a later status update reports premium while that flag is set, the filters
 * are applied without a second tap.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import android.content.Intent

import androidx.fragment.app.Fragment

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.premium.data.JobFiltersUtility

abstract class JobFilterBaseFragment : Fragment() {

    /**
     * Set once the user has been sent to a subscription screen; never cleared here, so every later
     * premium status update applies the filters.
     */
    protected var isApplyClicked = false
    /**
     * Three-state: true is premium, false is not subscribed, null is unknown or no status
     * received.
     */
    protected var isPremiumUser: Boolean? = false

    abstract fun setApplyButtonText(premiumUser: Boolean)

    fun handleApplyClick() {
        // A null status opens the premium plan screen offering a free trial; false opens
        // subscription details.
        when(isPremiumUser) {
            true -> {
                applyFilters()
            }
            null -> {
                launchPremiumPlanActivity()
            }
            else -> {
                launchSubscriptionDetailsActivity()
            }
        }
    }

    private fun launchSubscriptionDetailsActivity() {
        isApplyClicked = true
        startActivity(Intent(activity, SubscriptionDetailsActivity::class.java))
    }

    private fun launchPremiumPlanActivity() {
        isApplyClicked = true
        val intent = Intent(activity, PremiumPlanActivity::class.java)
        intent.putExtra("DisplayFreeTrail", true)
        startActivity(intent)
    }

    private fun applyFilters() {
        // Copies the current selection into the applied filters before finishing, so whoever reads
        // JobFiltersUtility after this activity closes sees the new filters.
        JobFiltersUtility.isApplyFilterClicked = true
        JobFiltersUtility.updateAppliedFilterWithCurrentFilter()
        trackEvents()
        activity?.finish()
    }

    private fun trackEvents() {
        // Only filters with at least one selected value are tracked. Types other than the four
        // listed have no event id and are skipped.
        val appliedFilterList = JobFiltersUtility.appliedFilterList.filter {
            !it.value.isEmpty()
        }
        appliedFilterList.forEach { jobFilterModel ->
            val analyticId = when(jobFilterModel.filterType) {
                "postDate" -> R.string.analytics_PremiumFilterPostApplied
                "jobDate" -> R.string.analytics_PremiumFilterJobApplied
                "school" -> R.string.analytics_PremiumFilterSchoolApplied
                "employee" -> R.string.analytics_PremiumFilterEmployeeApplied
                else -> null
            }
           analyticId?.apply {
               (activity as BaseActivity?)?.trackEventWithOrgId(this)
           }

        }
    }

    fun onSubscriptionStatusUpdated(isPremiumUser: Boolean?) {
        this.isPremiumUser = isPremiumUser
        // setApplyButtonText needs the fragment's view, so it runs only while the fragment is
        // visible. An unknown (null) status shows the non-premium label.
        if (isVisible) {
            setApplyButtonText(isPremiumUser ?: false)
        }
        if (isApplyClicked) {
            if (isPremiumUser == true) {
                applyFilters()
            }
        }
    }
}
