/*
 * Serves two callbacks for the same search activity. As an activity-result callback, it stores the
 * filter returned under the selectedFilter extra. As a Consumer, it ignores the value it receives
 * and refreshes the substitute list, which lets it serve as the success handler of the unlock
 * call.
 */
package com.symezo.frontlinemobile.feature.absences.activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.symezo.frontlinemobile.util.CompatUtils
import io.reactivex.functions.Consumer

// Takes over the filter picked for the substitute search and, as a consumer,
// refreshes the substitute list.
class SubstituteSearchResultHandler(
    val activity: CreateAbsenceSubstituteSearchActivity,
) : ActivityResultCallback<ActivityResult>, Consumer<Any?> {

    @Suppress("DEPRECATION")
    override fun onActivityResult(result: ActivityResult) {
        // Any other result code leaves the current filter unchanged.
        if (result.resultCode == -1) {
            val intent = result.data
            activity.selectedFilter = intent?.let {
                CompatUtils.getSerializableExtraCompat(
                    it,
                    "selectedFilter",
                    CreateAbsenceSubstituteSearchActivity.SubFilterEnum::class.java,
                )
            } as CreateAbsenceSubstituteSearchActivity.SubFilterEnum
        }
    }

    override fun accept(value: Any?) {
        CreateAbsenceSubstituteSearchActivity.refreshSubstitutes(activity)
    }
}
