/*
 * Lets the user edit two filter sets, A and B, each holding a state pick and a size pick, and then
 * apply both together. onCreate finds the required views and fills each drop-down row from
 * StateFilterChoices and SizeFilterChoices: A rows from the applied choices, B rows from the draft
 * ones. It also seeds four pending selections kept in the companion object. Picker results arrive
 * through onSelectionsMade, which swaps one pending selection and refreshes its row. The apply
 * item sends each non-null pending selection into InsightsService and finishes with RESULT_OK,
 * while the home button discards them.
 */
package com.symezo.frontlinemobile.insights.activity

import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.StringRes

import androidx.core.content.ContextCompat
import com.symezo.frontlinemobile.dialogfragment.ListPickerFragment
import app.ui.picker.ToggleCheckedListener
import androidx.viewbinding.ViewBindings

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.custom.AvatarView
import com.symezo.frontlinemobile.service.InsightsService
import com.symezo.frontlinemobile.view.DropDownRow
import com.symezo.frontlinemobile.view.FLSwitchRow

/**
 * Activity class that manages the Insights Filter Activity.
 */
class InsightsFilterActivity : BaseActivity(), ListPickerFragment.ListPickerListener {

    /**
     * All six view fields are set in onCreate only after every required view has been found.
     * Reading one before that throws UninitializedPropertyAccessException.
     */
    lateinit var switchRow: FLSwitchRow
    lateinit var statesRowFirst: DropDownRow
    lateinit var sizeRowFirst: DropDownRow
    lateinit var statesRowSecond: DropDownRow
    lateinit var sizeRowSecond: DropDownRow
    /**
     * onCreate shows or hides this layout depending on whether any size or state choice is
     * applied.
     */
    lateinit var nationalFiltersFirst: LinearLayout

    /**
     * Set in onCreate. The apply action uses it both for the analytics key-values and as the
     * target of every applied selection.
     */
    lateinit var insightsService: InsightsService

    /**
     * The viewId picks which of the four pending selections is replaced. "a" rows go to aSizeSelections
     * and aStateSelections, "b" rows to bSizeSelections and bStateSelections. Nothing reaches the filter choices
     * until the apply menu item is pressed. An unknown viewId is ignored.
     */
    override fun onSelectionsMade(selections: SparseBooleanArray, viewId: String) {
        when (viewId) {
            StateChoices.A_STATE_CHOICES -> {
                aStateSelections = selections
                updateRowSummary(statesRowFirst, StateFilterChoices.stateLabels, selections, R.string.all_states)
            }
            SizeChoices.A_SIZE_CHOICES -> {
                aSizeSelections = selections
                updateRowSummary(sizeRowFirst, SizeFilterChoices.sizeLabels, selections, R.string.all_sizes)
            }
            StateChoices.B_STATE_CHOICES -> {
                bStateSelections = selections
                updateRowSummary(statesRowSecond, StateFilterChoices.stateLabels, selections, R.string.all_states)
            }
            SizeChoices.B_SIZE_CHOICES -> {
                bSizeSelections = selections
                updateRowSummary(sizeRowSecond, SizeFilterChoices.sizeLabels, selections, R.string.all_sizes)
            }
        }
    }

    override fun getScreenName(): String = getString(R.string.insights_filter_activity_tracking_screen_name)

    /**
     * Writes a summary of flags into row. One selected entry shows its label, several show a count
     * through the multiple-selections format, and none shows the single label or the all-label.
     * Keys in flags are used as indexes into labels, so every true key must be below labels.size.
     */
    fun updateRowSummary(row: DropDownRow, labels: ArrayList<String>, flags: SparseBooleanArray, @StringRes allLabelResId: Int) {
        // size() counts stored entries, false ones included, so the loop counts only true values.
        // For example, {0:true, 3:false, 7:true} gives count 3 and numSelected 2.
        val count = flags.size()
        var numSelected = 0
        for (i in 0 until count) {
            if (flags.valueAt(i)) {
                numSelected++
            }

        }

        if (numSelected == 1) {
            // indexOfValue finds the first true entry, and keyAt turns that position back into a
            // key. For example, {2:false, 5:true} gives position 1, key 5, and so labels[5].
            val labelIndex = flags.keyAt(flags.indexOfValue(true))
            row.setItem(labels[labelIndex])
            row.applySecondaryItemColor()
        } else if (numSelected > 1) {
            // With three true entries the format string receives 3. Both selected cases use the
            // secondary item color.
            val format = getString(R.string.job_filter_multiple_selections_format)
            row.setItem(String.format(format, numSelected))
            row.applySecondaryItemColor()
        } else {
            // With nothing selected and only one label, that label is shown and the drop-down icon
            // is made invisible, which keeps its space in the layout.
            if (labels.size == 1) {
                row.setItem(labels[0])
                row.setIconVisibility(View.INVISIBLE)
            } else {
                // Otherwise the row shows the all-label in the gray item color, the same look
                // onCreate gives a row before its summary is computed.
                val allLabel = getString(allLabelResId)
                row.setItem(allLabel)
                row.applyGray5ItemColor()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every dependency comes from the application's main component. The cast requires the
        // application object to be an FLApplication and throws ClassCastException if it is not.
        val app = application as FLApplication
        val flApplicationComponent = app.mainComponent
        workerService = flApplicationComponent.absenceDependenciesProvider.get()
        absenceService = flApplicationComponent.absenceServiceProvider.get()
        analyticsService = flApplicationComponent.analyticsLoggerProvider.get()
        eventBus = flApplicationComponent.eventBusProvider.get()
        sessionStorageService = flApplicationComponent.sessionStorageServiceProvider.get()
        userProductsService = flApplicationComponent.userProductsServiceProvider.get()
        sharedPreferencesService = flApplicationComponent.sharedPreferencesServiceProvider.get()
        sessionManagerService = flApplicationComponent.sessionManagerServiceProvider.get()
        kibanaLoggingManager = flApplicationComponent.offlineLoggingServiceProvider.get()
        secureDataManager = flApplicationComponent.secureDataManagerProvider.get()
        getStatusRepository = flApplicationComponent.statusRefresherProvider.get()
        getStatusHelper = flApplicationComponent.appNavigatorProvider.get()
        flLogManager = flApplicationComponent.errorLogManagerProvider.get()
        mTokenManager = flApplicationComponent.tokenManagerProvider.get()
        networkStateProvider = flApplicationComponent.networkMonitorProvider.get()
        // Needed later by the apply action.
        insightsService = flApplicationComponent.insightsServiceProvider.get()

        // The action bar may be absent, in which case its setup is skipped. The up button it
        // enables arrives as android.R.id.home in onOptionsItemSelected.
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setHomeButtonEnabled(true)
            ab.setDisplayShowTitleEnabled(true)
            ab.setTitle(getString(R.string.filter_insights_activity_title))
        }

        // Inflated without a parent. The root must be a LinearLayout, because it is cast to one
        // before setContentView.
        val contentView = LayoutInflater.from(this).inflate(R.layout.activity_insights_filter, null, false)

        // The required views are looked up one at a time, and each lookup happens only if the
        // previous view was found. The first missing view ends onCreate with a
        // NullPointerException carrying its resource name, so setContentView and the field
        // assignments are never reached.
        val aRowView = ViewBindings.findChildViewById<View>(contentView, R.id.insights_filter_a_avatar_view)
        val aAvatar = aRowView as AvatarView?
        if (aAvatar != null) {
            val bRowView = ViewBindings.findChildViewById<View>(contentView, R.id.insights_filter_b_avatar_view)
            val bAvatar = bRowView as AvatarView?
            if (bAvatar != null) {
                val rootView = contentView as LinearLayout
                val switchRowView = ViewBindings.findChildViewById<View>(contentView, R.id.insights_filter_fl_isd_sr)
                val switchRow = switchRowView as FLSwitchRow?
                if (switchRow != null) {
                    val nationalFiltersFirstView = ViewBindings.findChildViewById<View>(contentView, R.id.insights_filter_national_first_ll)
                    val nationalFiltersFirst = nationalFiltersFirstView as LinearLayout?
                    if (nationalFiltersFirst != null) {
                        val aSizeRowView = ViewBindings.findChildViewById<View>(contentView, R.id.insights_filter_size_row_first)
                        val aSizeRow = aSizeRowView as DropDownRow?
                        if (aSizeRow != null) {
                            val bSizeRowView = ViewBindings.findChildViewById<View>(contentView, R.id.insights_filter_size_row_second)
                            val bSizeRow = bSizeRowView as DropDownRow?
                            if (bSizeRow != null) {
                                val aStateRowView = ViewBindings.findChildViewById<View>(contentView, R.id.insights_filter_state_row_first)
                                val aStateRow = aStateRowView as DropDownRow?
                                if (aStateRow != null) {
                                    val bStateRowView = ViewBindings.findChildViewById<View>(contentView, R.id.insights_filter_state_row_second)
                                    val bStateRow = bStateRowView as DropDownRow?
                                    if (bStateRow != null) {

                                        // Reached only when all eight views exist, so the content
                                        // view and every lateinit field are set together.
                                        setContentView(rootView)

                                        this.switchRow = switchRow
                                        statesRowFirst = aStateRow
                                        sizeRowFirst = aSizeRow
                                        statesRowSecond = bStateRow
                                        sizeRowSecond = bSizeRow
                                        this.nationalFiltersFirst = nationalFiltersFirst

                                        // The A avatar gets the A label text and the blueberry700
                                        // circle color. The B avatar below gets the B label and
                                        // grape700.
                                        aAvatar.setInitialsText(getString(R.string.filter_a_label))
                                        aAvatar.setCircleImageColor(ContextCompat.getColor(aAvatar.context, R.color.blueberry700))
                                        // The switch row takes the selected organization's name.
                                        // With no organization, or an organization without a name,
                                        // setLabel is not called.
                                        val org = userProductsService.resolveSelectedOrganization()
                                        if (org != null) {
                                            val name = org.name
                                            if (name != null) {
                                                switchRow.setLabel(name)
                                            }
                                        }
                                        switchRow.setCheckChangedListener(ToggleCheckedListener(this, 3))

                                        // Each row is first given the all-states or all-sizes
                                        // defaults. updateRowSummary then replaces the item text
                                        // and color from the matching choice array.
                                        aStateRow.setLabel(aStateRow.context.getString(R.string.states))
                                        aStateRow.setItem(aStateRow.context.getString(R.string.all_states))
                                        aStateRow.setIcon(R.string.fl_angleDown)
                                        aStateRow.applyGray5ItemColor()
                                        // 0 is passed to the click listeners of both A rows, and 1
                                        // to both B rows.
                                        aStateRow.setOnClickListener(StateFilterClickListener(this, 0))
                                        updateRowSummary(aStateRow, StateFilterChoices.stateLabels, StateFilterChoices.appliedStates, R.string.all_states)

                                        aSizeRow.setLabel(aSizeRow.context.getString(R.string.size))
                                        aSizeRow.setItem(aSizeRow.context.getString(R.string.all_sizes))
                                        aSizeRow.setIcon(R.string.fl_angleDown)
                                        aSizeRow.applyGray5ItemColor()
                                        aSizeRow.setOnClickListener(SizeFilterClickListener(this, 0))
                                        updateRowSummary(aSizeRow, SizeFilterChoices.sizeLabels, SizeFilterChoices.appliedSizes, R.string.all_sizes)

                                        bAvatar.setInitialsText(getString(R.string.filter_b_label))
                                        bAvatar.setCircleImageColor(ContextCompat.getColor(bAvatar.context, R.color.grape700))

                                        bStateRow.setLabel(bStateRow.context.getString(R.string.states))
                                        bStateRow.setItem(bStateRow.context.getString(R.string.all_states))
                                        bStateRow.setIcon(R.string.fl_angleDown)
                                        bStateRow.applyGray5ItemColor()
                                        bStateRow.setOnClickListener(StateFilterClickListener(this, 1))
                                        // The B rows are summarised from the draft states and
                                        // sizes, not the applied ones.
                                        updateRowSummary(bStateRow, StateFilterChoices.stateLabels, StateFilterChoices.draftStates, R.string.all_states)

                                        bSizeRow.setLabel(bSizeRow.context.getString(R.string.size))
                                        bSizeRow.setItem(bSizeRow.context.getString(R.string.all_sizes))
                                        bSizeRow.setIcon(R.string.fl_angleDown)
                                        bSizeRow.applyGray5ItemColor()
                                        bSizeRow.setOnClickListener(SizeFilterClickListener(this, 1))
                                        updateRowSummary(bSizeRow, SizeFilterChoices.sizeLabels, SizeFilterChoices.draftSizes, R.string.all_sizes)

                                        // size() counts entries rather than true values, so an
                                        // applied array holding only false entries still counts as
                                        // non-empty here. When both arrays are empty, the switch
                                        // starts checked and the A filter layout is hidden;
                                        // otherwise the switch is unchecked and the layout shown.
                                        if (SizeFilterChoices.appliedSizes.size() == 0 && StateFilterChoices.appliedStates.size() == 0) {
                                            switchRow.rightSwitch.isChecked = true
                                            nationalFiltersFirst.visibility = View.GONE
                                        } else {
                                            switchRow.rightSwitch.isChecked = false
                                            nationalFiltersFirst.visibility = View.VISIBLE
                                        }

                                        // The pending selections start as references to the same
                                        // applied and draft arrays, not copies. Applying without
                                        // any new pick therefore passes those very arrays back to
                                        // the apply methods.
                                        aSizeSelections = SizeFilterChoices.appliedSizes
                                        aStateSelections = StateFilterChoices.appliedStates
                                        bSizeSelections = SizeFilterChoices.draftSizes
                                        bStateSelections = StateFilterChoices.draftStates

                                        return
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${contentView.getResources().getResourceName(R.id.insights_filter_state_row_second)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${contentView.getResources().getResourceName(R.id.insights_filter_state_row_first)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${contentView.getResources().getResourceName(R.id.insights_filter_size_row_second)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${contentView.getResources().getResourceName(R.id.insights_filter_size_row_first)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${contentView.getResources().getResourceName(R.id.insights_filter_national_first_ll)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${contentView.getResources().getResourceName(R.id.insights_filter_fl_isd_sr)}")
                }
            } else {
                throw NullPointerException("Missing required view with ID: ${contentView.getResources().getResourceName(R.id.insights_filter_b_avatar_view)}")
            }
        } else {
            throw NullPointerException("Missing required view with ID: ${contentView.getResources().getResourceName(R.id.insights_filter_a_avatar_view)}")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflates the apply menu only when its item is not already present, so a repeated call
        // does not add a second apply item.
        if (menu?.findItem(R.id.menu_item_apply_filter) == null) {
            menuInflater.inflate(R.menu.menu_apply_filter, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Up navigation drops every pending selection, so nothing picked on this screen reaches
        // InsightsService, and then calls onBackButtonPressed.
        if (itemId == android.R.id.home) {
            aSizeSelections = null
            aStateSelections = null
            bSizeSelections = null
            bStateSelections = null
            onBackButtonPressed()
            return true
        } else if (itemId == R.id.menu_item_apply_filter) {
            // The event is logged before any selection below is applied, using the key-values
            // insightsService builds at that moment.
            analyticsService.logEventWithParams(resources, R.string.event_change_insights_filter_criteria, insightsService.buildFilterKeyValues())
            // Each non-null pending selection is applied, sizes before states. Every A selection
            // is passed with true and every B selection with false. A null one is skipped, so no
            // apply call is made for it.
            if (aSizeSelections != null) {
                SizeFilterChoices.applySizeSelection(aSizeSelections!!, true, insightsService)
            }
            if (bSizeSelections != null) {
                SizeFilterChoices.applySizeSelection(bSizeSelections!!, false, insightsService)
            }
            if (aStateSelections != null) {
                StateFilterChoices.applyStateSelection(aStateSelections!!, true, insightsService)
            }
            if (bStateSelections != null) {
                StateFilterChoices.applyStateSelection(bStateSelections!!, false, insightsService)
            }
            // The pending state lives in the companion object and would outlive this activity, so
            // it is cleared before finishing.
            aSizeSelections = null
            aStateSelections = null
            bSizeSelections = null
            bStateSelections = null
            // RESULT_OK is set only on this apply path. The home path sets no result here.
            setResult(RESULT_OK)
            finish()
            return true
        }
        // Any other item goes to the base class.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Companion members are shared by every instance of this activity and stay in memory for the
     * life of the process.
     */
    companion object {

        /**
         * Each pair holds a display name and a two-letter code. init fills the list in order of
         * display name.
         */
        val stateChoices = ArrayList<Pair<String, String>>()
        /**
         * Each pair holds a display label that includes its employee-count style range and a
         * shorter value equal to the label without the range.
         */
        val sizeChoices = ArrayList<Pair<String, String>>()

        // The picks made on this screen and not applied yet: A sizes, A states, B sizes, B states.
        var aSizeSelections: SparseBooleanArray? = null
        var aStateSelections: SparseBooleanArray? = null
        var bSizeSelections: SparseBooleanArray? = null
        var bStateSelections: SparseBooleanArray? = null

        /**
         * Runs once, when the companion object is first initialised, so each list is filled a
         * single time per process.
         */
        init {
            stateChoices.add(Pair("Alabama", "AL"))
            stateChoices.add(Pair("Alaska", "AK"))
            stateChoices.add(Pair("American Samoa", "AS"))
            stateChoices.add(Pair("Arizona", "AZ"))
            stateChoices.add(Pair("Arkansas", "AR"))
            stateChoices.add(Pair("California", "CA"))
            stateChoices.add(Pair("Colorado", "CO"))
            stateChoices.add(Pair("Connecticut", "CT"))
            stateChoices.add(Pair("Delaware", "DE"))
            stateChoices.add(Pair("District of Columbia", "DC"))
            stateChoices.add(Pair("Federated States of Micronesia", "FM"))
            stateChoices.add(Pair("Florida", "FL"))
            stateChoices.add(Pair("Georgia", "GA"))
            stateChoices.add(Pair("Guam", "GU"))
            stateChoices.add(Pair("Hawaii", "HI"))
            stateChoices.add(Pair("Idaho", "ID"))
            stateChoices.add(Pair("Illinois", "IL"))
            stateChoices.add(Pair("Indiana", "IN"))
            stateChoices.add(Pair("Iowa", "IA"))
            stateChoices.add(Pair("Kansas", "KS"))
            stateChoices.add(Pair("Kentucky", "KY"))
            stateChoices.add(Pair("Louisiana", "LA"))
            stateChoices.add(Pair("Maine", "ME"))
            stateChoices.add(Pair("Marshall Islands", "MH"))
            stateChoices.add(Pair("Maryland", "MD"))
            stateChoices.add(Pair("Massachusetts", "MA"))
            stateChoices.add(Pair("Michigan", "MI"))
            stateChoices.add(Pair("Minnesota", "MN"))
            stateChoices.add(Pair("Mississippi", "MS"))
            stateChoices.add(Pair("Missouri", "MO"))
            stateChoices.add(Pair("Montana", "MT"))
            stateChoices.add(Pair("Nebraska", "NE"))
            stateChoices.add(Pair("Nevada", "NV"))
            stateChoices.add(Pair("New Hampshire", "NH"))
            stateChoices.add(Pair("New Jersey", "NJ"))
            stateChoices.add(Pair("New Mexico", "NM"))
            stateChoices.add(Pair("New York", "NY"))
            stateChoices.add(Pair("North Carolina", "NC"))
            stateChoices.add(Pair("North Dakota", "ND"))
            stateChoices.add(Pair("Northern Mariana Islands", "MP"))
            stateChoices.add(Pair("Ohio", "OH"))
            stateChoices.add(Pair("Oklahoma", "OK"))
            stateChoices.add(Pair("Oregon", "OR"))
            stateChoices.add(Pair("Palau", "PW"))
            stateChoices.add(Pair("Pennsylvania", "PA"))
            stateChoices.add(Pair("Puerto Rico", "PR"))
            stateChoices.add(Pair("Rhode Island", "RI"))
            stateChoices.add(Pair("South Carolina", "SC"))
            stateChoices.add(Pair("South Dakota", "SD"))
            stateChoices.add(Pair("Tennessee", "TN"))
            stateChoices.add(Pair("Texas", "TX"))
            stateChoices.add(Pair("Utah", "UT"))
            stateChoices.add(Pair("Vermont", "VT"))
            stateChoices.add(Pair("Virgin Islands", "VI"))
            stateChoices.add(Pair("Virginia", "VA"))
            stateChoices.add(Pair("Washington", "WA"))
            stateChoices.add(Pair("West Virginia", "WV"))
            stateChoices.add(Pair("Wisconsin", "WI"))
            stateChoices.add(Pair("Wyoming", "WY"))

            // Four sizes with ranges that follow one another, smallest first: 0 - 100, 101 - 1000,
            // 1001 - 2500, then 2501 and up.
            sizeChoices.add(Pair("Small (0 - 100)", "Small"))
            sizeChoices.add(Pair("Medium (101 - 1000)", "Medium"))
            sizeChoices.add(Pair("Large (1001 - 2500)", "Large"))
            sizeChoices.add(Pair("Extra Large (2501+)", "Extra Large"))
        }
    }

}
