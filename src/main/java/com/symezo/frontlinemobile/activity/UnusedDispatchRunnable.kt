package com.symezo.frontlinemobile.activity

import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceShiftTypeActivity
import com.symezo.frontlinemobile.feature.home.activity.WidgetOrderActivity
import com.symezo.frontlinemobile.feature.home.fragment.PgActivityFragment
import com.symezo.frontlinemobile.feature.jobulator.activity.ChooseCalendarAccountDialog
import com.symezo.frontlinemobile.feature.timesheets.activity.AddTimeEntryActivity
import android.view.View
import android.view.accessibility.AccessibilityEvent

/**
 * The kinds of [DispatchRunnable] that no file constructs: each screen now runs the same step in
 * place (for example WidgetOrderActivity's posted notifyDataSetChanged, PgActivityFragment's posted
 * accessibility focus). They reach members private to those screens, so this file stays out of the
 * build (tools/trial-kept-out.re); the kinds keep their numbers.
 */
class UnusedDispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val zeroValue = CreateAbsenceShiftTypeActivity.ZERO_VALUE
                val activity = target as CreateAbsenceShiftTypeActivity
                val startTime = activity.createAbsenceFlowManager.startTime
                val endTime = activity.createAbsenceFlowManager.endTime
                val breakStartTime = activity.createAbsenceFlowManager.breakStartTime
                val breakEndTime = activity.createAbsenceFlowManager.breakEndTime
                // Times are applied only when both start and end exist. updateDeductBreakState
                // runs after them and before the visibility check below.
                if (startTime != null && endTime != null) {
                    activity.setStartAndEndTimes(startTime, endTime)
                    activity.updateDeductBreakState()
                }
                // The stored deduct-break flag is copied to the switch only while its layout is
                // visible.
                if (activity.deductBreakSwitchLayout.visibility == View.VISIBLE) {
                    activity.deductBreakSwitch.isChecked = activity.createAbsenceFlowManager.deductBreak
                }
                if (breakStartTime != null && breakEndTime != null) {
                    activity.setBreakTimes(breakStartTime, breakEndTime)
                }
            }
            5 -> {
                val zeroIndex = WidgetOrderActivity.ZERO_INDEX
                val activity = target as WidgetOrderActivity
                activity.widgetAdapter?.notifyDataSetChanged()
            }
            6 -> {
                val defaultIndex = PgActivityFragment.DEFAULT_INDEX
                val fragment = target as PgActivityFragment
                // A focus event lets accessibility services announce the checked-out time.
                fragment.checkedOutTimeTv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
            7 -> {
                val dialog = target as ChooseCalendarAccountDialog
                dialog.eventBus.f(ChooseCalendarAccountDialog.ClickHandlerStub())
            }
            9 -> {
                val activity = target as AddTimeEntryActivity
                val defaultIndex = AddTimeEntryActivity.DEFAULT_INDEX
                activity.finish()
            }
        }
    }
}
