/*
 * Wraps the absence endpoints of AbsenceAPI for the signed-in worker and for admins, and keeps
 * three in-memory caches: create-absence initialization data, the worker's own absence requests
 * (held through the parent's setAbsenceData/getAbsenceData), and the entitlement summary. Each
 * cache has a refresh method taking a maxAge in milliseconds. When the data is present and younger
 * than maxAge, it returns a Single that succeeds at once. Otherwise it hands out one shared
 * Single, built under a static lock, until that Single's fetch succeeds or fails. Refresh only
 * signals completion with a placeholder Object; callers then read results through synchronous
 * getters, which return null, false or 0 until the matching refresh has succeeded. Log-out and
 * switch-user events from the EventBus clear all three caches.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.common.service.DateService;
import com.symezo.common.util.FLDateUtils;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.feature.absences.create.model.AbsenceDataTuple;
import com.symezo.frontlinemobile.feature.absences.create.model.AccountingCode;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBucketBFF;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceData;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceSummary;
import com.symezo.frontlinemobile.feature.absences.model.AbsencesGroupedByMonth;
import com.symezo.frontlinemobile.feature.absences.model.Approver;
import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData;
import com.symezo.frontlinemobile.feature.absences.model.EntitlementSummaryResponse;
import com.symezo.frontlinemobile.feature.admin.model.AdminAbsenceRequestsForDay;
import com.symezo.frontlinemobile.model.AbsenceRequestContext;
import com.symezo.frontlinemobile.model.AssignSubstituteResponse;
import com.symezo.frontlinemobile.model.CreateAbsenceRequest;
import com.symezo.frontlinemobile.model.EntitlementBalance;
import com.symezo.frontlinemobile.model.FillCount;
import com.symezo.frontlinemobile.model.Substitute;
import com.symezo.frontlinemobile.model.Worker;
import com.symezo.frontlinemobile.service.API.AbsenceAPI;
import com.symezo.frontlinemobile.service.events.LogOutEvent;
import com.symezo.frontlinemobile.service.events.SwitchUserEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import retrofit2.Response;

/**
 * Builds on AbsenceRequestService, reusing its injected fields and absence-data holder, and chains
 * to its log-out and switch-user handlers before clearing its own caches.
 */
public class AbsenceService extends AbsenceRequestService {
  private static final String TAG = AbsenceService.class.getSimpleName();

  // absenceAPI, sessionStorageService, userProductsService, dateService and eventBus are the
  // injected fields of AbsenceRequestService, whose requests and caches this service also offers.

  public List<AbsenceRequestBFF> absenceRequestRawResponse;

  /**
   * Static, like the Single fields it guards, so every instance shares one lock per cache; public
   * so other code can synchronize on the same object.
   */
  public static final Object CREATE_LOCK = new Object();
  private static final Object ABSENCE_DATA_MUTEX = new Object();
  private static final Object ENTITLEMENT_SUMMARY_MUTEX = new Object();

  /**
   * Non-null only from the moment a stale refresh builds it until its fetch succeeds or fails;
   * both callbacks reset it to null, so the next stale refresh builds a new one.
   */
  public static Single<Object> createAbsenceDataSingle;
  private static Single<Object> absenceSingleStartedButNotEmitted;
  private static Single<Object> entitlementSummarySingleStartedButNotEmitted;

  /**
   * Fetch times are milliseconds taken from dateService; 0 means never fetched or cleared, and the
   * paired data field being null forces a fetch regardless.
   */
  private long lastCreateAbsenceDataFetchTime = 0;
  private CreateAbsenceData myCreateAbsenceData;

  private long lastAbsenceRequestFetchTime = 0;

  private long lastEntitlementSummaryFetchTime = 0;
  private EntitlementSummaryResponse mEntitlementSummaryResponse;

  /**
   * Injection must run first, since eventBus is an injected field. The isRegistered guard matters
   * because EventBus throws if the same subscriber is registered twice.
   */
  public AbsenceService(FLApplication applicationContext) {
    applicationContext.mainComponent.inject(this);
    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }
  }

  public AbsenceAPI getApi() {
    return absenceAPI;
  }

  public Single<AbsenceRequestBFF> getAbsenceRequestById(int absenceRequestId) {
    return absenceAPI.getAbsenceRequestById(absenceRequestId);
  }

  public Single<List<Approver>> getApprovers(int absenceRequestId) {
    return absenceAPI.getApprovers(absenceRequestId);
  }

  public Single<Worker> getWorkerById(int workerId) {
    return absenceAPI.getWorker(workerId);
  }

  public Single<AbsenceRequestBFF> createAbsence(CreateAbsenceRequest createAbsenceRequest) {
    return absenceAPI.createAbsence(createAbsenceRequest);
  }

  public Single<AbsenceRequestBFF> editAbsence(CreateAbsenceRequest editAbsenceRequest) {
    return absenceAPI.editAbsence(editAbsenceRequest);
  }

  /**
   * Callers subscribe to the result and then read the cache through canEditAbsences or
   * canAssignSubstitutes; maxAge is only unboxed when data is already cached, so a null maxAge
   * throws only in that case.
   */
  public Single<Object> refreshMyCreateAbsenceData(Long maxAge) {
    long now = dateService.getNow().toDate().getTime();
    Single<Object> ret;
    // Example: last fetch at 1,000,000 ms and maxAge 60,000; at 1,059,999 the age is 59,999 and
    // the cached path is taken, while at 1,060,000 a fetch is needed.
    if (myCreateAbsenceData == null || ((now - lastCreateAbsenceDataFetchTime) >= maxAge)) {
      synchronized (CREATE_LOCK) {
        // Checked again inside the lock so two stale callers racing here get the same Single
        // instead of each building one.
        if (createAbsenceDataSingle == null) {
          createAbsenceDataSingle =
              Single.create(
                  emitter -> {
                    // These values are read when the Single is subscribed, not when refresh is
                    // called, so they reflect the organization and login current at subscription
                    // time.
                    String orgId = userProductsService.getSelectedOrganizationId();
                    Worker loggedInWorker = sessionStorageService.getLoginProfile().getWorkerDetails();
                    int instId = sessionStorageService.getDefaultInstitution(loggedInWorker).getId();

                    // The manager flag is always false here and the institution is the logged-in
                    // worker's default; the request runs on the io scheduler and its result is
                    // handled on the computation scheduler.
                    absenceAPI
                            .getCreateAbsenceInitializationData(orgId, loggedInWorker.getId(), false, instId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .subscribe(
                                    createAbsenceData -> {
                                      // The time is taken when the response arrives, so maxAge
                                      // counts from receipt of the data rather than from when the
                                      // request was sent.
                                      lastCreateAbsenceDataFetchTime = dateService.getNow().toDate().getTime();
                                      myCreateAbsenceData = createAbsenceData;
                                      emitter.onSuccess(new Object());
                                      // Reset after emitting so a later stale refresh starts a new
                                      // fetch instead of reusing this finished Single.
                                      createAbsenceDataSingle = null;
                                    },
                                    error -> {
                                      emitter.onError(error);
                                      createAbsenceDataSingle = null;
                                    });
                  });
        }
        ret = createAbsenceDataSingle;
      }
    } else {
      // Cache is fresh: succeed immediately without any network call.
      ret = Single.just(new Object());
    }
    return ret;
  }

  /**
   * Returns false until a refresh has stored data that carries an absence context.
   */
  public boolean canEditAbsences() {
    boolean ret = false;
    if (myCreateAbsenceData != null) {
      AbsenceRequestContext context = myCreateAbsenceData.getAbsenceContext();
      if (context != null) {
        ret = context.isCanEdit();
      }
    }
    return ret;
  }

  public boolean canAssignSubstitutes() {
    boolean ret = false;
    if (myCreateAbsenceData != null) {
      AbsenceRequestContext context = myCreateAbsenceData.getAbsenceContext();
      if (context != null) {
        ret = context.isCanAssignSub();
      }
    }
    return ret;
  }

  public Single<List<Substitute>> getSubstitutes(
      String absenceRequestId, boolean returnOnlyAvailable) {
    final int someBigNumber = 999999;
    // large limit so the substitute results are effectively not capped
    return absenceAPI.getSubstitutesForAbsenceRequest(
        absenceRequestId, null, returnOnlyAvailable, someBigNumber);
  }

  public Single<AssignSubstituteResponse> assignSubstituteToAbsence(
      String substituteWorkerId, String absenceRequestId) {
    return absenceAPI.assignSubstitute(absenceRequestId, substituteWorkerId);
  }

  /**
   * Same cache pattern as refreshMyCreateAbsenceData, but the data lives in the parent and is
   * fetched for the logged-in worker from today's date onward.
   */
  public Single<Object> refreshAbsenceRequests(Long maxAge) {
    long now = dateService.getNow().toDate().getTime();
    Single<Object> ret;
    if (getAbsenceData() == null || ((now - lastAbsenceRequestFetchTime) >= maxAge)) {
      synchronized (ABSENCE_DATA_MUTEX) {
        if (absenceSingleStartedButNotEmitted == null) {
          absenceSingleStartedButNotEmitted =
              Single.create(
                  emitter -> {
                    String orgId = userProductsService.getSelectedOrganizationId();
                    String myId =
                        String.valueOf(
                            sessionStorageService.getLoginProfile().getWorkerDetails().getId());
                      String today =
                              FLDateUtils.INSTANCE.getDateStringToUseInRequest(dateService.getToday(), "yyyy-MM-dd");
                      absenceAPI
                              .getAbsenceRequests(orgId, myId, today)
                              .subscribeOn(Schedulers.io())
                              .observeOn(Schedulers.computation())
                              .subscribe(
                                      absenceData -> {
                                        lastAbsenceRequestFetchTime = dateService.getNow().toDate().getTime();
                                        // Storing the data feeds the bucket getters,
                                        // getDatesOfAbsencesForMonth, getAbsencesForDay and
                                        // getAbsenceSummary.
                                        setAbsenceData(absenceData);
                                        this.absenceRequestRawResponse = absenceData.getRawRequests();
                                        emitter.onSuccess(new Object());
                                        absenceSingleStartedButNotEmitted = null;
                                      },
                                      error -> {
                                        emitter.onError(error);
                                        absenceSingleStartedButNotEmitted = null;
                                      });
                  });
        }
        ret = absenceSingleStartedButNotEmitted;
      }
    } else {
      ret = Single.just(new Object());
    }

    return ret;
  }

  /**
   * Uncached fetch for any worker id, returning absence days grouped under the first day of their
   * month; absences on the 5th and 20th of one month give one key, the 1st of that month, mapped
   * to a set of both days.
   */
  public Single<Map<LocalDate, Set<LocalDate>>> getExistingAbsenceDatesForWorker(int workerId, boolean monthToDateOnly) {
    String orgId = userProductsService.getSelectedOrganizationId();
    // With monthToDateOnly the query starts on the first of the current month; otherwise it starts
    // today.
    LocalDate startDate = (monthToDateOnly) ? dateService.getToday().withDayOfMonth(1) : dateService.getToday();
    String date = FLDateUtils.INSTANCE.getDateStringToUseInRequest(startDate,"yyyy-MM-dd");
    Single<AbsenceData> absenceDataSingle =
            absenceAPI.getAbsenceRequests(orgId, Integer.toString(workerId), date);

    return absenceDataSingle.map(absenceData -> {
      // Only the first bucket, the upcoming one by the indexing used below, is read; an empty
      // bucket list makes get throw, which the map operator turns into an error on the returned
      // Single.
      AbsenceBucketBFF absenceBucketBFF = absenceData.getAbsenceBuckets().get(0);
      List<AbsencesGroupedByMonth> absencesGroupedByMonths = absenceBucketBFF.getAbsencesByMonth();
      Map<LocalDate, Set<LocalDate>> map = new HashMap<>();
      for (AbsencesGroupedByMonth absenceGroupByMonth : absencesGroupedByMonths) {
        for (AbsenceBFF absence : absenceGroupByMonth.getAbsences()) {
          // Convert to LocalDate
          if (absence.getDate() != null){
            LocalDate absenceDate = LocalDate.fromDateFields(absence.getDate());
            LocalDate monthOfAbsenceDate = absenceDate.withDayOfMonth(1);
            Set<LocalDate> datesForMonth;
            // The HashSet means two absences on the same day count as one date.
            if (map.containsKey(monthOfAbsenceDate)) {
              datesForMonth = map.get(monthOfAbsenceDate);
            } else {
              datesForMonth = new HashSet<>();
              map.put(monthOfAbsenceDate, datesForMonth);
            }
            datesForMonth.add(absenceDate);
          }
        }
      }
      return map;
    });
  }

  /** return DeniedAbsenceBucket, if present */
  public AbsenceBucketBFF getDeniedAbsenceBuckets() {
    // Buckets are picked by position, with 0 as upcoming, 1 as previous and 2 as denied; null is
    // returned only when no absence data is cached, and a shorter list throws.
    return (getAbsenceData() != null) ? getAbsenceData().getAbsenceBuckets().get(2) : null;
  }

  /** return UpcomingAbsenceBucket, if present */
  public AbsenceBucketBFF getUpcomingAbsenceBuckets() {
    return (getAbsenceData() != null) ? getAbsenceData().getAbsenceBuckets().get(0) : null;
  }

  /** return PreviousAbsenceBucket, if present */
  public AbsenceBucketBFF getPreviousAbsenceBuckets() {
    return (getAbsenceData() != null) ? getAbsenceData().getAbsenceBuckets().get(1) : null;
  }

  /**
   * Returns a List of LocalDates for days in the given month-year when absences exist 
   */
  public List<LocalDate> getDatesOfAbsencesForMonth(LocalDate startDateOfMonth) {
    // Month and year are matched separately against each group; only previous and upcoming buckets
    // are searched, so denied absences never appear.
    int month = startDateOfMonth.getMonthOfYear();
    int year = startDateOfMonth.getYear();
    List<AbsencesGroupedByMonth> allAbsencesGroupedByMonth = new ArrayList<>();
    List<LocalDate> result = new ArrayList<>();

    AbsenceBucketBFF prevBucket = getPreviousAbsenceBuckets();
    if (prevBucket != null) {
      allAbsencesGroupedByMonth.addAll(prevBucket.getAbsencesByMonth());
    }

    AbsenceBucketBFF upcomingBucket = getUpcomingAbsenceBuckets();
    if (upcomingBucket != null) {
      allAbsencesGroupedByMonth.addAll(upcomingBucket.getAbsencesByMonth());
    }

    result.addAll(
        StreamSupport.stream(allAbsencesGroupedByMonth)
            .filter(
                a ->
                    a.getMonth() == month
                        && a.getYear() == year) // Filter on Month and Year
            .map(AbsencesGroupedByMonth::getAbsences) // each with a set
            .flatMap(StreamSupport::stream)
            .filter(a -> a.getDate() != null)
            .map(
                absenceBFF ->
                    LocalDate.fromDateFields(
                        absenceBFF.getDate())) // Convert those absence dates to LocalDate
            .collect(Collectors.toSet())); // Compile it into a set to only have unique occurrences

    return result;
  }

  /** Returns a List of AbsenceBFFs for all absences during the given date */
  public List<AbsenceBFF> getAbsencesForDay(LocalDate day) {
    // Narrows first to the day's month group, then keeps absences whose converted date equals the
    // day.
    int month = day.getMonthOfYear();
    int year = day.getYear();
    List<AbsencesGroupedByMonth> allAbsencesGroupedByMonth = new ArrayList<>();
    List<AbsenceBFF> result = new ArrayList<>();

    AbsenceBucketBFF prevBucket = getPreviousAbsenceBuckets();
    if (prevBucket != null) {
      allAbsencesGroupedByMonth.addAll(prevBucket.getAbsencesByMonth());
    }

    AbsenceBucketBFF upcomingBucket = getUpcomingAbsenceBuckets();
    if (upcomingBucket != null) {
      allAbsencesGroupedByMonth.addAll(upcomingBucket.getAbsencesByMonth());
    }

    result.addAll(
        StreamSupport.stream(allAbsencesGroupedByMonth)
            .filter(
                a ->
                    a.getMonth() == month
                        && a.getYear()
                            == year)
            .map(AbsencesGroupedByMonth::getAbsences)
            .flatMap(StreamSupport::stream)
            .filter(
                a ->
                    a.getDate() != null
                        && day.equals(
                            LocalDate.fromDateFields(a.getDate()))) // Filter all those not on day
            .collect(Collectors.toSet()));

    return result;
  }

  public AbsenceSummary getAbsenceSummary() {
    AbsenceData absenceData = getAbsenceData();
    // Null when no absence data is cached, otherwise the summary carried by that cached data.
    return (absenceData != null) ? absenceData.getSummary() : null;
  }

  /**
   * Same cache pattern again, for the logged-in worker's entitlement balances as of today; results
   * are read through getCondensedBalances, getAllBalances and getTotal.
   */
  public Single<Object> refreshEntitlementSummary(Long maxAge) {
      long now = dateService.getNow().toDate().getTime();
      Single<Object> ret;
      if (mEntitlementSummaryResponse == null || ((now - lastEntitlementSummaryFetchTime) >= maxAge)) {
          synchronized (ENTITLEMENT_SUMMARY_MUTEX) {
              if (entitlementSummarySingleStartedButNotEmitted == null) {
                  entitlementSummarySingleStartedButNotEmitted =
                          Single.create(
                                  emitter -> {
                                      String orgId = userProductsService.getSelectedOrganizationId();
                                      int myId = sessionStorageService.getLoginProfile().getWorkerDetails().getId();
                                      String today = FLDateUtils.INSTANCE.getDateStringToUseInRequest(dateService.getToday(),"yyyy-MM-dd");

                                      absenceAPI
                                              .fetchEntitlementBalances(orgId, myId, today)
                                              .subscribeOn(Schedulers.io())
                                              .observeOn(Schedulers.computation())
                                              .subscribe(
                                                      entitlementSummaryResponse -> {
                                                          lastEntitlementSummaryFetchTime = dateService.getNow().toDate().getTime();
                                                          this.mEntitlementSummaryResponse = entitlementSummaryResponse;
                                                          emitter.onSuccess(new Object());
                                                          // Reset so the next stale refresh builds a fresh
                                                          // Single.
                                                          entitlementSummarySingleStartedButNotEmitted = null;
                                                      },
                                                      error -> {
                                                          emitter.onError(error);
                                                          entitlementSummarySingleStartedButNotEmitted = null;
                                                      });
                                  });
              }
              ret = entitlementSummarySingleStartedButNotEmitted;
          }
      } else {
          ret = Single.just(new Object());
      }
      return ret;
  }

    /**
     * Null until refreshEntitlementSummary has succeeded, or after the caches are cleared.
     */
    public List<EntitlementBalance> getCondensedBalances() {
        if (mEntitlementSummaryResponse != null) {
            return mEntitlementSummaryResponse.getCondensedBalances();
        }
        return null;
    }

    public List<EntitlementBalance> getAllBalances() {
        if (mEntitlementSummaryResponse != null) {
            return mEntitlementSummaryResponse.getBalances();
        }
        return null;
    }

    /**
     * Returns 0 with no cached summary, which callers cannot tell apart from a real zero total.
     */
    public float getTotal() {
        if (mEntitlementSummaryResponse != null) {
            return mEntitlementSummaryResponse.getTotal();
        }
        return 0;
    }

  /**
   * Zeroed times plus null data make the next refresh of each cache fetch regardless of maxAge;
   * any Single already handed out is not reset here.
   */
  private void clearCaches() {
    lastAbsenceRequestFetchTime = 0;
    setAbsenceData(null);
    lastEntitlementSummaryFetchTime = 0;
    mEntitlementSummaryResponse = null;
    lastCreateAbsenceDataFetchTime = 0;
    myCreateAbsenceData = null;
  }

  /**
   * Returns a list of balances for the worker provided.
   */
  public Single<List<EntitlementBalance>> getAllBalancesForEmployee(Worker worker) {
    // Uncached fetch of any worker's balances; the summary is reduced to its full balance list.
    final String selectedOrganizationId = userProductsService.getSelectedOrganizationId();
    final String today = FLDateUtils.INSTANCE.getDateStringToUseInRequest(dateService.getToday(),"yyyy-MM-dd");
    return absenceAPI
        .fetchEntitlementBalances(selectedOrganizationId, worker.getId(), today)
        .map(EntitlementSummaryResponse::getBalances);
  }

  /**
   * Get the initial data required to create or view details of an absence request
   *
   * @param worker: the worker the absence-data belongs to
   */
  public Single<CreateAbsenceData> getCreateAbsenceInitialData(Worker worker, boolean isManager) {
    final String selectedOrganizationId = userProductsService.getSelectedOrganizationId();
    // The institution is the given worker's default, and isManager is passed to the API unchanged.
    int instId = sessionStorageService.getDefaultInstitution(worker).getId();
    return absenceAPI.getCreateAbsenceInitializationData(
        selectedOrganizationId, worker.getId(), isManager, instId);
  }

  /**
   * Approve an Absence Request as an Admin
   */
  public Single<Object> approveAbsenceRequest(String id) {
    // Returns only the response body from the API result.
    return absenceAPI.approveAbsenceRequest(id).map(Response::body);
  }

  /**
   * Deny an Absence Request as an Admin
   */
  public Single<Object> denyAbsenceRequest(String id) {
    return absenceAPI.denyAbsenceRequest(id).map(Response::body);
  }

  /**
   * Unlock an Absence Request as an Admin
   */
  public Single<Object> unlockAbsenceRequest(int id) {
    return absenceAPI.unlockAbsenceRequest(id);
  }

  /**
   * Lock an Absence Request as an Admin
   */
  public Single<Object> lockAbsenceRequest(String id) {
    return absenceAPI.lockAbsenceRequest(id);
  }

  /**
   * Fetch all Absence Requests as an Admin for an organization for date given
   */
  public Single<AdminAbsenceRequestsForDay> getAbsenceRequestsForDay(String dateString) {
    final String orgId = userProductsService.getSelectedOrganizationId();
    // The API call runs on io and its result is delivered on the Android main thread; the raw list
    // is stored before success is emitted, so subscribers can read absenceRequestRawResponse at
    // once.
    return Single.create(
        emitter ->
            absenceAPI
                .getAbsenceRequestsForDayAsAdmin(orgId, dateString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    adminAbsenceRequestsForDay -> {
                      absenceRequestRawResponse = adminAbsenceRequestsForDay.getAllAbsenceRequests();

                      emitter.onSuccess(adminAbsenceRequestsForDay);
                    },
                    emitter::onError));
  }

  public Single<List<AbsenceRequestBFF>> getAbsenceApprovals() {
      // Unlike the other requests, the date here is formatted as MM/dd/yyyy and taken from
      // LocalDate.now() rather than dateService.
      String today = FLDateUtils.INSTANCE.getDateStringToUseInRequest(LocalDate.now(), "MM/dd/yyyy");
      String orgID = userProductsService.getSelectedOrganizationId();
      return absenceAPI.getAbsenceApprovals(orgID, today);
  }

  /**
   * Returns a List of Objects describing the daily absences/greaters/mins for an interval query
   */
  public Single<List<FillCount>> getFillCounts(AbsencesQuery query) {
    final String orgId = userProductsService.getSelectedOrganizationId();
    // Start and end dates go to the API exactly as the query holds them.
    return absenceAPI.getFillCounts(orgId, query.getStartDate(), query.getEndDate());
  }

  public Single<List<AccountingCode>> getAccountingCodes(
      String date, String orgId, String accountingCodes) {
    return absenceAPI.getAccountingCodes(date, orgId, accountingCodes);
  }

  public Single<AbsenceDataTuple> getAbsenceDataTuple(
      Worker worker, boolean isManager, long maxAge) {
    // Each source subscribes on io, so the three requests run in parallel; the tuple is built only
    // when all succeed, and the first error fails the whole Single.
    return Single.zip(
        getCreateAbsenceInitialData(worker, isManager).subscribeOn(Schedulers.io()),
        getEntitlementBalancesForWorker(worker, isManager, maxAge).subscribeOn(Schedulers.io()),
        getExistingAbsenceDatesForWorker(worker.getId(), false).subscribeOn(Schedulers.io()),
        AbsenceDataTuple::new);
  }

  /**
   * For a manager, fetches the worker's balances directly; otherwise reuses the cached
   * entitlement summary via refreshEntitlementSummary.
   */
  private Single<List<EntitlementBalance>> getEntitlementBalancesForWorker(
      Worker worker, boolean isManager, long maxAge) {
    // In the non-manager branch the worker argument is not used: balances come from the logged-in
    // worker's cached summary, read after refreshEntitlementSummary succeeds.
    return isManager
        ? getAllBalancesForEmployee(worker)
        : Single.create(
            emitter ->
                refreshEntitlementSummary(maxAge).subscribe(o -> emitter.onSuccess(getAllBalances()),emitter::onError));
  }

  /**
   * Delivered on the main thread; the parent clears its own state before this class drops its
   * caches so the next refresh refetches for the new session.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogOut(LogOutEvent event) {
    super.onLogOut(event);
    clearCaches();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSwitchUser(SwitchUserEvent event){
    super.onSwitchUser(event);
    clearCaches();
  }
}
