/*
 * Shows one past clock event, taken from the Serializable TIME_CLOCK_EVENT_KEY argument, as role,
 * location, shift type and time range, then posts TimeClockFragmentDrawnEvent. On a details click
 * it loads the day summary for the event's timesheet date and uses findPairForEvent on an io
 * thread to find the matching timesheet and clock event. The outcome goes to the host activity
 * when it implements ActionListener: the match, a null failure when nothing matches, or the error.
 */
package com.symezo.frontlinemobile.feature.timeclock.fragment;

import android.content.Context;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.symezo.common.util.FLDateUtils;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.events.TimeClockFragmentDrawnEvent;
import com.symezo.frontlinemobile.feature.timeclock.model.PastTimeClockEvent;
import com.symezo.frontlinemobile.fragment.BaseFragment;
import com.symezo.frontlinemobile.model.TATimesheet;
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent;
import com.symezo.frontlinemobile.service.TimeSheetService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDateTime;

public class TimeClockHistoryFragment extends BaseFragment {

    /**
     * Empty marker posted on the event bus once a day-summary result has been handled, whether or
     * not it matched; it is not posted on error.
     */
    public static class DaySummaryFetched {}

    public static final String TIME_CLOCK_EVENT_KEY = "timeClockEventKey";

    @Inject
    TimeSheetService timeSheetService;

    protected TextView role;
    protected TextView location;
    protected TextView shiftType;
    protected TextView timeRange;

    private PastTimeClockEvent timeClockEvent;
    /**
     * timesheet and event are written inside the map step on an io thread and read afterwards by
     * the main-thread subscriber.
     */
    private TATimesheet timesheet;
    private TimeSheetTimeClockEvent event;

    /**
     * Stays null unless the host context implements ActionListener; every callback site checks for
     * null.
     */
    private ActionListener actionListener;

    public interface ActionListener {
        /**
         * The clock-in and clock-out strings passed here are the actual times, while the card
         * shows the adjusted ones.
         */
        void onClickViewDetails(TATimesheet timesheet, TimeSheetTimeClockEvent event, String ClockInTime, String ClockOutTime);
        void onFailureShowingDetails(Throwable error);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof TimeClockHistoryFragment.ActionListener) {
            this.actionListener = (TimeClockHistoryFragment.ActionListener) context;
        }
    }

    /**
     * Order matters: injection, then reading the argument, then drawing the views from it.
     */
    public void afterViewsSet() {
        ((FLApplication) getActivity().getApplication()).mainComponent.inject(this);

        getTimeClockEvent();
        setupUI();
    }

    private void getTimeClockEvent() {
        if(getArguments() != null) {
            // Without arguments timeClockEvent keeps its previous value.
            timeClockEvent = (PastTimeClockEvent) getArguments().getSerializable(TIME_CLOCK_EVENT_KEY);
        }
    }

    private void setupUI() {
        role.setText(timeClockEvent.getEmployeeRole());
        String timeRangeString;
        String locationString = timeClockEvent.getLocationName();

        location.setText(locationString);
        String shiftTypeString = timeClockEvent.getEventTypeDescription();
        shiftType.setText(shiftTypeString);

        String adjustedClockInTime = timeClockEvent.getAdjustedClockInDateTimeString();
        String adjustedClockOutTime = timeClockEvent.getAdjustedClockOutDateTimeString();
        // An empty clock-out string leaves only the clock-in time; with in-time X and out-time Y
        // the text is "X - Y".
        timeRangeString = (adjustedClockOutTime.isEmpty())
                ? adjustedClockInTime
                : adjustedClockInTime + " - " + adjustedClockOutTime;

        timeRange.setText(timeRangeString);

        eventBus.post(new TimeClockFragmentDrawnEvent());
    }

    public void onClickDetailsContainer() {
        viewDetails();
    }

    private void viewDetails() {
        // A date that cannot be parsed gives null here, and the current local date-time is used
        // instead.
        LocalDateTime date = FLDateUtils.INSTANCE.getLocalDateTimeWithFormatFromServer(timeClockEvent.getTimesheetDateString(), "MM/dd/yyy");
        if (date == null) {
            date = new LocalDateTime();
        }
        disposable.add(timeSheetService.getDaySummary(date.toDate(), 0L)
                .map(daySummary -> {
                    // Runs on the io thread. It is true only when a clock event was found; a
                    // matching timesheet alone is not enough.
                    boolean success = false;

                    final Pair<TATimesheet, TimeSheetTimeClockEvent> pair = findPairForEvent(timeClockEvent, daySummary.getTimesheets());
                    timesheet = pair.first;
                    event = pair.second;

                    if(event != null) {
                        success = true;
                    }

                    return success;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if(result) {
                        if (actionListener != null) {
                            actionListener.onClickViewDetails(timesheet, event, timeClockEvent.getActualClockInDateTimeString(), timeClockEvent.getActualClockOutDateTimeString());
                        }
                    } else {
                        if (actionListener != null) {
                            actionListener.onFailureShowingDetails(null);
                        }
                    }

                    // Posted after either branch, on the main thread.
                    eventBus.post(new DaySummaryFetched());
                }, throwable -> {
                    // Errors from the request or from the map step, including a failed id parse,
                    // reach here with the throwable.
                    if (actionListener != null) {
                        actionListener.onFailureShowingDetails(throwable);
                    }
                }));
    }

    // Finds the timesheet matching the event's location and role, then the clock event with the same id in it.
    public static Pair<TATimesheet, TimeSheetTimeClockEvent> findPairForEvent(PastTimeClockEvent pastTimeClockEvent, List<TATimesheet> timesheetList) {
        // Both stay null unless a match is found, so callers get a Pair holding null in either
        // slot.
        TATimesheet timesheet = null;
        TimeSheetTimeClockEvent event = null;

        if(timesheetList != null) {
            for(TATimesheet item : timesheetList){
                // Both the location name and the role, compared against the timesheet's shift type
                // description, must be equal; the first such timesheet wins.
                if(item.getLocationName().equals(pastTimeClockEvent.getLocationName()) &&
                        item.getShiftTypeDescription().equals(pastTimeClockEvent.getEmployeeRole())) {
                    timesheet = item;
                    break;
                }
            }
        }

        if(timesheet != null && timesheet.getTimeClockEvents() != null) {
            for(TimeSheetTimeClockEvent item : timesheet.getTimeClockEvents()) {
                // The event's string id is parsed as a decimal int and compared with each item's
                // id as an int. A non-numeric id makes parseInt throw a NumberFormatException.
                if(item.getId().intValue() == Integer.parseInt(pastTimeClockEvent.getId())) {
                    event = item;
                    break;
                }
            }
        }
        return new Pair<>(timesheet, event);
    }
}
