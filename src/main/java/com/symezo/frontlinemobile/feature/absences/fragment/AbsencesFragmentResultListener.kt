/*
 * Receives the result of an activity launched from AbsencesListFragment and refreshes the list
 * when that activity finished with RESULT_OK and returned an Intent; it also restarts loading when
 * the user swipes to refresh.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class AbsencesFragmentResultListener(val fragment: AbsencesListFragment) : ActivityResultCallback<ActivityResult>,
    SwipeRefreshLayout.OnRefreshListener {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            // The extra is read with a false default, so shouldUpdate is null only when no Intent
            // came back.
            val shouldUpdate: Boolean? =
                data?.getBooleanExtra(
                    "IsAbsenceDeleted",
                    false
                )
            if (shouldUpdate != null) {
                //load again
                fragment.updateAbsenceList()
            }
        }
    }

    /**
     * A swipe reloads through the fragment's shared loadAbsences entry point.
     */
    override fun onRefresh() {
        AbsencesListFragment.loadAbsences(fragment)
    }
}
