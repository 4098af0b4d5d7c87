/*
 * Shows whether the user's subscription is active or expired, with its plan and end date. A
 * spinner shows during creation, details are requested on every resume, and the view model's
 * statusLiveData carries each result to handleSubscriptionStatus. That method shows a toast for an
 * error, or passes a SubscriptionStatus to updateView, which picks active or expired wording.
 * setViewValues then writes the header and detail rows. onCreate must run initViewModel before
 * setObservers, because both observer calls go through the lateinit viewModel.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.symezo.common.util.FLDateUtils
import com.symezo.common.view.FLToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.premium.model.Response
import com.symezo.frontlinemobile.feature.premium.model.SubscriptionStatus
import com.symezo.frontlinemobile.feature.premium.viewmodel.SubscriptionDetailsViewModel
import com.symezo.frontlinemobile.util.FLUtils
import com.symezo.frontlinemobile.view.setVisibility

import org.joda.time.LocalDateTime

class SubscriptionDetailsActivity : BaseActivity() {
    /**
     * Assigned only in initViewModel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SubscriptionDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_details_page)
        // The spinner is turned on only here, so data reloads started from later onResume calls
        // run without it.
        findViewById<ProgressBar>(R.id.subscription_details_progress_bar).setVisibility(View.VISIBLE)
        initActionBar()
        initViewModel()
        // Must follow initViewModel, since it reads viewModel straight away.
        setObservers()
        val renewalButton = findViewById<Button>(R.id.renew_subscription_button)
        renewalButton.setOnClickListener {
            trackEventWithOrgId(R.string.analytics_SubscriptionDetailRenewTapped)
            launchPremiumPlanActivity()
        }
        trackEventWithOrgId(R.string.analytics_SubscriptionDetailLoaded)
    }

    override fun onResume() {
        super.onResume()
        // The first fetch also happens here, right after onCreate, and it repeats each time the
        // screen comes back to the front.
        getSubscriptionDetails()
    }

    private fun launchPremiumPlanActivity() {
        val intent = Intent(this, PremiumPlanActivity::class.java)
        intent.putExtra("DisplayFreeTrail", false)
        startActivity(intent)
    }

    private fun setObservers() {
        // Using the activity as lifecycle owner means results arrive only while it is started, and
        // the observer is removed when it is destroyed.
        viewModel.statusLiveData.observe(
            this, Observer { response ->
                findViewById<ProgressBar>(R.id.subscription_details_progress_bar).setVisibility(
                    View.GONE
                )
                // Runs for every emission, so the spinner is hidden even when the result is an
                // error or an unknown type.
                handleSubscriptionStatus(response)
            })
        viewModel.observeUpdatedSubscriptionStatus()
    }

    private fun getSubscriptionDetails() {
        viewModel.getSubscriptionDetails()
    }

    private fun handleSubscriptionStatus(response: Any?) {
        // There is no else branch, so null or any other type is ignored and the screen keeps its
        // current values.
        when (response) {
            is Response.Error -> {
                // An error with a null description shows no message at all.
                response.errorDesc?.let { FLToast.showToast(this, it, 0) }
            }

            is SubscriptionStatus -> {
                updateView(response)
            }
        }
    }

    private fun updateView(data: SubscriptionStatus) {
        // For example, an active status gets the party icon, green "active" wording and a hidden
        // renew button. An expired one gets the disappointed icon, red wording and a visible renew
        // button.
        if (data.isActive) {
            val activeStatusText = FLUtils.getSpannableString(getString(R.string.your_subscription_active_text),
                    getString(R.string.active), ContextCompat.getColor(this, R.color.grassGreen900))
            // fromDateFields reads the Date's fields in the device's default time zone, so the
            // shown day follows local time.
            val validUntilDate = org.joda.time.LocalDateTime.fromDateFields(data.expirationDate)
            setViewValues(R.drawable.party_icon, R.string.subscription_active_header_line1_text, activeStatusText,
                R.string.valid_until,
                validUntilDate,getString(R.string.active), data.planType)
            val purchaseButton = findViewById<Button>(R.id.renew_subscription_button)
            purchaseButton.setVisibility(View.GONE)
        } else {
            val expiredStatusText = FLUtils.getSpannableString(getString(R.string.your_subscription_expired_text),
                    getString(R.string.expired), ContextCompat.getColor(this, R.color.darkishRed))
            val expiredDate = org.joda.time.LocalDateTime.fromDateFields(data.expirationDate)
            setViewValues(R.drawable.disappointed_emoji, R.string.subscription_expired_header_line1_text, expiredStatusText,
                R.string.expired_on,
                expiredDate,getString(R.string.expired), data.planType)

            val renewButton = findViewById<Button>(R.id.renew_subscription_button)
            renewButton.setVisibility(View.VISIBLE)
        }
    }

    /**
     * validUntilDate holds the end date in both branches: valid-until for active and expired-on
     * for expired.
     */
    private fun setViewValues(
        icon: Int, headerLine1: Int, headerLine2: Spannable,
        headerLine3: Int, validUntilDate: LocalDateTime,status: String,plan: String
    ) {
        findViewById<ImageView>(R.id.header_icon).setImageResource(icon)
        findViewById<TextView>(R.id.subscription_header_line1).text = getString(headerLine1)
        findViewById<TextView>(R.id.subscription_header_line2).text = headerLine2
        // The pattern gives the full month name, a two-digit day and a four-digit year.
        val dateString = FLDateUtils.getDateStringToDisplayOnScreen(
            validUntilDate,
            "MMMM dd, yyyy"
        )
        // The label and the date are joined with no separator, so any spacing between them must
        // come from the string resource.
        val line3 = StringBuilder(getString(headerLine3)).append(dateString)
            .toString()
        findViewById<TextView>(R.id.subscription_header_line3).text = line3
        findViewById<TextView>(R.id.tv_status_value).text = status
        findViewById<TextView>(R.id.tv_validity).text = getString(headerLine3)
        findViewById<TextView>(R.id.tv_plan_value).text = plan
        findViewById<TextView>(R.id.tv_validity_value).text = dateString
        handlePlanVisibility(plan)
    }

    private fun handlePlanVisibility(plan: String) {
        // All three plan views use the same isNotEmpty check, so the divider, label and value
        // appear or disappear together.
        findViewById<View>(R.id.plan_top_divider).setVisibility(plan.isNotEmpty())
        findViewById<TextView>(R.id.tv_plan).setVisibility(plan.isNotEmpty())
        findViewById<TextView>(R.id.tv_plan_value).setVisibility(plan.isNotEmpty())
    }

    private fun initViewModel() {
        val viewModelFactory =
            ViewModelProvider(this).get(SubscriptionDetailsViewModel::class.java)
        viewModel = viewModelFactory
    }

    private fun initActionBar() {
        supportActionBar?.let { actionBar ->
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(R.string.subscription)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home->{
                // The Up arrow acts like Back, and returning true stops further handling of the
                // item.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String {
        return getString(R.string.subscription_details_activity_tracking_screen_name)
    }
}
