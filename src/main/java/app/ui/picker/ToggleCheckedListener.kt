package app.ui.picker

import android.util.SparseBooleanArray
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.b0_2
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceShiftTypeActivity
import com.symezo.frontlinemobile.feature.settings.activity.SettingsActivity
import com.symezo.frontlinemobile.insights.activity.InsightsFilterActivity
import app.util.ThemeMode

/** Checked-change handler shared by several screens; [type] selects the screen. */
class ToggleCheckedListener(private val target: Any, private val type: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // type 0 expects InsightsChoiceListFragment, 1 CreateAbsenceShiftTypeActivity, 2
        // SettingsActivity, and any other value InsightsFilterActivity. A mismatched target throws
        // ClassCastException.
        when (type) {
            0 -> {
                val fragment = target as InsightsChoiceListFragment
                val textRes: Int
                if (isChecked) {
                    val adapter = fragment.listAdapter
                    val size = adapter.items.size
                    // Every item index is set explicitly. With 3 items, keys 0, 1 and 2 are all
                    // set true.
                    for (i in 0 until size) {
                        adapter.checkedItems.put(i, true)
                    }
                    adapter.refresh()
                    textRes = R.string.deselect_all
                } else {
                    val adapter = fragment.listAdapter
                    val size = adapter.items.size
                    for (i in 0 until size) {
                        adapter.checkedItems.put(i, false)
                    }
                    adapter.refresh()
                    textRes = R.string.select_all
                }
                // The label shows the opposite action, which is what the next toggle will do.
                fragment.checkBox.setText(textRes)
            }
            1 -> {
                val activity = target as CreateAbsenceShiftTypeActivity
                activity.deductBreakLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
            2 -> {
                val activity = target as SettingsActivity
                val currentMode = activity.sharedPreferencesService.getThemeMode()
                val newMode = if (isChecked) ThemeMode.DARK_MODE else ThemeMode.LIGHT_MODE
                // Nothing is saved, tracked or rescheduled unless the mode actually changes.
                if (currentMode != newMode) {
                    activity.themeModeChanged = true
                    activity.sharedPreferencesService.setThemeMode(newMode)
                    // Both static modes are written under the same lock, so readers that lock
                    // BaseActivity.Companion see a matching pair.
                    synchronized(BaseActivity.Companion) {
                        BaseActivity.currentThemeMode = newMode
                        BaseActivity.selectedThemeMode = newMode
                    }
                    // The follow-up task runs 200 ms later on the root layout's thread, after the
                    // preference has been saved.
                    activity.binding.rootLayout.postDelayed(b0_2(activity, 15), 200L)
                    val analyticsService = activity.analyticsService
                    analyticsService.trackEvent(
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
                    activity.setChoices(SparseBooleanArray(0), "aStateChoices")
                    activity.setChoices(SparseBooleanArray(0), "aSizeChoices")
                } else {
                    activity.nationalFiltersFirst.visibility = View.VISIBLE
                }
            }
        }
    }
}
