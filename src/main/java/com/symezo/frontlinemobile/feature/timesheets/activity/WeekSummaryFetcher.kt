/*
 * Loads one week's timesheet summary once an auth token arrives and writes it into the owning
 * week-view activity's widgets. The token provider calls onTokenReceived, which subscribes to the
 * timesheet service stream. On success it stores the summary on the activity and updates the
 * progress, list, submit and undo controls, the totals, the per-role breakdown, the header range
 * and the list adapter. The subscription goes into the activity's shared disposable container, so
 * it is disposed together with the activity's other subscriptions. On failure only the loading
 * indicators stop and the error view is shown.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import auth.TokenCallback
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.timesheets.adapter.WeekSummaryAdapter
import com.symezo.frontlinemobile.model.WeekSummary
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import app.analytics.DateTimeUtils
import app.helper.createRoleMinutesView
import app.helper.formatDuration
import org.joda.time.LocalDate
import app.util.DateUtils
import app.util.TextViewStyler.styleTextView

/**
 * Token callback that holds the week, employee and unsubmitted-entry flag passed to the summary
 * query, and writes every result into the given activity.
 */
class WeekSummaryFetcher(
    private val activity: TimeSheetsWeekViewActivity,
    val weekStartDate: LocalDate,
    val employeeId: Long,
    val includeUnsubmitted: Boolean
) : TokenCallback {

    override fun onTokenReceived(vo: TokenResponseVO) {
        // Taken from the activity so the subscription made below can be added to it at the end and
        // cleared with the activity's other work.
        val disposable = activity.disposable
        // Load on the background scheduler and deliver the result on the main thread
        val source = activity.timeSheetService.observeWeekSummary(
            vo,
            weekStartDate.toDate(),
            employeeId,
            includeUnsubmitted
        ).firstElement().subscribeOn(Schedulers.io())
        // Only the first emitted summary is used; if the stream completes without emitting,
        // neither lambda runs and the progress container keeps its current visibility.
        val maybe = source.observeOn(AndroidSchedulers.mainThread())
        val observer = maybe.subscribe({ result: WeekSummary ->
            activity.weekSummary = result

            activity.progressContainer.visibility = View.GONE
            activity.timeSheetListView.visibility = View.VISIBLE
            activity.swipeRefreshLayout.isRefreshing = false
            activity.updateErrorVisibility(false)

            // Read back from the activity property rather than from result; the local val allows a
            // smart cast after the null check.
            val weekSummary = activity.weekSummary
            if (weekSummary != null) {

                // The submit button is visible only for REJECTED, PENDING and PARTIALLY_SUBMITTED;
                // any other status, including an unexpected string, hides it.
                when (weekSummary.status) {
                    "REJECTED",
                    "PENDING",
                    "PARTIALLY_SUBMITTED" -> {
                        activity.submitTimeSheetButton.visibility = View.VISIBLE
                    }
                    else -> activity.submitTimeSheetButton.visibility = View.GONE
                }

                // True when at least one day is SUBMITTED or PARTIALLY_SUBMITTED; an empty dates
                // list gives false, so the undo text and icon are hidden.
                val shouldSeeUndo = weekSummary.dates.any {
                    it.status == "SUBMITTED"
                            || it.status == "PARTIALLY_SUBMITTED"
                }
                if (shouldSeeUndo) {
                    activity.undoSubmissionText.visibility = View.VISIBLE
                    activity.undoIcon.visibility = View.VISIBLE
                } else {
                    activity.undoSubmissionText.visibility = View.GONE
                    activity.undoIcon.visibility = View.GONE
                }

                // Without a login profile or veritime profile this whole block is skipped, and the
                // totals, role rows and content description keep their previous values.
                activity.sessionStorageService.loginProfile?.veritimeProfile?.let { veritimeProfile ->
                    val durationFormatPrefs = veritimeProfile.durationFormatType

                    val shownMinutes = weekSummary.totalScheduledTimeInMinutes
                    val scheduled = formatDuration(
                        durationFormatPrefs,
                        shownMinutes,
                        FromResourceStringFetcher(activity.resources)
                    )

                    val msgFormat =
                        activity.getString(R.string.timesheet_total_scheduled_hours_format)
                    // The format receives the scheduled label first and the formatted duration
                    // second.
                    activity.scheduledAmountView.text =
                        String.format(
                            msgFormat,
                            activity.getString(R.string.scheduled),
                            scheduled.displayString
                        )

                    val totalMinutes = weekSummary.totalPaidTimeInMinutes
                    val total = formatDuration(
                        durationFormatPrefs,
                        totalMinutes,
                        FromResourceStringFetcher(activity.resources)
                    )
                    activity.totalAmountView.text = total.displayString


                    // The role breakdown is picked by count: zero roles shows a centered no-data
                    // message, exactly one hides the container, and two or more add one row per
                    // role.
                    val minutesPerRole =
                        weekSummary.totalMinutesPerRole
                    activity.hoursPerRoleContainer.run {
                        // Cleared first so that a refresh does not add role rows on top of those
                        // from the previous load.
                        removeAllViews()
                        if (minutesPerRole.isEmpty()) {
                            visibility = View.VISIBLE
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply { gravity = Gravity.CENTER }

                            addView(
                                TextView(activity).apply {
                                    styleTextView(
                                        fontSizeInSp = 14f,
                                        textColorAttr = R.attr.gray5,
                                        textStringId = R.string.no_data_available_right_now
                                    )
                                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                                },
                                layoutParams
                            )
                        } else if (minutesPerRole.size == 1) {
                            visibility = View.GONE
                        } else {
                            visibility = View.VISIBLE
                            minutesPerRole.forEach { roleData ->
                                val roleMinutesView =
                                    createRoleMinutesView(
                                        activity,
                                        roleData,
                                        durationFormatPrefs
                                    )
                                addView(roleMinutesView)
                            }
                        }
                    }

                    // Builds the TalkBack description from the week total, a pause string and the
                    // scheduled amount, using the accessibility strings rather than the display
                    // strings.
                    activity.weekTotalContainer.contentDescription = String.format(
                        activity.getString(R.string.timesheet_summary_content_description_format),
                        activity.getString(R.string.week_total),
                        total.accessibilityString,
                        activity.getString(R.string.accessibility_talk_back_pause),
                        activity.getString(R.string.scheduled),
                        scheduled.accessibilityString
                    )
                }

                // Shows the this-week label or a start-to-end date range; an empty string is shown
                // if the activity has no start date.
                activity.weekRangeText.text = run {
                    val startDate = activity.weekStartDate
                    // Example: if the week starts on Monday, today is Wednesday and the week ends
                    // on Sunday, start is before today and end is after it, so the label is used.
                    // When today equals endOfWeek, the strict comparison fails and the date range
                    // is shown instead, unless today also equals startOfWeek.
                    val currentDate =
                        DateTimeUtils.currentDate().toDate()
                    // Today lies within the summary's week (or is its first day)
                    if ((weekSummary.startOfWeek < currentDate || weekSummary.startOfWeek == currentDate) && weekSummary.endOfWeek > currentDate || weekSummary.startOfWeek == currentDate) {
                        activity.resources.getString(R.string.this_week)
                    } else if (startDate != null) {
                        val pattern: String
                        val currentYear =
                            DateTimeUtils.currentDate().year
                        val startYear = startDate.year
                        // The year is added only when it differs from the current year, so a week
                        // crossing into a new year can show the year on one end and not on the
                        // other.
                        pattern = if (currentYear == startYear) {
                            "MMM dd"
                        } else {
                            "MMM dd, yyyy"
                        }
                        // Adding six days makes the range cover seven days, inclusive.
                        val endDate = startDate.plusDays(6)
                        val endYear = endDate.year
                        val secondPattern: String =
                            if (DateTimeUtils.currentDate().year == endYear) {
                                "MMM dd"
                            } else {
                                "MMM dd, yyyy"
                            }
                        val startDateString = DateUtils.formatDate(startDate, pattern)
                        val endDateString = DateUtils.formatDate(endDate, secondPattern)
                        String.format(
                            activity.getString(R.string.timesheet_header_date_range_format),
                            startDateString,
                            endDateString
                        )
                    } else ""
                }
                // Each load creates a new adapter over the summary's days and assigns it both to
                // the activity and to the list view.
                activity.adapter =
                    WeekSummaryAdapter(
                        activity.theme,
                        activity,
                        weekSummary.dates,
                        activity
                    )
                        .also { adapter ->
                            activity.timeSheetListView.adapter = adapter
                        }
            }
        }, { _: Throwable ->
            activity.progressContainer.visibility = View.GONE
            // The list view's visibility is not changed here, so rows from an earlier successful
            // load stay visible behind the error state.
            activity.swipeRefreshLayout.isRefreshing = false
            activity.updateErrorVisibility(true)
        }
        )
        // Adding the subscription to the shared container lets the activity dispose it, which
        // stops callbacks from touching its views after it is gone.
        disposable.add(observer)
    }

}
