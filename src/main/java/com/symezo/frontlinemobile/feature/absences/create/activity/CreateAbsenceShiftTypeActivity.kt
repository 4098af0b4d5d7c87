/*
 * Lets the user choose how long an absence lasts (full day, AM half, PM half, or custom start and
 * end times) as one step of the create-absence flow, and optionally type a duration in HH:mm.
 * setUpContent shows only the shift types the flow manager offers, plus custom when the absence
 * context allows it, lays those buttons out in a ConstraintSet grid, fills in default time hints
 * and replays any earlier choice by clicking the matching button. One shared click listener resets
 * every button through deselectAllButtons, then highlights the tapped one, sets selectedShiftType
 * and either unlocks the time rows for custom or fills them from the flow manager. Time rows open
 * a TimePickerFragment: a picking flag records which row asked, onTimeSet writes the result and
 * repairs inconsistent start, end or break times, and onDismiss clears the flags.
 * updateForwardButtonState enables the footer's forward button only when a type is selected and,
 * if the duration field is shown, it holds a valid HH:mm value.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.TimePicker
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import app.util.DateUtils
import app.ui.listeners.SwitchingFocusListener
import com.symezo.frontlinemobile.dialogfragment.TimePickerFragment
import java.util.regex.Pattern
import kotlin.math.roundToInt
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import app.util.ThemeUtils

class CreateAbsenceShiftTypeActivity : CreateAbsenceBaseActivity(), TimePickerFragment.Listener {
    companion object {
        /**
         * Used as both scroll coordinates when setUpContent scrolls the page back to its top.
         */
        private const val ZERO_VALUE = 0
    }

    /**
     * Record which time row opened the picker. A row's click listener sets its flag before calling
     * showTimePicker, onTimeSet checks them in the order start, end, break start, break end and
     * acts on the first one set, and onDismiss clears all four.
     */
    var pickingStartTime = false
    var pickingEndTime = false
    var pickingBreakStartTime = false
    var pickingBreakEndTime = false
    /**
     * Text colour of the selected shift button, resolved in setUpContent; it stays 0 until then.
     */
    @ColorInt
    var whiteColor: Int = 0
    /**
     * Resolved from the theme's primaryTitleText attribute; used for unselected button text and
     * for the start and end icons while the custom time rows are enabled.
     */
    @ColorInt
    var primaryTextColor: Int = 0
    /**
     * Null until a shift button is clicked; deselectAllButtons resets it to null on every click
     * before the listener sets it again. Its id is what onSaveInstanceState stores.
     */
    var selectedShiftType: AbsenceShiftType? = null
    /**
     * For preset types these come from the flow manager through setStartAndEndTimes; choosing
     * custom clears both to null until the user picks them.
     */
    var startTime: LocalTime? = null
    var endTime: LocalTime? = null
    /**
     * Only set while custom is selected with the deduct-break section in use; updateBreakStartTime
     * and updateBreakEndTime clamp them to startTime and endTime.
     */
    var breakStartTime: LocalTime? = null
    var breakEndTime: LocalTime? = null

    lateinit var fullDayButton: TextView
    lateinit var halfDayAMButton: TextView
    lateinit var halfDayPMButton: TextView
    lateinit var customButton: TextView
    lateinit var buttonLayout: ConstraintLayout
    /**
     * Visible shift buttons in the order they were added: presets in the order
     * getAvailableShiftTypes returns them, then custom last. The layout code positions buttons by
     * their index in this list.
     */
    internal val shiftTypeButtons = mutableListOf<TextView>()
    lateinit var startTimeView: TextView
    lateinit var endTimeView: TextView
    lateinit var startIcon: TextView
    lateinit var endIcon: TextView
    lateinit var startTimeLayout: View
    lateinit var endTimeLayout: View
    lateinit var timeAbsentView: EditText
    lateinit var timeAbsentLayout: View
    lateinit var deductBreakSwitch: SwitchCompat
    lateinit var deductBreakSwitchLayout: View
    lateinit var deductBreakSection: View
    lateinit var breakStartIcon: View
    lateinit var breakEndIcon: View
    lateinit var breakStartLayout: View
    lateinit var breakEndLayout: View
    lateinit var breakStartTimeView: TextView
    lateinit var breakEndTimeView: TextView

    /**
     * Set in onRestoreInstanceState and consumed in onResume, so the saved selection is replayed
     * by a button click only once the screen is running again.
     */
    var pendingShiftTypeRestore = false

    /**
     * Requires two digits (the first 0 to 2), a colon, then a minutes tens digit of 0 to 5.
     * matches() needs the whole text to fit, so only five-character values pass. "29:00" fits the
     * pattern and is then rejected by the hour range check in updateForwardButtonState.
     */
    private val timePattern = Pattern.compile("^[0-2][0-9]:[0-5][0-9]")

    /**
     * Keeps the duration field in HH:mm shape as the user types: stray colons are dropped, a colon
     * is inserted at index 2, and the text is cut to five characters.
     */
    private val timeTextWatcher = object : TextWatcher {
        // Set when the user deletes the colon, so the next afterTextChanged does not put it
        // straight back. That lets backspace move past it.
        private var skipColonInsert = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A single character removed at index 2 means the user just deleted the ":"
            if (start == 2 && before == 1 && count == 0) { skipColonInsert = true }
        }

        override fun afterTextChanged(s: Editable?) {
            s?.let {
                // The field's input filters are lifted while the text is rewritten here, so they
                // cannot block or alter the inserted colon or the deletions; they are restored
                // below.
                val oldFilters = it.filters
                it.filters = arrayOf<InputFilter>()

                // Remove any ":" that isn't at index 2
                var i = 0
                // Scans every character and deletes any colon outside index 2. For example, typing
                // "1:23" loses the colon at index 1 and becomes "123", and then the step below
                // turns it into "12:3".
                var shouldDelete = it.isNotEmpty()
                while (shouldDelete) {
                    if (i != 2 && it[i] == ':') {
                        it.delete(i, i + 1)
                    }
                    i++
                    shouldDelete = i < it.length
                }

                // Add the colon in though
                if (it.length > 2 && it[2] != ':') {
                    // After a colon deletion, for example "12:3" backspaced to "123", the flag
                    // blocks re-insertion once, so the field shows "123" until the next edit
                    // inserts the colon again.
                    if (skipColonInsert) {
                        skipColonInsert = false
                    } else {
                        it.insert(2, ":")
                    }
                }

                // Anything past HH:mm is cut off, so "12:345" becomes "12:34".
                if (it.length > 5) {
                    it.delete(5, it.length)
                }

                it.filters = oldFilters
            }

            // Every edit re-checks whether the forward button may be enabled, including edits the
            // watcher itself makes.
            updateForwardButtonState()
        }
    }

    /**
     * Shared by all shift-type buttons. It decides the selected type from the tapped view's id and
     * then either unlocks the custom time rows or fills in the preset times.
     */
    private inner class AbsenceShiftTypeClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            // Resets every button's look, disables the time rows and hides the break views first,
            // so only the clicked button ends up highlighted.
            deselectAllButtons()

            val selectedButton = view as? TextView
            selectedButton?.setTextColor(whiteColor)
            when {
                selectedButton?.id == fullDayButton.id -> {
                    selectedShiftType = AbsenceShiftType.FULL_DAY
                    selectedButton?.setBackgroundResource(R.drawable.absence_shift_button_full_day_background)
                }
                selectedButton?.id == halfDayAMButton.id -> {
                    selectedShiftType = AbsenceShiftType.HALF_DAY_AM
                    selectedButton?.setBackgroundResource(R.drawable.absence_shift_button_half_day_am_background)
                }
                selectedButton?.id == halfDayPMButton.id -> {
                    selectedShiftType = AbsenceShiftType.HALF_DAY_PM
                    selectedButton?.setBackgroundResource(R.drawable.absence_shift_button_half_day_pm_background)
                }
                selectedButton?.id == customButton.id -> {
                    selectedShiftType = AbsenceShiftType.CUSTOM
                    selectedButton?.setBackgroundResource(R.drawable.absence_shift_button_custom_background)
                    // selectionFlag is nullable, so only an explicit true re-checks the
                    // deduct-break switch. onResume sets it from the switch before replaying a
                    // custom click.
                    if (createAbsenceFlowManager.selectionFlag == true) {
                        deductBreakSwitch.isChecked = true
                    }
                }
                else -> selectedShiftType = null
            }

            // Custom starts with empty, enabled start and end rows, so the user has to pick both
            // times; preset types use the flow manager's times instead.
            if (selectedShiftType == AbsenceShiftType.CUSTOM) {
                startTimeLayout.isEnabled = true
                startTimeView.isEnabled = true
                endTimeLayout.isEnabled = true
                endTimeView.isEnabled = true
                startIcon.setTextColor(primaryTextColor)
                endIcon.setTextColor(primaryTextColor)
                startTimeView.hint = null
                startTimeView.text = null
                endTimeView.hint = null
                endTimeView.text = null
                startTime = null
                endTime = null

                // The break rows appear only when institution settings exist. They default to the
                // AM half-day end and the PM half-day start, converted from "HH:mm:ss" to "h:mm a"
                // (for example "13:00:00" is shown as "1:00 PM"). A setting that is missing leaves
                // its row null.
                createAbsenceFlowManager.findInstitutionSettings()?.let { settings ->
                    deductBreakSection.visibility = View.VISIBLE
                    deductBreakSwitchLayout.visibility = View.VISIBLE
                    val firstHalfEndDisplay = settings.defaultAbsenceHalfDayAMEndTime
                        ?.let { DateUtils.parseTime(it, "HH:mm:ss") }
                        ?.let { DateUtils.formatTimeUs(it, "h:mm a") }
                    val secondHalfStartDisplay = settings.defaultAbsenceHalfDayPMStartTime
                        ?.let { DateUtils.parseTime(it, "HH:mm:ss") }
                        ?.let { DateUtils.formatTimeUs(it, "h:mm a") }
                    breakStartTimeView.hint = firstHalfEndDisplay
                    breakEndTimeView.hint = secondHalfStartDisplay
                    breakStartTimeView.text = firstHalfEndDisplay
                    breakEndTimeView.text = secondHalfStartDisplay
                }
            } else {
                // Preset types get their start and end times as a pair from the flow manager, and
                // setStartAndEndTimes writes them into the fields and views.
                val (shiftStartTime, shiftEndTime) = createAbsenceFlowManager
                    .getStartEndTimesFromShiftType(this@CreateAbsenceShiftTypeActivity, selectedShiftType)
                setStartAndEndTimes(shiftStartTime, shiftEndTime)
            }

            // When the duration field is shown, focus moves to it so the user can type. Otherwise
            // the step re-checks the forward button and advances at once by clicking it.
            if (createAbsenceFlowManager.shouldShowAbsenceTime) {
                timeAbsentView.requestFocus()
            } else {
                updateForwardButtonState()
                footer.performForwardClick()
            }
        }
    }

    /**
     * One listener instance serves every shift-type button.
     */
    private val shiftTypeClickListener = AbsenceShiftTypeClickListener(this, 0)
    /**
     * Each time-row listener sets its own picking flag before opening the picker, so onTimeSet
     * knows which row the chosen time belongs to.
     */
    val startTimeClickListener = View.OnClickListener {
        pickingStartTime = true
        showTimePicker()
    }
    val endTimeClickListener = View.OnClickListener {
        pickingEndTime = true
        showTimePicker()
    }
    val breakStartTimeClickListener = View.OnClickListener {
        pickingBreakStartTime = true
        showTimePicker()
    }
    val breakEndTimeClickListener = View.OnClickListener {
        pickingBreakEndTime = true
        showTimePicker()
    }
    private val timeFocusListener = SwitchingFocusListener(this, 2)
    /**
     * On the keyboard's Done action the duration field loses focus and the keyboard is hidden.
     * Returning true consumes the action; any other action returns false and gets the default
     * handling.
     */
    private val timeEditorActionListener =
        TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                timeAbsentView.clearFocus()
                hideKeyboard(null)
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        }

    public override fun getScreenName(): String {
        return getString(R.string.create_absence_shift_type_activity_tracking_screen_name)
    }

    @StringRes
    override fun getContentDescriptionResId(): Int {
        return R.string.how_long_will_you_be_absent
    }

    public override fun getLayoutResId(): Int {
        return R.layout.activity_create_absence_shift_type
    }

    @StringRes
    override fun getTitleResId(): Int {
        return R.string.how_long
    }

    /**
     * Assigns every lateinit view field. Reading one of them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun bindViews() {
        buttonLayout = findViewById(R.id.shift_type_day_type_layout)
        fullDayButton = findViewById(R.id.shift_type_full_day)
        halfDayAMButton = findViewById(R.id.shift_type_half_day_am)
        halfDayPMButton = findViewById(R.id.shift_type_half_day_pm)
        customButton = findViewById(R.id.shift_type_custom)
        startTimeView = findViewById(R.id.shift_type_start_time)
        endTimeView = findViewById(R.id.shift_type_end_time)
        startIcon = findViewById(R.id.shift_type_start_icon)
        endIcon = findViewById(R.id.shift_type_end_icon)
        startTimeLayout = findViewById(R.id.shift_type_start_layout)
        endTimeLayout = findViewById(R.id.shift_type_end_layout)
        timeAbsentView = findViewById(R.id.shift_type_time_absent)
        timeAbsentLayout = findViewById(R.id.shift_type_time_absent_layout)
        deductBreakSection = findViewById(R.id.ll_deduct_break_start_end_time_section)
        breakStartIcon = findViewById(R.id.tv_deduct_break_start_icon)
        breakEndIcon = findViewById(R.id.tv_deduct_break_end_icon)
        breakStartLayout = findViewById(R.id.ll_deduct_break_start_layout)
        breakEndLayout = findViewById(R.id.ll_deduct_break_end_layout)
        breakStartTimeView = findViewById(R.id.tv_deduct_break_start_time)
        breakEndTimeView = findViewById(R.id.tv_deduct_break_end_time)
        deductBreakSwitch = findViewById(R.id.sw_create_absence_deduct_break)
        deductBreakSwitchLayout = findViewById(R.id.rl_create_absence_deduct_break)
    }

    override fun setUpContent() {
        // Forward stays disabled here and is switched on later by updateForwardButtonState once a
        // type, and a duration if required, are present.
        footer.setForwardButtonListener(AbsenceSubmitClickListener(this, 0))
        footer.setForwardEnabled(false)
        whiteColor = ContextCompat.getColor(this, android.R.color.white)

        // get primary text color from the theme
        primaryTextColor = ContextCompat.getColor(this,
            ThemeUtils.resolveThemeValue(theme, R.attr.primaryTitleText, true).resourceId)

        // Fetch the shift types
        val shiftTypes = createAbsenceFlowManager.getAvailableShiftTypes()
        // Custom is offered only when the absence context explicitly allows custom times; a
        // missing createAbsenceData or absenceContext counts as false.
        val showCustom = createAbsenceFlowManager.createAbsenceData?.absenceContext
            ?.allowCustomAbsenceTimes ?: false

        // Add the buttons as per their type
        shiftTypes.forEach {
            // Only the three preset types get buttons from this list. Any other value, including
            // CUSTOM, is ignored, because custom depends solely on showCustom.
            when (it) {
                AbsenceShiftType.FULL_DAY -> {
                    fullDayButton.visibility = View.VISIBLE
                    fullDayButton.setOnClickListener(shiftTypeClickListener)
                    shiftTypeButtons.add(fullDayButton)
                }
                AbsenceShiftType.HALF_DAY_AM -> {
                    halfDayAMButton.visibility = View.VISIBLE
                    halfDayAMButton.setOnClickListener(shiftTypeClickListener)
                    shiftTypeButtons.add(halfDayAMButton)
                }
                AbsenceShiftType.HALF_DAY_PM -> {
                    halfDayPMButton.visibility = View.VISIBLE
                    halfDayPMButton.setOnClickListener(shiftTypeClickListener)
                    shiftTypeButtons.add(halfDayPMButton)
                }
                else -> {}
            }
        }

        // The absence context determines whether the "custom selection" is shown
        if (showCustom) {
            customButton.visibility = View.VISIBLE
            customButton.setOnClickListener(shiftTypeClickListener)
            shiftTypeButtons.add(customButton)
        }

        // Using a constraint layout to have the buttons in the same size.
        // making changes dynamically to optimize the display
        val set = ConstraintSet()
        set.clone(buttonLayout)

        // Removes each button's constraints from the XML and sets its width to MATCH_CONSTRAINT,
        // so the connections below decide both position and width; neighbours joined in a row
        // share the width equally.
        shiftTypeButtons.forEach { view ->
            set.clear(view.id, ConstraintSet.TOP)
            set.clear(view.id, ConstraintSet.BOTTOM)
            set.clear(view.id, ConstraintSet.LEFT)
            set.clear(view.id, ConstraintSet.RIGHT)
            set.constrainWidth(view.id, ConstraintSet.MATCH_CONSTRAINT)
            set.getConstraint(view.id)
        }

        // The layout depends on the button count. Two buttons share one row and four form a 2x2
        // grid. One button spans the full width. Three buttons use two rows, with the full-width
        // button depending on whether the full-day button is visible. With zero buttons nothing is
        // connected.
        when(shiftTypeButtons.size % 2) {
            0 -> {
                if(shiftTypeButtons.isNotEmpty()) {
                    set.connect(shiftTypeButtons[0].id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    set.connect(shiftTypeButtons[0].id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    set.connect(shiftTypeButtons[0].id, ConstraintSet.END, shiftTypeButtons[1].id, ConstraintSet.START)
                    set.connect(shiftTypeButtons[1].id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    set.connect(shiftTypeButtons[1].id, ConstraintSet.START, shiftTypeButtons[0].id, ConstraintSet.END)
                    set.connect(shiftTypeButtons[1].id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    // 8dp gaps are converted with the system display density; for example, a
                    // density of 2.0 gives 16px.
                    set.setMargin(shiftTypeButtons[1].id, ConstraintSet.START,
                        (8 * Resources.getSystem().displayMetrics.density).roundToInt())
                    when (shiftTypeButtons.size) {
                        2 -> {
                            set.connect(shiftTypeButtons[0].id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                            set.connect(shiftTypeButtons[1].id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        }
                        4 -> {
                            set.connect(shiftTypeButtons[0].id, ConstraintSet.BOTTOM, shiftTypeButtons[2].id, ConstraintSet.TOP)
                            set.connect(shiftTypeButtons[1].id, ConstraintSet.BOTTOM, shiftTypeButtons[3].id, ConstraintSet.TOP)
                            set.setMargin(shiftTypeButtons[0].id, ConstraintSet.BOTTOM,
                                (8* Resources.getSystem().displayMetrics.density).roundToInt())
                            set.setMargin(shiftTypeButtons[1].id, ConstraintSet.BOTTOM,
                                (8* Resources.getSystem().displayMetrics.density).roundToInt())
                            set.connect(shiftTypeButtons[2].id, ConstraintSet.TOP, shiftTypeButtons[0].id, ConstraintSet.BOTTOM)
                            set.connect(shiftTypeButtons[2].id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                            set.connect(shiftTypeButtons[2].id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                            set.connect(shiftTypeButtons[2].id, ConstraintSet.END, shiftTypeButtons[3].id, ConstraintSet.START)
                            set.connect(shiftTypeButtons[3].id, ConstraintSet.TOP, shiftTypeButtons[1].id, ConstraintSet.BOTTOM)
                            set.connect(shiftTypeButtons[3].id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                            set.connect(shiftTypeButtons[3].id, ConstraintSet.START, shiftTypeButtons[2].id, ConstraintSet.END)
                            set.connect(shiftTypeButtons[3].id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                            set.setMargin(shiftTypeButtons[3].id, ConstraintSet.START,
                                (8 * Resources.getSystem().displayMetrics.density).roundToInt())
                        }
                    }
                }
            }
            1 -> {
                when(shiftTypeButtons.size) {
                    1 -> {
                        set.connect(shiftTypeButtons[0].id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        set.connect(shiftTypeButtons[0].id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        set.connect(shiftTypeButtons[0].id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        set.connect(shiftTypeButtons[0].id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    }
                    else -> {
                        // With full day visible, the first button in the list spans the top row,
                        // and the second and third share the bottom row with an 8dp gap.
                        if (fullDayButton.visibility == View.VISIBLE) {
                            set.connect(shiftTypeButtons[0].id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                            set.connect(shiftTypeButtons[0].id, ConstraintSet.BOTTOM, shiftTypeButtons[1].id, ConstraintSet.TOP)
                            set.connect(shiftTypeButtons[0].id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                            set.connect(shiftTypeButtons[0].id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                            set.connect(shiftTypeButtons[1].id, ConstraintSet.TOP, shiftTypeButtons[0].id, ConstraintSet.BOTTOM)
                            set.connect(shiftTypeButtons[1].id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                            set.connect(shiftTypeButtons[1].id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                            set.connect(shiftTypeButtons[1].id, ConstraintSet.END, shiftTypeButtons[2].id, ConstraintSet.START)
                            set.connect(shiftTypeButtons[2].id, ConstraintSet.TOP, shiftTypeButtons[0].id, ConstraintSet.BOTTOM)
                            set.connect(shiftTypeButtons[2].id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                            set.connect(shiftTypeButtons[2].id, ConstraintSet.START, shiftTypeButtons[1].id, ConstraintSet.END)
                            set.connect(shiftTypeButtons[2].id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                            set.setMargin(shiftTypeButtons[1].id, ConstraintSet.TOP,
                                (8* Resources.getSystem().displayMetrics.density).roundToInt())
                            set.setMargin(shiftTypeButtons[2].id, ConstraintSet.TOP,
                                (8* Resources.getSystem().displayMetrics.density).roundToInt())
                            set.setMargin(shiftTypeButtons[2].id, ConstraintSet.START,
                                (8* Resources.getSystem().displayMetrics.density).roundToInt())
                        } else {
                            // Without full day, the first two buttons share the top row and the
                            // third spans the bottom row.
                            set.connect(shiftTypeButtons[0].id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                            set.connect(shiftTypeButtons[0].id, ConstraintSet.BOTTOM, shiftTypeButtons[2].id, ConstraintSet.TOP)
                            set.connect(shiftTypeButtons[0].id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                            set.connect(shiftTypeButtons[0].id, ConstraintSet.END, shiftTypeButtons[1].id, ConstraintSet.START)
                            set.connect(shiftTypeButtons[1].id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                            set.connect(shiftTypeButtons[1].id, ConstraintSet.BOTTOM, shiftTypeButtons[2].id, ConstraintSet.TOP)
                            set.connect(shiftTypeButtons[1].id, ConstraintSet.START, shiftTypeButtons[0].id, ConstraintSet.END)
                            set.connect(shiftTypeButtons[1].id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                            set.connect(shiftTypeButtons[2].id, ConstraintSet.TOP, shiftTypeButtons[0].id, ConstraintSet.BOTTOM)
                            set.connect(shiftTypeButtons[2].id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                            set.connect(shiftTypeButtons[2].id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                            set.connect(shiftTypeButtons[2].id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                            set.setMargin(shiftTypeButtons[0].id, ConstraintSet.BOTTOM,
                                (8* Resources.getSystem().displayMetrics.density).roundToInt())
                            set.setMargin(shiftTypeButtons[1].id, ConstraintSet.BOTTOM,
                                (8* Resources.getSystem().displayMetrics.density).roundToInt())
                            set.setMargin(shiftTypeButtons[1].id, ConstraintSet.START,
                                (8* Resources.getSystem().displayMetrics.density).roundToInt())
                        }
                    }
                }
            }
        }

        // Nothing above changes the screen until the edited set is applied to the layout.
        set.applyTo(buttonLayout)

        // Checking the switch shows the break start and end rows, and unchecking it hides them.
        deductBreakSwitch.setOnCheckedChangeListener { _, isChecked ->
            deductBreakSection.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        // Set the default shift times so the user can see the default start and end times if full day is selected
        createAbsenceFlowManager.findInstitutionSettings()?.let { userSettings ->
            val defaultStartTime = userSettings.defaultAbsenceStartTime
                ?.let { DateUtils.parseTime(it, "HH:mm:ss") }
            val defaultEndTime = userSettings.defaultAbsenceEndTime
                ?.let { DateUtils.parseTime(it, "HH:mm:ss") }
            // Hints are set only when both default times parse, for example "08:00:00" shown as
            // "8:00 AM". A custom selection later clears these hints.
            if (defaultStartTime != null && defaultEndTime != null) {
                startTimeView.hint = DateUtils.formatTimeUs(defaultStartTime, "h:mm a")
                endTimeView.hint = DateUtils.formatTimeUs(defaultEndTime, "h:mm a")
            }
        }

        // If the user has unsubmitted data, use it and trigger a click to set stuff up naturally
        createAbsenceFlowManager.shiftType?.let {
            // A shift type kept from earlier in the flow is replayed as a click, so the listener
            // performs the usual selection setup.
            when (it) {
                AbsenceShiftType.FULL_DAY -> fullDayButton.performClick()
                AbsenceShiftType.HALF_DAY_AM -> halfDayAMButton.performClick()
                AbsenceShiftType.HALF_DAY_PM -> halfDayPMButton.performClick()
                AbsenceShiftType.CUSTOM -> {
                                        customButton.performClick()
                    // updateDeductBreakState runs 250 ms later on the UI thread, after the click
                    // has reset the custom times and break rows.
                    customButton.postDelayed({ updateDeductBreakState() }, 250)
                }
                else -> {}
            }
        }

        // The duration field is shown and wired only when the flow asks for it. The saved duration
        // is set before the watcher is attached, so restoring it does not go through the watcher's
        // reformatting.
        if (createAbsenceFlowManager.shouldShowAbsenceTime) {
            timeAbsentLayout.visibility = View.VISIBLE
            createAbsenceFlowManager.userSpecifiedDuration?.let {
                timeAbsentView.setText(it)
            }

            timeAbsentView.addTextChangedListener(timeTextWatcher)
            timeAbsentView.onFocusChangeListener = timeFocusListener
            timeAbsentView.setOnEditorActionListener(timeEditorActionListener)
        }

        // When isExploreByTouchEnabled() is true, the duration field gets a spoken hint and the
        // start and end hints are cleared so they do not overlap.
        if (isExploreByTouchEnabled()) {
            timeAbsentView.hint = getString(R.string.time_absent_accesibility_text)
            // Make sure the hints on start/end times are removed to make sure there is no overlap
            startTimeView.hint = null
            endTimeView.hint = null
        }

        // Enable the submission button if we have a value in the field and something selected
        updateForwardButtonState()

        // Kick off automatically for single button choices
        if (shiftTypeButtons.size == 1 && shiftTypeButtons[0] != customButton
            && !createAbsenceFlowManager.shouldShowAbsenceTime) {
            // Dirty hack to simulate clicking on the visible button
            shiftTypeButtons[0].performClick()
            // Forward is forced on before the automatic advance for a single non-custom choice
            // with no duration to type.
            footer.setForwardEnabled(true)
            footer.performForwardClick()
        }

        //scroll to top
        findViewById<ScrollView>(R.id.create_absence_scroll_view).smoothScrollTo(ZERO_VALUE, ZERO_VALUE)
        //log analytics
        analyticsService.logStringEvent(resources, R.string.event_create_absence_shift_type)
    }

    /**
     * Enables the deduct-break switch only when the default break falls inside the custom shift.
     * For example, with start 9:00, end 17:00, AM end 12:00 and PM start 13:00, 13:00 is after
     * 9:00 and 12:00 is before 17:00, so the break becomes 12:00 to 13:00. With an end of 11:00
     * the switch is unchecked and disabled.
     */
    private fun updateDeductBreakState() {
        // Enable the deduct break switch if first half end time and second half start time of the half day selection is in between the start and end time of the custom absence.
        // Set the break start and end time same as first half end time and second half start time respectively for default.
        if (selectedShiftType == AbsenceShiftType.CUSTOM) {
            createAbsenceFlowManager.findInstitutionSettings()?.let { userSettings ->
                val firstHalfEndTime = userSettings.defaultAbsenceHalfDayAMEndTime
                    ?.let { DateUtils.parseTime(it, "HH:mm:ss") }
                val secondHalfStartTime = userSettings.defaultAbsenceHalfDayPMStartTime
                    ?.let { DateUtils.parseTime(it, "HH:mm:ss") }
                if (secondHalfStartTime != null && secondHalfStartTime.isAfter(startTime)
                    && firstHalfEndTime != null && firstHalfEndTime.isBefore(endTime)) {
                    deductBreakSwitch.isEnabled = true
                    updateBreakStartTime(firstHalfEndTime)
                    updateBreakEndTime(secondHalfStartTime)
                } else {
                    deductBreakSwitch.isChecked = false
                    deductBreakSwitch.isEnabled = false
                }
            }
        }
    }

    /**
     * Does nothing when there are no institution settings or no selected type. Otherwise it reads
     * the current pair of times from the break rows or the main rows, depending on the flags, and
     * passes one of them to the picker.
     */
    fun showTimePicker() {
        createAbsenceFlowManager.findInstitutionSettings()?.let { institutionSettings ->
            val selectedShiftType = selectedShiftType ?: return
            val values: ShiftTimes
            if (pickingBreakStartTime || pickingBreakEndTime) {
                values = ShiftTimes()
                values.loadAbsenceTimes(institutionSettings,
                    selectedShiftType, breakStartTimeView, breakEndTimeView, "hh:mm a")
            } else {
                values = ShiftTimes()
                values.loadAbsenceTimes(institutionSettings,
                    selectedShiftType, startTimeView, endTimeView, "hh:mm a")
            }

            val timePickerFragmentArguments = Bundle()

            // Start rows start the picker at the pair's primary time and end rows at its secondary
            // time. With no flag set, no "argTime" argument is passed.
            if (pickingStartTime || pickingBreakStartTime) {
                timePickerFragmentArguments.putSerializable("argTime", values.primary)
            } else if (pickingEndTime || pickingBreakEndTime) {
                timePickerFragmentArguments.putSerializable("argTime", values.secondary)
            }

            val timePickerFragment = TimePickerFragment()
            timePickerFragment.arguments = timePickerFragmentArguments
            timePickerFragment.show(supportFragmentManager, "TimePickerFragment")
        }
    }

    override fun onTimeSet(timePicker: TimePicker?, selectedHour: Int, selectedMinute: Int) {
        // Builds a LocalTime from the picker's hour and minute. The branch that matches the active
        // flag writes the field, the row text and its TalkBack description.
        val time = LocalTime(selectedHour, selectedMinute)
        val displayTimeString = DateUtils.formatTime12h(time)

        if (pickingStartTime) {
            startTimeView.text = displayTimeString
            startTimeLayout.contentDescription = String.format(
                getString(R.string.absence_start_end_time_content_description_format),
                getString(R.string.start_time),
                getString(R.string.accessibility_talk_back_pause),
                displayTimeString
            )
            startTime = time
        } else if (pickingEndTime) {
            endTimeView.text = displayTimeString
            endTime = time
            endTimeLayout.contentDescription = String.format(
                getString(R.string.absence_start_end_time_content_description_format),
                getString(R.string.end_time),
                getString(R.string.accessibility_talk_back_pause),
                displayTimeString
            )
        } else if (pickingBreakStartTime) {
            breakStartTimeView.text = displayTimeString
            breakStartLayout.contentDescription = String.format(
                getString(R.string.absence_start_end_time_content_description_format),
                getString(R.string.deduct_break_start_time_label),
                getString(R.string.accessibility_talk_back_pause),
                displayTimeString
            )
            breakStartTime =time
        } else if (pickingBreakEndTime) {
            breakEndTimeView.text = displayTimeString
            breakEndLayout.contentDescription = String.format(
                getString(R.string.absence_start_end_time_content_description_format),
                getString(R.string.deduct_break_end_time_label),
                getString(R.string.accessibility_talk_back_pause),
                displayTimeString
            )
            breakEndTime = time
        }

        // Ensure time state isn't bad
        if (pickingStartTime || pickingEndTime) {
            // Reads both main rows back through ShiftTimes and keeps end after start. For example,
            // start 14:30 with end 14:30 moves the end to 15:30, and start 23:15 moves it to 11:59
            // PM. The repair stops when settings or a selected type are missing.
            createAbsenceFlowManager.findInstitutionSettings()?.let { institutionSettings ->
                val selectedShiftType = selectedShiftType ?: return@let

                val shiftTimes = ShiftTimes()
                shiftTimes.loadAbsenceTimes(institutionSettings,
                    selectedShiftType, startTimeView, endTimeView, "h:mm a")

                // These locals shadow the startTime and endTime fields; the fields are written
                // only through this.endTime below.
                val startTime = shiftTimes.primary
                val endTime = shiftTimes.secondary

                if (startTime != null && endTime != null && startTime.isBefore(endTime).not()) {
                    // We have to adjust the end time now. If we're at 11PM,
                    // we want the day to wrap so just set it to 11:59 PM
                    val newEndTime = if (startTime.hourOfDay >= 23) {
                        LocalTime.MIDNIGHT.minusMinutes(1)
                    } else {
                        // Align the new end time to the scheme of 1 hour after
                        startTime.plusHours(1)
                    }
                    this.endTime = newEndTime

                    endTimeView.text = DateUtils.formatTime12h(newEndTime)
                }
            }
            // Break eligibility is checked again only while the deduct-break row is visible, which
            // happens only for custom with institution settings.
            if (deductBreakSwitchLayout.isVisible) {
                updateDeductBreakState()
            }
        } else if (pickingBreakStartTime || pickingBreakEndTime) {
            // Reads the break rows back and resets either end that falls outside the allowed
            // window. A missing selected type returns from onTimeSet altogether.
            createAbsenceFlowManager.findInstitutionSettings()?.let { institutionSettings ->
                val selectedShiftType = selectedShiftType ?: return

                val shiftTimes = ShiftTimes()
                shiftTimes.loadAbsenceTimes(
                    institutionSettings, selectedShiftType, breakStartTimeView,
                    breakEndTimeView, "h:mm a")

                val breakStartTime = shiftTimes.primary
                val breakEndTime = shiftTimes.secondary
                val defaultHalfDayAMEndTime: LocalTime? = institutionSettings.defaultAbsenceHalfDayAMEndTime
                    ?.let { DateUtils.parseTime(it, "HH:mm:ss") }
                // Despite its name, this holds the PM half-day start setting, which is the latest
                // allowed break start and the default break end.
                val defaultHalfDayPMEndTime: LocalTime? = institutionSettings.defaultAbsenceHalfDayPMStartTime
                    ?.let { DateUtils.parseTime(it, "HH:mm:ss") }

                //validating the break start and end time
                if (breakStartTime != null && breakEndTime != null && defaultHalfDayAMEndTime != null && defaultHalfDayPMEndTime != null) {
                    //setting default break start time in case the didn't set it correctly
                    if (breakStartTime.isEqual(breakEndTime)
                        || breakStartTime.isBefore(defaultHalfDayAMEndTime)
                        || breakStartTime.isBefore(startTime)
                        || breakStartTime.isAfter(defaultHalfDayPMEndTime)) {
                        // The break start goes back to the AM half-day end when it equals the
                        // break end, falls before the AM end or the shift start, or falls after
                        // the PM start. For example, with AM end 12:00, a pick of 11:30 becomes
                        // 12:00, or the shift start if that is later.
                        updateBreakStartTime(defaultHalfDayAMEndTime)
                    } else if (this.breakEndTime !=null) {
                        // Compares against the stored break end field, not the value just read
                        // from the view.
                        if (breakStartTime.isAfter(this.breakEndTime)) updateBreakStartTime(defaultHalfDayAMEndTime)
                    }
                    //setting default break end time in case the didn't set it correctly
                    if (breakEndTime.isEqual(this.breakStartTime) || breakEndTime.isAfter(defaultHalfDayPMEndTime)
                        || breakEndTime.isAfter(endTime) || breakEndTime.isBefore(this.breakStartTime)) {
                        // The break end checks use this.breakStartTime, which the step above may
                        // have just changed, so the start must be fixed first. For example, with
                        // PM start 13:00, a break end of 14:00 is reset to 13:00, or to the shift
                        // end if that is earlier.
                        updateBreakEndTime(defaultHalfDayPMEndTime)
                    }
                }
            }
        }
    }

    /**
     * Sets the break end, clamped to the shift end. If the candidate is after endTime, the end
     * row's text and value are copied instead; for example, PM start 13:00 with a custom end of
     * 12:30 gives a break end of 12:30. A null candidate changes nothing.
     */
    private fun updateBreakEndTime(breakEndTime: LocalTime?) {
        if (breakEndTime != null && breakEndTime.isAfter(this.endTime)) {
            breakEndTimeView.text = endTimeView.text
            this.breakEndTime = endTime
        } else if(breakEndTime != null){
            breakEndTimeView.text = DateUtils.formatTime12h(breakEndTime)
            this.breakEndTime = breakEndTime
        }
    }

    /**
     * Sets the break start, clamped to the shift start. A candidate before startTime is replaced
     * by the start row's text and value; for example, AM end 12:00 with a custom start of 13:00
     * gives a break start of 13:00. A null candidate changes nothing.
     */
    private fun updateBreakStartTime(halfDayEndTime: LocalTime?) {
        if (halfDayEndTime != null && halfDayEndTime.isBefore(startTime)) {
            breakStartTimeView.text = startTimeView.text
            this.breakStartTime = startTime
        } else if(halfDayEndTime != null) {
            breakStartTimeView.text = DateUtils.formatTime12h(halfDayEndTime)
            this.breakStartTime = halfDayEndTime
        }
    }

    /**
     * Stores the preset start and end, shows them as "h:mm a" by placing each time on today's
     * date, and updates both rows' TalkBack descriptions with the same text.
     */
    internal fun setStartAndEndTimes(start: LocalTime, end: LocalTime) {
        this.startTime = start
        this.endTime = end

        val sDisplay = DateUtils.formatDateTimeUs(LocalDateTime(start.toDateTimeToday()), "h:mm a")
        val eDisplay = DateUtils.formatDateTimeUs(LocalDateTime(end.toDateTimeToday()), "h:mm a")
        startTimeView.text = sDisplay
        endTimeView.text = eDisplay
        startTimeLayout.contentDescription = String.format(
            getString(R.string.absence_start_end_time_content_description_format),
            getString(R.string.start_time),
            getString(R.string.accessibility_talk_back_pause),
            sDisplay
        )
        endTimeLayout.contentDescription = String.format(
            getString(R.string.absence_start_end_time_content_description_format),
            getString(R.string.end_time),
            getString(R.string.accessibility_talk_back_pause),
            eDisplay
        )
    }

    /**
     * Same as setStartAndEndTimes, but for the break rows; both times may be null here.
     */
    fun setBreakStartAndEndTimes(start: LocalTime?, end: LocalTime?) {
        this.breakStartTime = start
        this.breakEndTime = end

        val sDisplay = DateUtils.formatDateTimeUs(LocalDateTime(start?.toDateTimeToday()), "h:mm a")
        val eDisplay = DateUtils.formatDateTimeUs(LocalDateTime(end?.toDateTimeToday()), "h:mm a")
        breakStartTimeView.text = sDisplay
        breakEndTimeView.text = eDisplay
        breakStartLayout.contentDescription = String.format(
            getString(R.string.absence_start_end_time_content_description_format),
            getString(R.string.deduct_break_start_time_label),
            getString(R.string.accessibility_talk_back_pause),
            sDisplay
        )
        breakEndLayout.contentDescription = String.format(
            getString(R.string.absence_start_end_time_content_description_format),
            getString(R.string.deduct_break_end_time_label),
            getString(R.string.accessibility_talk_back_pause),
            eDisplay
        )
    }

    /**
     * Returns every shift button to the unselected background and text colour, disables and greys
     * the start and end rows, hides both break views and clears selectedShiftType. The click
     * listener relies on this full reset before marking the new choice.
     */
    private fun deselectAllButtons() {
        fullDayButton.setBackgroundResource(R.drawable.absence_shift_button_background)
        halfDayAMButton.setBackgroundResource(R.drawable.absence_shift_button_background)
        halfDayPMButton.setBackgroundResource(R.drawable.absence_shift_button_background)
        customButton.setBackgroundResource(R.drawable.absence_shift_button_background)
        fullDayButton.setTextColor(primaryTextColor)
        halfDayAMButton.setTextColor(primaryTextColor)
        halfDayPMButton.setTextColor(primaryTextColor)
        customButton.setTextColor(primaryTextColor)

        startTimeLayout.isEnabled = false
        startTimeView.isEnabled = false
        endTimeLayout.isEnabled = false
        endTimeView.isEnabled = false
        startIcon.setTextColor(ContextCompat.getColor(this, R.color.grey))
        endIcon.setTextColor(ContextCompat.getColor(this, R.color.grey))
        selectedShiftType = null
        deductBreakSection.visibility = View.GONE
        deductBreakSwitchLayout.visibility = View.GONE
    }

    /**
     * Enables forward only with a selected type and, when the duration field is shown, a valid
     * time. hasInvalidTime starts true only in that case and is cleared when the text is a valid
     * time: "09:30" passes, "25:00" matches the pattern but fails the hour range, and "9:30" fails
     * the pattern.
     */
    internal fun updateForwardButtonState() {
        val timeStr: String? = timeAbsentView.text?.toString()
        var hasInvalidTime = createAbsenceFlowManager.shouldShowAbsenceTime

        if (hasInvalidTime && !timeStr.isNullOrEmpty() && timePattern.matcher(timeStr).matches()) {
            val list = timeStr.split(":")
            // Text that matched the pattern has exactly one colon, so the split gives an hour part
            // and a minute part.
            if (list.size == 2) {
                try {
                    val h = Integer.valueOf(list[0])
                    val m = Integer.valueOf(list[1])
                    if (h in 0..23 && m in 0..59) {
                       hasInvalidTime = false
                    }
                } catch (e: NumberFormatException) {
                    // I guess invalid time it is
                }
            }
        }

        if (selectedShiftType == null || hasInvalidTime) {
            footer.setForwardEnabled(false)
        } else {
            // The footer title and subtitle are refreshed each time forward becomes enabled.
            setFooterTitleAndSubtitle(createAbsenceFlowManager.getSubtitlePair(this))
            footer.setForwardEnabled(true)
        }
    }

    /**
     * On a touch-down outside the focused EditText, focus is cleared and the keyboard hidden. The
     * raw screen coordinates are compared with the field's global visible rectangle, and the event
     * is always passed on to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (currentFocus is EditText) {
                val outRect = Rect()
                currentFocus!!.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    currentFocus!!.clearFocus()
                    hideKeyboard(null)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Clears every picking flag when the picker dialog is dismissed, so the next row tap starts
     * from a single flag, then re-checks the forward button.
     */
    override fun onDismiss(dialogInterface: DialogInterface?) {
        pickingStartTime = false
        pickingEndTime = false
        pickingBreakStartTime = false
        pickingBreakEndTime = false
        updateForwardButtonState()
    }

    /**
     * Only the selected type's id is saved; the chosen times and duration text are not stored
     * here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectedShiftType?.let {
            outState.putInt("selectedShiftType", it.id)
        }
    }

    /**
     * The type is read before super restores view state, and the replay click is left for
     * onResume.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey("selectedShiftType")) {
            selectedShiftType = AbsenceShiftType.fromId(savedInstanceState.getInt("selectedShiftType"))
            pendingShiftTypeRestore = true
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Replays the restored selection once. A custom click clears the start and end rows and
     * rewrites the break rows, so their restored texts are captured first and written back 250 ms
     * later. selectionFlag carries the switch state so the click re-checks it.
     */
    override fun onResume() {
        super.onResume()
        if (pendingShiftTypeRestore) {
            pendingShiftTypeRestore = false
            when (selectedShiftType) {
                AbsenceShiftType.FULL_DAY -> fullDayButton.performClick()
                AbsenceShiftType.HALF_DAY_AM -> halfDayAMButton.performClick()
                AbsenceShiftType.HALF_DAY_PM -> halfDayPMButton.performClick()
                AbsenceShiftType.CUSTOM -> {
                    val sText = startTimeView.text
                    val eText = endTimeView.text
                    val breakStartTimeViewText = breakStartTimeView.text
                    val breakEndTimeViewText = breakEndTimeView.text
                    createAbsenceFlowManager.selectionFlag = deductBreakSwitch.isChecked
                    customButton.performClick()

                    customButton.postDelayed({
                        startTimeView.text = sText
                        endTimeView.text = eText
                        breakStartTimeView.text = breakStartTimeViewText
                        breakEndTimeView.text = breakEndTimeViewText
                    }, 250)
                }
                else -> {}
            }
        }
    }
}
