package app.ui.picker

import android.util.SparseBooleanArray
import android.view.View
import android.widget.CompoundButton
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceShiftTypeActivity
import com.symezo.frontlinemobile.feature.settings.activity.SettingsActivity
import com.symezo.frontlinemobile.insights.activity.InsightsFilterActivity
import app.util.ThemeMode

/** Checked-change handler shared by several screens; [type] selects the screen. */
class ToggleCheckedListener(private val target: Any, private val type: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // type 1 expects CreateAbsenceShiftTypeActivity, 2 SettingsActivity, and any other value
        // InsightsFilterActivity. A mismatched target throws ClassCastException.
        when (type) {
            1 -> {
                val activity = target as CreateAbsenceShiftTypeActivity
                activity.deductBreakSection.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
            2 -> {
                val activity = target as SettingsActivity
                val currentMode = activity.sharedPreferencesService.getThemeSelection()
                val newMode = if (isChecked) ThemeMode.DARK_MODE else ThemeMode.LIGHT_MODE
                // Nothing is saved, tracked or rescheduled unless the mode actually changes.
                if (currentMode != newMode) {
                    activity.needToFlushBackstack = true
                    // The rebuilt screen reads the flag from the intent it is recreated with.
                    activity.intent.putExtra("needToFlushBackstack", true)
                    activity.sharedPreferencesService.saveThemeSelection(newMode)
                    // Both static modes are written under the same lock, so readers that lock
                    // BaseActivity.Companion see a matching pair.
                    synchronized(BaseActivity.Companion) {
                        BaseActivity.currentThemeMode = newMode
                        BaseActivity.savedThemeMode = newMode
                    }
                    // 200 ms later, on the root layout's thread and after the preference has been
                    // saved, the screen is recreated so the new theme applies.
                    activity.binding.root.postDelayed({ activity.recreate() }, 200L)
                    activity.analyticsService.logStringEvent(
                        activity.resources,
                        if (isChecked) R.string.dark_mode_enabled else R.string.dark_mode_disabled
                    )
                }
            }
            else -> {
                val activity = target as InsightsFilterActivity
                if (isChecked) {
                    activity.nationalFiltersFirst.visibility = View.GONE
                    // Checking the box clears the state and size choices by passing empty arrays.
                    // Unchecking only shows the filters again and leaves existing choices
                    // untouched.
                    activity.onSelectionsMade(SparseBooleanArray(0), "aStateChoices")
                    activity.onSelectionsMade(SparseBooleanArray(0), "aSizeChoices")
                } else {
                    activity.nationalFiltersFirst.visibility = View.VISIBLE
                }
            }
        }
    }
}
