package com.symezo.frontlinemobile.feature.jobulator.activity

import com.symezo.common.service.AnalyticsService
import android.content.Context
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.util.SwipeHelper

/**
 * For the Job List activity, define the buttons that should display when a recycler
 * view is swiped.
 *
 * @param activity Current instance of the activity.
 * @param context Current context.
 * @param recyclerView Recycler view that is being swiped.
 */
internal class JobSwipeHelper(private val activity: JobListActivity, context: Context, recyclerView: RecyclerView) : SwipeHelper(context, recyclerView) {

    override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>?) {
        // A null list gets no buttons. Otherwise one Reject button is appended for each swiped
        // row.
        if (underlayButtons != null) {
            val rejectText = activity.resources.getString(R.string.reject)
            val rejectIcon = AppCompatResources.getDrawable(activity.applicationContext, R.drawable.ic_delete_action)
            val rejectColor = ContextCompat.getColor(activity.applicationContext, R.color.dmRed)
            val rejectTextColor = ContextCompat.getColor(activity.applicationContext, R.color.white)
            val onClickListener = object : UnderlayButtonClickListener {
                override fun onClick(pos: Int) {
                    // Progress shows before the request starts, so the user sees the rejection is
                    // under way.
                    activity.jobListProgress.visibility = View.VISIBLE
                    // The activity's disposable and analytics service are passed in, so the
                    // request joins the activity's subscriptions and is tracked through the
                    // activity's analytics.
                    activity.jobListViewModel.rejectJobAtPos(pos, activity.disposable, AnalyticsService.getInstance(activity))
                }
            }
            underlayButtons.add(UnderlayButton(rejectText, rejectIcon, rejectColor, rejectTextColor, onClickListener))
        }
    }
}
