/*
 * When an access token arrives, fetches details for a single activity and fills the fragment's
 * name, time and location labels on the main thread. It also clears a matching pending location
 * request on HomeActivity and re-registers the fragment's listener. A failed request shows the
 * fragment's delayed no-data state.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.util.DateUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import auth.TokenCallback

class ActivityDetailsCallback(
    private val fragment: PgActivityFragment,
    private val activityId: Int,
    private val activity: PGActivity
) : TokenCallback {
    override fun onTokenReceived(vo: TokenResponseVO) {
        val disposable = fragment.compositeDisposable
        disposable.add(
            fragment.getProfessionalGrowthService().fetchActivityDetails(vo, arrayOf(activityId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.isNotEmpty()) {
                            // Only the first element is used; an empty response leaves both the
                            // labels and the HomeActivity flags untouched.
                            val details = response[0]
                            // Labels are set only while the fragment's view is ready, but the
                            // HomeActivity cleanup below runs either way.
                            if (fragment.isViewReady()) {
                                fragment.activityNameTv.text = details.title
                                // Only the title comes from the response; the time and location
                                // come from the fragment's own pgActivity. For example, a 14:05
                                // start shows as 2:05 PM, and a missing start becomes an empty
                                // string.
                                fragment.activityTimeTv.text =
                                    String.format(
                                        fragment.getString(R.string.activity_start_time_format),
                                        fragment.pgActivity?.startDateTime?.let {
                                            DateUtils.formatDateTime(
                                                it,
                                                "h:mm a"
                                            )
                                        } ?: "")
                                fragment.activityLocationTv.text = fragment.pgActivity?.location ?: ""
                            }
                            // Clear the pending request on HomeActivity
                            // if it targets this fragment's activity
                            val actId = activity.id?.toString()
                            val act = fragment.activity
                            // All four must hold; pendingKey is compared with this activity's id
                            // as a string, so id 42 matches only "42".
                            if (act is HomeActivity && act.locationRequested &&
                                act.locationUpdating && actId == act.pendingKey
                            ) {
                                act.locationUpdating = false
                                act.locationRequested = false
                                act.pendingKey = null
                                fragment.registerActivityListener()
                            }
                        }
                    },
                    {
                        fragment.showNoDataDelayed()
                    }
                )
        )
    }

}
