/*
 * Builds the event list for one selected day once an auth token arrives. Professional-growth
 * activities come from a per-month cache and are paired with their fetched details off the main
 * thread. On the main thread, the day's job listings and matching absences are added. Everything
 * is sorted by start time and rendered as views in eventListLayout, or the empty-state view is
 * shown. Failures show a toast. The subscription is added to the activity's CompositeDisposable so
 * it is disposed along with it.
 */
package com.symezo.frontlinemobile.feature.calendar.activity

import android.content.res.Resources
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsencesGroupedByMonth
import kotlin.math.roundToInt
import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.model.PGDetails
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import kotlin.jvm.internal.Ref
import org.joda.time.LocalDate
import auth.TokenCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.functions.Consumer
import app.util.ThemeUtils

class DayEventsLoader(private val activity: CalendarActivity, private val date: Any) : TokenCallback {
    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        val disposable: CompositeDisposable = activity.disposable
        val professionalGrowthService = activity.professionalGrowthService
        // The cast throws if date is not a LocalDate, and CalendarViewListener only passes
        // LocalDate values.
        val localDate = date as LocalDate
        // The outer cache key is the first day of the month (day 17 maps to day 1 of the same
        // month), and the inner map is keyed by the exact date.
        val pgActivitiesForMonth =
            professionalGrowthService.activitiesByDateCache[localDate.dayOfMonth().withMinimumValue()]
        // element stays null when the month is not cached, which takes the empty branch below.
        val filteredActivities = Ref.ObjectRef<List<PGActivity>?>()
        if (pgActivitiesForMonth != null) {
            filteredActivities.element = pgActivitiesForMonth[localDate]
        }

        // Details are only requested when the selected day has activities
        val activitiesSingle: Single<*> = if (!filteredActivities.element.isNullOrEmpty()) {
            // Each activity of the day is paired with the details of its learning plan.
            val activities = filteredActivities.element!!
            // mapNotNull drops activities whose learningPlanId has no match in the fetched
            // details, and find pairs each one with the first match.
            professionalGrowthService.fetchActivityDetails(tokenResponseVO, activities.map { it.learningPlanId }.toTypedArray())
                .map { details -> activities.mapNotNull { activity -> details.find { it.id == activity.learningPlanId }?.let { Pair(activity, it) } } }
        } else {
            // An empty list still reaches the observer, so listings and absences are shown even
            // without activities.
            Single.just(ArrayList<Any>())
        }
        // The fetch runs on the IO scheduler, and the result arrives on the main thread because
        // the consumer touches views.
        val scheduledSingle: Single<*> = activitiesSingle.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver(
            Consumer({ activityDetails: List<Pair<PGActivity, PGDetails>>? ->
                val allJobListings =
                    activity.jobulatorService.listingsByDay?.get(localDate) ?: ArrayList()

                val absenceService = activity.absenceService
                val monthOfYear = localDate.monthOfYear
                val year = localDate.year
                val allAbsences: MutableList<AbsencesGroupedByMonth> = ArrayList()
                val filteredAbsences: MutableList<AbsenceBFF> = ArrayList()
                // Either bucket may be null, and each contributes its months when present.
                absenceService.upcomingAbsenceBuckets?.let { allAbsences.addAll(it.absencesByMonth) }
                absenceService.previousAbsenceBuckets?.let { allAbsences.addAll(it.absencesByMonth) }

                // Month and year narrow the groups first, then each absence must fall on the exact
                // day. toSet removes absences that are equal by AbsenceBFF equality, for example
                // one listed in both buckets.
                filteredAbsences.addAll(allAbsences
                    .filter { it.month == monthOfYear && it.year == year }
                    .flatMap { it.absences }
                    .filter { it.date != null && LocalDate.fromDateFields(it.date) == localDate }
                    .toSet()
                )

                // The empty-state view appears only when all three sources are empty.
                if (allJobListings.isEmpty() && filteredAbsences.isEmpty() && activityDetails.isNullOrEmpty()) {
                    activity.eventListLayout.visibility = View.GONE
                    activity.noEventsView.visibility = View.VISIBLE
                } else {
                    activity.eventListLayout.visibility = View.VISIBLE
                    activity.noEventsView.visibility = View.GONE
                    val activityItems: MutableList<CalendarActivity.CalendarItem> = ArrayList()

                    for (absence in filteredAbsences) {
                        activityItems.add(activity.AbsenceItem(absence))
                    }

                    // The Single always emits a list, either the empty one or the paired list, so
                    // the details are non-null here.
                    for (detailsActivity in activityDetails!!) {
                        activityItems.add(CalendarActivity.PGActivityItem(detailsActivity.first, detailsActivity.second))
                    }

                    // A listing spanning several days adds one item per matching day.
                    for (jobListing in allJobListings) {
                        for (day in jobListing.days) {
                            val dayDate = day.startDateTime.toLocalDate()
                            // Only listing days that fall on the selected date are added.
                            if (localDate == dayDate) {
                                activityItems.add(activity.JobListingItem(jobListing, day))
                            }
                        }
                    }

                    // Absences, activities and job days are interleaved purely by startDateTime.
                    activityItems.sortWith(ActivityItemComparator())
                    // Views are built before the old ones are removed, so an exception in
                    // createView leaves the previous list on screen.
                    val views: MutableList<View> = ArrayList()
                    for (item in activityItems) {
                        views.add(item.createView(activity))
                    }

                    activity.eventListLayout.removeAllViews()
                    for (view in views) {
                        // The background comes from the theme's contentBackground attribute,
                        // resolved for each view.
                        view.setBackgroundResource(ThemeUtils.resolveThemeValue(activity.theme,
                            R.attr.contentBackground,
                            true).resourceId)

                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // 8dp becomes pixels using the system density, for example 8 × 2.625 = 21
                        // px.
                        params.topMargin =
                            (8 * Resources.getSystem().displayMetrics.density).roundToInt()
                        activity.eventListLayout.addView(view, params)
                    }
                }
            }),
            Consumer({ throwable: Throwable ->
                val message = throwable.localizedMessage
                // Errors without a localized message are dropped without feedback.
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
            })
        )
        // Both branches emit lists, so the empty ArrayList reads as an empty list of pairs when it
        // reaches the consumer.
        @Suppress("UNCHECKED_CAST")
        (scheduledSingle as Single<List<Pair<PGActivity, PGDetails>>?>).subscribe(observer)
        disposable.add(observer)
    }
}
