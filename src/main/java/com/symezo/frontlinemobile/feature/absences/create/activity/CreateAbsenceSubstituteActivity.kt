package com.symezo.frontlinemobile.feature.absences.create.activity

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.graphics.ColorUtils
import app.ui.clicks.DispatchingClickListener
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.custom.CharCountView
import com.symezo.frontlinemobile.feature.absences.create.view.CellBackgroundDrawable
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceSwitch
import org.joda.time.LocalTime
import com.symezo.frontlinemobile.dialogfragment.TimePickerFragment
import app.util.DateUtils
import kotlin.math.roundToInt
import app.util.ThemeUtils
import androidx.core.content.ContextCompat

class CreateAbsenceSubstituteActivity : CreateAbsenceBaseActivity(),
    TimePickerFragment.Listener {

    lateinit var substituteRequiredSwitch: CreateAbsenceSwitch
    lateinit var substituteRequiredMessage: TextView
    lateinit var assignSubstituteTextView: TextView
    lateinit var assignSubstituteSwitch: CreateAbsenceSwitch

    lateinit var noteToSubstituteSection: View
    lateinit var noteToSubstituteTextView: EditText

    lateinit var substituteStartEndTimeSection: View
    lateinit var startTimeLayout: View
    lateinit var endTimeLayout: View
    lateinit var startTimeView: TextView
    lateinit var endTimeView: TextView

    lateinit var substituteAssignmentInfoLayout: ViewGroup

    lateinit var charCountView: CharCountView

    var isStartTimePickerActive = false

    var isEndTimePickerActive = false

    var startTime: LocalTime? = null

    var endTime: LocalTime? = null

    var shouldRestoreState = true
    var substituteFlagSet = false

    val startTimeClickListener = DispatchingClickListener(this, 7)
    val endTimeClickListener = SubstituteClickListener(this, 1)

    override fun getLayoutResId(): Int {
        return R.layout.activity_create_absence_substitute
    }

    override fun getTitleResId(): Int {
        return R.string.substitute
    }

    override fun getScreenName(): String {
        return getString(R.string.create_absence_substitute_activity_tracking_screen_name)
    }

    override fun bindViews() {
        substituteRequiredSwitch = findViewById(R.id.create_absence_substitute_required_switch)
        substituteRequiredMessage = findViewById(R.id.create_absence_substitute_message)

        assignSubstituteTextView = findViewById(R.id.assign_substitute_after_submission)
        assignSubstituteSwitch = findViewById(R.id.create_absence_assign_substitute_switch)

        noteToSubstituteSection = findViewById(R.id.note_to_substitute_section)
        noteToSubstituteTextView = findViewById(R.id.note_to_substitute_text)

        substituteStartEndTimeSection = findViewById(R.id.substitute_start_end_time_section)
        substituteAssignmentInfoLayout = findViewById(R.id.substitute_assignment_info_section)
        startTimeLayout = findViewById(R.id.substitute_start_layout)
        endTimeLayout = findViewById(R.id.substitute_end_layout)
        startTimeView = findViewById(R.id.substitute_start_time)
        endTimeView = findViewById(R.id.substitute_end_time)

        charCountView = findViewById(R.id.create_absence_sub_char_count_view)

        startTimeLayout.setOnClickListener(startTimeClickListener)
        endTimeLayout.setOnClickListener(endTimeClickListener)
    }

    override fun setUpContent() {
        // Footer
        footer.setForwardButtonListener(SubstituteClickListener(this, 0))
        // Disabled while the content is filled in. It is always re-enabled at the end of this
        // method.
        footer.setForwardEnabled(false)
        noteToSubstituteTextView.background = CellBackgroundDrawable(this)
        val maxNotesLength = getString(R.string.add_your_note_here)
        // The hint string is formatted with the configured maximum note length.
        noteToSubstituteTextView.hint = String.format(maxNotesLength, resources.getInteger(R.integer.notes_max_length_count))

        if (createAbsenceFlowManager.canEditVacancyTimes) {
            substituteStartEndTimeSection.visibility = View.VISIBLE
        } else {
            substituteStartEndTimeSection.visibility = View.GONE

        }
        substituteAssignmentInfoLayout.background = (GradientDrawable().mutate() as GradientDrawable).apply {
            shape = GradientDrawable.RECTANGLE
            // 5 dp rounded to whole pixels using system display metrics. For example, density 2.75
            // gives 13.75, which rounds to 14 px.
            cornerRadius = (5 * Resources.getSystem().displayMetrics.density).roundToInt().toFloat()
            // Fill uses the resolved value of meh_color with alpha 48 of 255, about 19%.
            setColor(
                ColorUtils.setAlphaComponent(
                    ThemeUtils.resolveThemeValue(
                        theme,
                        R.attr.meh_color,
                        true
                    ).data,
                    48
                )
            )
            // Stroke is 1 dp rounded to pixels, such as 3 px at density 2.75. Its color comes from
            // the resource id the attribute resolves to, not from its data.
            setStroke(
                (1 * Resources.getSystem().displayMetrics.density).roundToInt(),
                ContextCompat.getColor(
                    this@CreateAbsenceSubstituteActivity,
                    ThemeUtils.resolveThemeValue(
                        theme,
                        R.attr.meh_color,
                        true
                    ).resourceId
                )
            )
        }
        substituteAssignmentInfoLayout.visibility = View.GONE

        substituteRequiredSwitch.setOnCheckedListener(SubstituteSwitchCallback(this))

        // A null value leaves the switch unselected. True maps to the left button and false to the
        // right.
        createAbsenceFlowManager.needSub?.let {
            if (it) {
                substituteRequiredSwitch.performClickById(R.id.create_absence_switch_left_button)
                assignSubstituteTextView.visibility = View.VISIBLE
                assignSubstituteSwitch.visibility = View.VISIBLE
            } else {
                substituteRequiredSwitch.performClickById(R.id.create_absence_switch_right_button)
                assignSubstituteTextView.visibility = View.GONE
                assignSubstituteSwitch.visibility = View.GONE
            }
        }
        // The "requires sub" message takes precedence over the "already assigned" message.
        if (createAbsenceFlowManager.worker?.requiresSub() == true) {
            substituteRequiredMessage.visibility = View.VISIBLE
            substituteRequiredMessage.text = getString(R.string.substitute_selection_permission)
        } else if (createAbsenceFlowManager.absenceRequest?.substitute != null) {
            substituteRequiredMessage.visibility = View.VISIBLE
            substituteRequiredMessage.text = getString(R.string.substitute_already_assigned)
        } else {
            substituteRequiredMessage.visibility = View.GONE
        }
        assignSubstituteSwitch.setOnCheckedListener(SubstituteSwitchListener(this))

        noteToSubstituteTextView.setOnEditorActionListener(
            EditorActionListener(
                this,
                1
            )
        )
        noteToSubstituteTextView.addTextChangedListener(NoteCharCountWatcher(this))

        // Fill in the values already held by the flow manager
        createAbsenceFlowManager.notes?.let { note ->
            noteToSubstituteTextView.setText(note)
        }
        createAbsenceFlowManager.substituteStartTime?.let { start ->
            startTime = start
            startTimeView.text = DateUtils.formatTime12h(start)
        }
        createAbsenceFlowManager.substituteEndTime?.let { end ->
            endTime = end
            endTimeView.text = DateUtils.formatTime12h(end)
        }
        // If the worker can choose a sub, the switch stays editable. Otherwise a required or
        // already assigned substitute forces it to the left option and locks it. If neither
        // applies, the enabled state is left as is.
        if (createAbsenceFlowManager.worker?.canChooseSub() == true) {
            substituteRequiredSwitch.isEnabled = true
        } else if (createAbsenceFlowManager.worker?.requiresSub() == true || createAbsenceFlowManager.absenceRequest?.substitute != null) {
            substituteRequiredSwitch.performClickById(R.id.create_absence_switch_left_button)
            substituteRequiredSwitch.isEnabled = false
        }

        // A null or true value lets availability decide the assign row, replacing the visibility
        // set from the stored value above.
        if (createAbsenceFlowManager.needSub == null || createAbsenceFlowManager.needSub == true) {
            updateAssignSubstituteVisibility()
        } else {
            assignSubstituteTextView.visibility = View.GONE
            assignSubstituteSwitch.visibility = View.GONE
        }
        // Runs last, so it overrides everything above. With no active session and a substitute
        // already on the request, "required" is locked on and "assign" is locked off.
        if (!sessionStorageService.getSessionActive() && createAbsenceFlowManager.absenceRequest?.substitute != null) {
            substituteRequiredSwitch.performClickById(R.id.create_absence_switch_left_button)
            substituteRequiredSwitch.isEnabled = false
            assignSubstituteSwitch.performClickById(R.id.create_absence_switch_right_button)
            assignSubstituteSwitch.isEnabled = false
        }


        footer.setForwardEnabled(true)

        val scrollView = findViewById<ScrollView>(R.id.create_absence_scroll_view)
        // Starts the screen scrolled to the top after the fields are filled.
        scrollView.smoothScrollTo(0, 0)
        analyticsService.logStringEvent(resources, R.string.event_create_absence_substitute)
    }

    fun updateAssignSubstituteVisibility() {
        if (createAbsenceFlowManager.canAssignSub) {
            assignSubstituteTextView.visibility = View.VISIBLE
            assignSubstituteSwitch.visibility = View.VISIBLE
            // A null value is treated as false, which selects the right button.
            if (createAbsenceFlowManager.shouldLockAbsence == true) {
                assignSubstituteSwitch.performClickById(R.id.create_absence_switch_left_button)
            } else {
                assignSubstituteSwitch.performClickById(R.id.create_absence_switch_right_button)
            }
        } else {
            assignSubstituteTextView.visibility = View.GONE
            assignSubstituteSwitch.visibility = View.GONE
        }
    }

    fun showTimePicker() {
        val argTime = Bundle()
        // Priority for the initial picker time: the time already chosen, then the time shown in
        // the text view, then the flow manager's default, else null.
        val tempTime: LocalTime? = when {
            isStartTimePickerActive -> {
                if (startTime != null) {
                    startTime
                } else {
                    val currentTime = startTimeView.text.toString()
                    val defaultStartTime = createAbsenceFlowManager.defaultStartTime

                    when {
                        currentTime.isNotEmpty() -> {
                            // Parses the displayed text with the "h:mm a" pattern, such as "9:05
                            // AM".
                            DateUtils.parseTime(
                                currentTime,
                                "h:mm a"
                            )
                        }
                        defaultStartTime != null -> {
                            defaultStartTime
                        }
                        else -> {
                            null
                        }
                    }
                }
            }
            isEndTimePickerActive -> {
                if (endTime != null) {
                    endTime
                } else {
                    val currentTime = endTimeView.text.toString()
                    val defaultEndTime = createAbsenceFlowManager.defaultEndTime

                    when {
                        currentTime.isNotEmpty() -> {
                            DateUtils.parseTime(
                                currentTime,
                                "h:mm a"
                            )
                        }
                        defaultEndTime != null -> {
                            defaultEndTime
                        }
                        else -> {
                            null
                        }
                    }
                }
            }
            else -> {
                null
            }
        }

        // With no time found, the picker opens on the current local time.
        argTime.putSerializable("argTime", tempTime ?: LocalTime())
        val fragment = TimePickerFragment()
        fragment.arguments = argTime
        fragment.show(
            supportFragmentManager,
            "TimePickerFragment"
        )
    }

    /**
     * A tap outside the focused text field drops its focus and hides the keyboard. The event is
     * still passed on, so the tap also reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val focusedView = currentFocus
            if (focusedView is EditText) {
                val outRect = Rect()
                focusedView.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    focusedView.clearFocus()
                    hideKeyboard(null)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears both flags so the next picker's target depends only on which time layout is
        // tapped next.
        isStartTimePickerActive = false
        isEndTimePickerActive = false
    }

    override fun onTimeSet(datePicker: TimePicker?, hourOfDay: Int, minute: Int) {
        val returnTime = LocalTime(hourOfDay, minute)
        val returnTimeString = DateUtils.formatTime12h(returnTime)
        // Start is checked first, so if both flags were set only the start time would change.
        if (isStartTimePickerActive) {
            startTimeView.text = returnTimeString
            startTime = returnTime
        } else if (isEndTimePickerActive){
            endTimeView.text = returnTimeString
            endTime = returnTime
        }

        // Runs after either picker. If start is not before end, end becomes start + 1 hour, so an
        // end picked before the start is replaced. For example, start 2:00 PM and end 1:00 PM
        // gives end 3:00 PM.
        val currentStartTime = this.startTime
        val currentEndTime = this.endTime
        if (currentStartTime != null && currentEndTime != null) {
            if (!currentStartTime.isBefore(currentEndTime)) {
                // From 23:00 on, adding an hour would wrap past midnight to a time before the
                // start, so end is capped at 11:59 PM. For example, start 23:15 gives end 23:59.
                val newEndTime = if (currentStartTime.hourOfDay >= 23) {
                    LocalTime.MIDNIGHT.minusMinutes(1)
                } else {
                    currentStartTime.plusHours((1))
                }
                this.endTime = newEndTime
                endTimeView.text = DateUtils.formatTime12h(newEndTime)
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
