package com.symezo.frontlinemobile.feature.absences.create.activity

import android.widget.ScrollView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.DispatchingClickListener
import com.symezo.frontlinemobile.feature.absences.create.view.AbsenceReasonLabelFunction
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.view.AbsenceReasonAdapter
import com.symezo.frontlinemobile.feature.absences.create.view.AbsenceReasonCellView
import com.symezo.frontlinemobile.feature.absences.create.view.AbsenceReasonClickListener
import com.symezo.frontlinemobile.model.AbsenceReason
import com.symezo.frontlinemobile.model.UserProducts
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * This is where the user can pick the absence reason.
 */
class CreateAbsenceWhyActivity : CreateAbsenceBaseActivity() {
    /** Holds reference to the grid of absence reasons.  */
    lateinit var recyclerView: RecyclerView
    /** Used to bind the absence reasons to the grid.  */
    lateinit var adapter: AbsenceReasonAdapter
    /** The listener that responds to a choice selection.  */
    val reasonClickListener: AbsenceReasonClickListener = AbsenceReasonSelectionListener()

    override fun getLayoutResId(): Int = R.layout.activity_create_absence_why
    override fun getTitleResId(): Int = R.string.why
    @StringRes
    override fun getContentDescriptionResId(): Int = R.string.why_are_you_absent
    override fun getScreenName(): String = getString(R.string.create_absence_why_activity_tracking_screen_name)

    override fun bindViews() {
        this.recyclerView = findViewById(R.id.why_grid_view)
    }

    override fun setUpContent() {
        this.footer.setForwardButtonListener(
            DispatchingClickListener(
                this, 10
            )
        )

        // by default, the forward button is disabled until a choice is made,
        // or if only one is available, the button is automatically enabled
        footer.setForwardEnabled(false)

        // build a list of absence reasons
        val availableReasons = this.createAbsenceFlowManager.createAbsenceData?.absenceReasons
        // Used to restore the checked cell when the user returns to this screen with a reason
        // already chosen.
        val selectedReason = this.createAbsenceFlowManager.absenceReason

        // build a map of entitlement ids to balances
        val reasonIdToBalances = HashMap<Int?, String>()
        val worker = createAbsenceFlowManager.worker
        val entitlementBalances = createAbsenceFlowManager.entitlementBalances
        // Balances are shown only when both the worker and the balances are known; otherwise the
        // map stays empty and no cell gets a balance.
        if (worker != null && entitlementBalances != null) {
            // Always at least one and at most two decimals: 3 becomes "3.0", 2.5 stays "2.5",
            // 1.234 becomes "1.23".
            val decimalFormat: NumberFormat = DecimalFormat("0.0#")
            for (entitlementBalance in entitlementBalances) {
                // Keyed by entitlement id, so a later balance with the same id replaces an earlier
                // one. The unit is days when balanceTrackingType is 1 and hours for any other
                // value.
                reasonIdToBalances[entitlementBalance.entitlementId] =
                    String.format(
                        getString(R.string.entitlement_balance_for_absence_reason_format),
                        decimalFormat.format(entitlementBalance.currentBalance),
                        getString(
                            if (worker.balanceTrackingType == 1) R.string.days else R.string.hours
                        )
                    )
            }
        }

        if (availableReasons != null) {
            // determine what has been selected
            var selectedIndex = -1
            // selectedIndex stays -1 when there is no earlier choice or its id is no longer in the
            // list. The first reason with a matching id wins.
            if (selectedReason != null) {
                for (i in availableReasons.indices) {
                    if (selectedReason.id == availableReasons[i].id) {
                        selectedIndex = i
                        break
                    }
                }
            }

            // fall back to ABSENCE_AND_TIME_SUBSTITUTE when the application user type is unknown
            val applicationUserType =
                userProductsService.selectedAppUser?.type
                    ?: UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE

            // create the adapter to bind to the list
            adapter = AbsenceReasonAdapter(
                recyclerView.context, availableReasons, AbsenceReasonLabelFunction(reasonIdToBalances),
                reasonClickListener, selectedIndex, applicationUserType
            )

            // init the recycler view's layout manager, using the number of columns, and
            // initialize the recycler with data
            val columns = resources.getInteger(R.integer.create_absence_reason_list_columns)
                // The column count comes from an integer resource, so it can differ by device
                // configuration.
                this.recyclerView.layoutManager = GridLayoutManager(this, columns)
                this.recyclerView.adapter = adapter

            // if there is an initial choice, enable next
            if (selectedIndex > -1) {
                footer.setForwardEnabled(true)
            }
        }

        // if the only choice, select it!
        if (createAbsenceFlowManager.createAbsenceData?.absenceReasons?.size == 1) {
            // With a single reason the screen is skipped by clicking forward at once. The button
            // was disabled above, so it is enabled before the click.
            footer.setForwardEnabled(true)
            footer.performForwardClick()
        }

        // Start at the top of the content each time the screen is set up.
        findViewById<ScrollView>(R.id.create_absence_scroll_view).smoothScrollTo(0, 0)

        analyticsService.logStringEvent(resources, R.string.event_create_absence_why)
    }

    /** The listener that is responsible for the user making a choice on this screen.  */
    inner class AbsenceReasonSelectionListener : AbsenceReasonClickListener {
        /**
         * The old cell is unchecked before selectedCell is replaced. Reversing the order would
         * uncheck the new cell instead.
         */
        override fun onReasonSelected(cell: AbsenceReasonCellView, reason: AbsenceReason) {
            // unselect the old
            adapter.selectedCell?.setChecked(false)

            // remember the new
            adapter.selectedReason = reason
            adapter.selectedCell = cell

            // mark it checked
            cell.setChecked(true)

            // update the footer's title, with choosing dates as the subtitle
            setFooterTitleAndSubtitle(
                Pair(
                    createAbsenceFlowManager.formatStepCount(
                        this@CreateAbsenceWhyActivity, createAbsenceFlowManager.worker),
                    getString(R.string.choose_dates)))

            // enable the forward button
            this@CreateAbsenceWhyActivity.footer.setForwardEnabled(true)
        }
    }

    companion object {
        const val DEFAULT_SELECTION = 0
    }
}
