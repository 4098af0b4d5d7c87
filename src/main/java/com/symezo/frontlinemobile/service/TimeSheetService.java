/*
 * Fetches, caches and changes a user's timesheet data through two REST interfaces and returns
 * RxJava Single and Maybe values. Fetched week summaries go into two maps: one keyed by a week's
 * start date and one keyed by each day's date. getWeekSummary and getDaySummary try those maps
 * before the network, and both use one shared age timestamp. Submitting, undoing, adding, updating
 * or deleting time events removes the touched week and day so the next lookup refetches them.
 * Every call sends an authorization header built from the current token and an identity header for
 * the selected user, and log out or user switch clears all cached state.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.common.util.FLDateUtils;
import com.symezo.common.util.Log;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.feature.timesheets.model.LocationShiftType;
import com.symezo.frontlinemobile.feature.timesheets.model.TALeaveEvent;
import com.symezo.frontlinemobile.helper.TimesheetDateUtils;
import com.symezo.frontlinemobile.model.BFFError;
import com.symezo.frontlinemobile.model.TATimesheet;
import com.symezo.frontlinemobile.model.TimeSheetSubmissionRequest;
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent;
import com.symezo.frontlinemobile.model.WeekSummary;
import com.symezo.frontlinemobile.model.WeekSummaryDate;
import com.symezo.frontlinemobile.service.API.TimeEventAPI;
import com.symezo.frontlinemobile.service.API.TimeSheetsAPI;
import com.symezo.frontlinemobile.service.events.LogOutEvent;
import com.symezo.frontlinemobile.service.events.SwitchUserEvent;
import com.symezo.frontlinemobile.token.manager.TokenManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class TimeSheetService extends WeekSummaryRepository {

  public static final String TAG = "TimeSheetService";

  /**
   * Week summaries keyed by their start-of-week Date. A lookup hits only when the requested Date
   * equals that key exactly, down to the millisecond.
   */
  private HashMap<Date, WeekSummary> weekSummaryMap = new HashMap<>();
  /**
   * Day entries keyed by each day's Date. A day that appears in two fetched weeks keeps whichever
   * week was mapped last.
   */
  private HashMap<Date, WeekSummaryDate> weekSummaryDayMap = new HashMap<>();
  /**
   * One timestamp is shared by week and day lookups. Every memory check compares against it, and
   * one that goes to the network resets it to now. Zero means none has gone to the network yet.
   */
  private long lastSummaryFetchTime = 0;

  /**
   * Passed to TimesheetDateUtils when updateCaches computes a week key. -1 is its starting value,
   * and clearCaches restores it.
   */
  private int dayIndexOfCurrentWorkWeek = -1;

  @Inject
  TimeSheetsAPI timeSheetsAPI;
  @Inject
  TimeEventAPI timeEventAPI;
  /** Gives the Java members the session's current token for the authorization header. */
  private final TokenManager tokenManager;

  public TimeSheetService(FLApplication app) {
    super(app);
    tokenManager = app.mainComponent.getTokenManagerProvider().get();
    // inject sets the eventBus, API and header fields, so it has to run before the registration
    // check below reads eventBus.
    app.mainComponent.inject(this);
    // greenrobot EventBus throws if the same subscriber registers twice, and this check keeps a
    // repeated registration of this object from failing.
    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }
  }

  public Single<List<WeekSummary>> getUserWeekSummaries(Date date, Integer limit, Boolean includeBackfill) {
    String orgId = userProductsService.getSelectedOrganizationId();
    // Only the day is sent, formatted with the yyyy-MM-dd pattern. limit and includeBackfill pass
    // through unchanged, and null goes as the last API argument.
    String formattedDate = FLDateUtils.INSTANCE.getDateStringToUseInRequest(new LocalDateTime(date), "yyyy-MM-dd");
    // The API call starts only when the returned Single is subscribed. Success emits the
    // response's week summary list, and any failure is passed on unchanged.
    return Single.create(emitter -> timeSheetsAPI.getUserWeekSummaries(authorization(), orgId, formattedDate, limit, includeBackfill, headerIntermediary.getIdentityString(userProductsService.getSelectedAesopApplicationUser()), null)
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.computation())
      .subscribe(
        response -> emitter.onSuccess(response.getWeekSummaries()),
        error -> emitter.onError(error)
      ));
  }

  public Maybe<WeekSummary> getWeekSummary(Date date, long maxAge) {
    Observable<WeekSummary> memory = weekSummaryFromMemory(date, maxAge);
    // Building this source already starts the past and future prefetches in
    // getSingleWeekSummaryWithBackfillData, whether or not the cached week is then used.
    Observable<WeekSummary> network = getSingleWeekSummaryWithBackfillData(date);
    // concat subscribes to the network source only after memory completes empty, and firstElement
    // takes one item. A fresh cached week therefore never triggers the one-week request, and if
    // both sources are empty the Maybe completes empty.
    return Observable.concat(memory, network).firstElement();
  }

  /**
   * The cached week passes only if the previous refresh is younger than maxAge ms. For example,
   * with maxAge 60000, a refresh 30 s ago serves memory and one 90 s ago goes to the network.
   */
  private synchronized Observable<WeekSummary> weekSummaryFromMemory(Date date, long maxAge) {
    WeekSummary memory = weekSummaryMap.get(date);
    if (memory == null) {
      return Observable.empty();
    }
    Observable<WeekSummary> weekSummaryObservable = Observable.just(memory);
    // The age test runs when the result is subscribed, not when this method is called. A failed
    // test stamps the shared time before the network is tried.
    return weekSummaryObservable.filter(weekSummary -> {
      long endTime = new Date().getTime();
      boolean shouldUseMemory = (weekSummary != null) && (endTime - lastSummaryFetchTime < maxAge);
      if (!shouldUseMemory) lastSummaryFetchTime = endTime;
      return shouldUseMemory;
    });
  }

  private Observable<WeekSummary> getSingleWeekSummaryWithBackfillData(Date date) {
    // For a requested date D, the past prefetch asks for 4 weeks starting at D minus 7 days, and
    // the future prefetch asks for 4 weeks starting at D plus 4 weeks. The requested week itself
    // comes from the separate one-week request below.
    Date backfillStart = LocalDate.fromDateFields(date).minusDays(7).toDate();
    Integer backfillLimit = 4;
    Date forwardfillStart = LocalDate.fromDateFields(date).plusWeeks(backfillLimit).toDate();
    Boolean includeBackfill = true;

    // Results only fill the two maps and errors are only logged, so a failed prefetch never
    // reaches the caller. The subscription is not kept, so it cannot be cancelled.
    getUserWeekSummaries(backfillStart, backfillLimit, includeBackfill).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(
      summaries -> {
        mapWeekSummaries(summaries);
        mapDaySummaries(summaries);
      },
      throwable -> Log.INSTANCE.d("TimeAttendanceService", "Exception getting summaries for past weeks", throwable)
    );

    getUserWeekSummaries(forwardfillStart, backfillLimit, includeBackfill).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(
      summaries -> {
        mapWeekSummaries(summaries);
        mapDaySummaries(summaries);
      },
      throwable -> Log.INSTANCE.d("TimeAttendanceService", "Exception getting summaries for future weeks", throwable)
    );

    // Runs on subscription. It treats the first summary of a one-week response as the requested
    // week. It emits one item and no completion, or completes empty when no week is returned;
    // firstElement ends it.
    return Observable.create(emitter -> getUserWeekSummaries(date, 1, true)
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.computation())
      .subscribe(
        summaries -> {
          if (summaries.isEmpty()) {
            emitter.onComplete();
            return;
          }
          WeekSummary weekSummary = summaries.get(0);
          mapWeekSummaries(summaries);
          mapDaySummaries(summaries);
          emitter.onNext(weekSummary);
        },
        throwable -> emitter.onError(throwable)
      )
    );
  }

  public Maybe<WeekSummaryDate> getDaySummary(Date date, long maxAge) {
    Observable<WeekSummaryDate> memory = getDaySummaryFromMemory(date, maxAge);
    Observable<WeekSummaryDate> network = getDaySummaryFromNetwork(date);

    // Uses the same memory-then-network order as getWeekSummary, but here the network source does
    // nothing until subscribed, so no prefetch happens.
    return Observable.concat(memory, network).firstElement();
  }

  /**
   * maxAge is a boxed Long, so a null value throws NullPointerException when the filter runs. The
   * week check uses the same timestamp: a stale day check stamps it now, so a week check within
   * maxAge afterwards is served from memory.
   */
  private synchronized Observable<WeekSummaryDate> getDaySummaryFromMemory(Date date, Long maxAge) {
    WeekSummaryDate memory = weekSummaryDayMap.get(date);
    if (memory == null) {
      return Observable.empty();
    }
    Observable<WeekSummaryDate> weekSummaryDateObservable = Observable.just(memory);
    return weekSummaryDateObservable.filter(weekSummaryDate -> {
      long newTime = new Date().getTime();
      boolean result = weekSummaryDate != null && (newTime - lastSummaryFetchTime) < maxAge;
      if (!result) lastSummaryFetchTime = newTime;
      return result;
    });
  }

  /**
   * Emits only the day whose Date equals the requested one. If no day matches, or no week is
   * returned, it completes empty.
   */
  private Observable<WeekSummaryDate> getDaySummaryFromNetwork(Date date) {
    return Observable.create(emitter -> getUserWeekSummaries(date, 1, true)
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.computation())
      .subscribe(
        summaries -> {
          // An empty response yields an empty list, so no day is emitted and the Observable just
          // completes.
          List<WeekSummaryDate> dates = summaries.isEmpty() ? new ArrayList<>() : summaries.get(0).getDates();
          mapWeekSummaries(summaries);
          mapDaySummaries(summaries);
          for (WeekSummaryDate weekSummaryDate : dates) {
            // Date.equals compares milliseconds, so the requested Date must equal the stored day
            // Date exactly, time of day included.
            if (weekSummaryDate.getDate().equals(date)) {
              emitter.onNext(weekSummaryDate);
            }
          }
          emitter.onComplete();
        },
        throwable -> emitter.onError(throwable)
      )
    );
  }

  private synchronized void mapDaySummaries(List<WeekSummary> summaries) {
    for (WeekSummary summary : summaries) {
      for (WeekSummaryDate weekSummaryDate : summary.getDates()) {

        // The flag is recomputed from the day's timesheets each time the day is mapped, replacing
        // any earlier value.
        weekSummaryDate.setHasPaidTimeOff(isHasPaidTimeOff(weekSummaryDate.getTimesheets()));

        weekSummaryDayMap.put(weekSummaryDate.getDate(), weekSummaryDate);
      }
    }
  }

  /**
   * Returns true when any leave event of any timesheet is paid; an empty timesheet list gives
   * false. The break leaves only the inner loop, so the remaining timesheets are still walked but
   * cannot change the result.
   */
  private boolean isHasPaidTimeOff(List<TATimesheet> timesheets) {
    boolean isHasPaidTimeOff = false;

    for (TATimesheet slot : timesheets) {
      for (TALeaveEvent leaveEvent : slot.getLeaveEvents()) {
        if (leaveEvent.isPaid()) {
          isHasPaidTimeOff = true;
          break;
        }
      }
    }
    return isHasPaidTimeOff;
  }

  private synchronized void mapWeekSummaries(List<WeekSummary> summaries) {
    for (WeekSummary summary : summaries) {
      // A later summary with the same start date replaces the earlier one.
      weekSummaryMap.put(summary.getStartOfWeek(), summary);
    }
  }

  private synchronized void clearCaches() {
    weekSummaryMap.clear();
    weekSummaryDayMap.clear();
    // With the timestamp at zero, the next age check compares maxAge against the whole epoch time,
    // so any realistic maxAge fails and the lookup goes to the network.
    lastSummaryFetchTime = 0;
    dayIndexOfCurrentWorkWeek = -1;
  }

  public Single<Object> submitTimeSheets(TimeSheetSubmissionRequest request) {
    String orgId = userProductsService.getSelectedOrganizationId();
    return Single.create(emitter -> timeSheetsAPI.submitTimeSheets(authorization(), orgId, request, headerIntermediary.getIdentityString(userProductsService.getSelectedAesopApplicationUser()))
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.computation())
      .subscribe(
        response -> {
          // Both 200 and 204 count as success. Only the first timesheet's date is invalidated, so
          // the request must hold at least one timesheet or get(0) throws. Other dates in the
          // request keep their cached entries.
          if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
            updateCaches(request.getTimesheets().get(0).getDate());
            // The emitted Object carries no data; it only signals success.
            emitter.onSuccess(new Object());
          } else {
            // The message is taken from the parsed error body, or is empty when the body is
            // missing or blank.
            emitter.onError(new Throwable(parseError(response.errorBody())));
          }
        },
        throwable -> emitter.onError(throwable)
      )
    );
  }

  public Single<Object> undoTimeSheets(TimeSheetSubmissionRequest request) {
    String orgId = userProductsService.getSelectedOrganizationId();
    return Single.create(emitter -> timeSheetsAPI.undoTimeSheets(authorization(), orgId, request, headerIntermediary.getIdentityString(userProductsService.getSelectedAesopApplicationUser()))
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.computation())
      .subscribe(
        response -> {
          // Uses the same success rule and cache invalidation as submitTimeSheets: 200 or 204, and
          // only the first timesheet's date.
          if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
            updateCaches(request.getTimesheets().get(0).getDate());
            emitter.onSuccess(new Object());
          } else {
            emitter.onError(new Throwable(parseError(response.errorBody())));
          }
        },
        throwable -> emitter.onError(throwable)
      )
    );
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogOut(LogOutEvent event) {
    // The superclass handler runs first. Clearing afterwards empties both maps, so the next
    // lookups go to the network.
    super.onLogOut(event);
    clearCaches();
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSwitchUser(SwitchUserEvent event) {
    super.onSwitchUser(event);
    // Handled like log out, so weeks cached for the previous user are not served to the new one.
    clearCaches();
  }


  public Single<Map<Date, List<LocationShiftType>>> getLocationShiftTypesEventTypesMappedByDate(Date startDate, Date endDate) {
    String orgId = userProductsService.getSelectedOrganizationId();
    String formattedStartDate = FLDateUtils.INSTANCE.getDateStringToUseInRequest(new LocalDateTime(startDate), "yyyy-MM-dd");
    String formattedEndDate = FLDateUtils.INSTANCE.getDateStringToUseInRequest(new LocalDateTime(endDate), "yyyy-MM-dd");

    return Single.create(emitter -> timeEventAPI.getLocationShiftTypesEventTypes(authorization(), orgId, formattedStartDate, formattedEndDate, headerIntermediary.getIdentityString(userProductsService.getSelectedAesopApplicationUser()))
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.computation())
      .subscribe(
        locationShiftTypesEventTypes -> {
          // Groups the flat list by each item's Date and keeps server order within a date: items
          // dated A, B, A give A mapped to the first and third items and B to the second. Keys
          // come out in HashMap order, not date order.
          HashMap<Date, List<LocationShiftType>> dateListHashMap = new HashMap<>();
          for (LocationShiftType locationShiftType : locationShiftTypesEventTypes) {
            Date date = locationShiftType.getDate();
            List<LocationShiftType> locationShiftTypes;
            if (dateListHashMap.containsKey(date)) {
              locationShiftTypes = dateListHashMap.get(date);
            } else {
              locationShiftTypes = new ArrayList<>();
              dateListHashMap.put(date, locationShiftTypes);
            }
            locationShiftTypes.add(locationShiftType);
          }
          emitter.onSuccess(dateListHashMap);
        },
        emitter::onError
      )
    );
  }

  public Single<List<TATimesheet>> addTimeEvent(TATimesheet timesheet, TimeSheetTimeClockEvent newEvent) {

    // The caller's timesheet is changed in place: a missing event list is created and set on it,
    // and newEvent is added unless it is null or already equal to an element.
    List<TimeSheetTimeClockEvent> timeClockEvents = timesheet.getTimeClockEvents();
    if (timeClockEvents == null) {
      timeClockEvents = new ArrayList<>();
      timesheet.setTimeClockEvents(timeClockEvents);
    }
    if ((newEvent != null) && !timeClockEvents.contains(newEvent)) {
      timeClockEvents.add(newEvent);
    }

    ArrayList<TATimesheet> timesheets = new ArrayList<>();
    timesheets.add(timesheet);

    String orgId = userProductsService.getSelectedOrganizationId();
    // The date is read now, before subscription, so later changes to the timesheet do not change
    // which cache entries are cleared.
    Date requestDate = timesheet.getDate();

    return Single.create(emitter -> timeEventAPI.addTimesheet(authorization(), orgId, timesheets, headerIntermediary.getIdentityString(userProductsService.getSelectedAesopApplicationUser()))
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.computation())
      .subscribe(
        response -> {
          // Only 200 counts as success here, while submit, undo and delete also accept 204. The
          // response body is emitted as the updated timesheet list.
          if (response.code() == HttpURLConnection.HTTP_OK) {
            updateCaches(requestDate);
            emitter.onSuccess(response.body());
          } else {
            emitter.onError(new Throwable(parseError(response.errorBody())));
          }
        },
        emitter::onError
      )
    );

  }

  private synchronized void updateCaches(Date requestDate) {
    LocalDate localDate = new LocalDate(requestDate.getTime());
    // The day key is midnight of the request's day in the default time zone, so a time of day in
    // requestDate does not stop the entry from being found.
    Date keyForDayMap = localDate.toDateTimeAtStartOfDay().toDate();
    // The week key comes from TimesheetDateUtils with dayIndexOfCurrentWorkWeek as it stands. Only
    // these two entries are removed: other days of the same week stay in the day map, but the next
    // getWeekSummary for that week misses memory and refetches.
    Date keyForWeekMap = TimesheetDateUtils.INSTANCE.getStartDateOfWeek(localDate, dayIndexOfCurrentWorkWeek).toDate();
    weekSummaryMap.remove(keyForWeekMap);
    weekSummaryDayMap.remove(keyForDayMap);
  }

  public Single<Object> deleteTimeEvent(TATimesheet timesheet, TimeSheetTimeClockEvent eventToDelete) {

    String orgId = userProductsService.getSelectedOrganizationId();
    Date requestDate = timesheet.getDate();
    // Only the timesheet id and the event id are sent, and the local timesheet is not changed.
    return Single.create(emitter -> timeEventAPI.deleteTimeEvent(authorization(), orgId, timesheet.getId(), eventToDelete.getId(), headerIntermediary.getIdentityString(userProductsService.getSelectedAesopApplicationUser()))
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.computation())
      .subscribe(
        response -> {
          if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
            updateCaches(requestDate);
            emitter.onSuccess(new Object());
          } else {
            emitter.onError(new Throwable(parseError(response.errorBody())));
          }
        },
        emitter::onError
      )
    );
  }

  public Single<List<TATimesheet>> updateTimeEvent(TATimesheet timesheet, TimeSheetTimeClockEvent event, String pin) {
    String orgId = userProductsService.getSelectedOrganizationId();
    Date requestDate = timesheet.getDate();

    TimeEventAPI.TATimesheetUpdateRequest updateRequest = new TimeEventAPI.TATimesheetUpdateRequest();
    ArrayList<TATimesheet> timesheets = new ArrayList<>();
    timesheets.add(timesheet);

    // Replaces the first event whose id equals the given event's id. With no match the list is
    // left as is and the request still goes out. A listed event with a null id throws here.
    for (int eventIndex = 0; eventIndex < timesheet.getTimeClockEvents().size(); eventIndex++) {
      TimeSheetTimeClockEvent UITimeClockEvent = timesheet.getTimeClockEvents().get(eventIndex);
      if (UITimeClockEvent.getId().equals(event.getId())) {
        timesheet.getTimeClockEvents().set(eventIndex, event);
        break;
      }
    }

    updateRequest.setTimesheets(timesheets);
    // The PIN is set on the request only when one is given; otherwise that field is left unset.
    if (pin != null) {
      updateRequest.setUserPin(pin);
    }

    return Single.create(emitter -> timeEventAPI.updateTimesheet(authorization(), orgId, updateRequest, headerIntermediary.getIdentityString(userProductsService.getSelectedAesopApplicationUser()))
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.computation())
      .subscribe(
        response -> {
          // As in addTimeEvent, only 200 counts as success and the body is emitted.
          if (response.code() == HttpURLConnection.HTTP_OK) {
            updateCaches(requestDate);
            emitter.onSuccess(response.body());
          } else {
            emitter.onError(new Throwable(parseError(response.errorBody())));

          }
        },
        emitter::onError
      )
    );
  }

  private String authorization() {
    // Called inside each Single at subscription, so every request uses the token the manager holds
    // at that moment.
    return getNetworkHeaderManager().buildAuthorizationHeader(tokenManager.getTokenResponseVO());
  }

  private String parseError(ResponseBody errorBody) throws IOException {
    String msg = "";
    if (errorBody != null) {
      // string() reads and consumes the body, so it can be read only this once.
      String errorString = errorBody.string();
      if (!errorString.isEmpty()) {
        Type listType = new TypeToken<BFFError>() {
        }.getType();
        // Text that is not valid JSON makes Gson throw JsonSyntaxException, which escapes this
        // method.
        BFFError bffError = new Gson().fromJson(errorString, listType);
        if (bffError != null) {
          msg = bffError.getMessage();
        }
      }
    }
    return msg;
  }


}
