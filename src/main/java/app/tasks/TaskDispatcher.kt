/*
 * A single class implements eight callback interfaces, and each interface method switches on kind
 * to decide how to cast target and payload and what to do. The guarded section marks events failed
 * or records dropped counts, and subscribe starts token-authenticated network calls that report
 * into an emitter. then forwards completed tasks to remote-config handlers, run reads preferences
 * or stored experiments, and accept reacts to view-model, fragment, service and dropdown results.
 * runAction and a ignore kind. Only the casts tie a kind to the method that is invoked, so a
 * mismatched kind or target fails with ClassCastException.
 */
package app.tasks

import analytics.DateService
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import joblistings.JobListingsCache
import callbacks.Completion
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.events.OnJobModifiedEvent
import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsUIState
import com.symezo.frontlinemobile.feature.admin.viewmodel.AbsenceDetailsViewModel
import com.symezo.frontlinemobile.feature.admin.viewmodel.EmitterErrorForwarder
import com.symezo.frontlinemobile.feature.admin.viewmodel.EmitterForwarder
import com.symezo.frontlinemobile.feature.jobulator.activity.CalendarEventDeleter
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailsActivity
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailsFragment
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.premium.viewmodel.PremiumViewModel
import com.symezo.frontlinemobile.feature.reviews.ReviewTrigger
import com.symezo.frontlinemobile.feature.timesheets.activity.LambdaConsumer
import com.symezo.frontlinemobile.feature.timesheets.activity.LambdaErrorConsumer
import com.symezo.frontlinemobile.search.viewmodel.SearchTokenCallback
import com.symezo.frontlinemobile.search.viewmodel.SearchViewModel
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.ForwardingConsumer
import com.symezo.frontlinemobile.service.ForwardingErrorConsumer
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.service.ProfessionalGrowthService
import com.symezo.frontlinemobile.service.StatusRefresher
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.instabug.chat.annotation.AnnotationLayout
import com.instabug.library.util.d_2
import components.ExperimentsHandler
import app.util.DateUtils
import db.DatabaseManager
import dropdown.DropdownAdapter
import dropdown.DropdownState
import functions.CompletionAction
import functions.ValueConsumer
import guard.Guard
import io.reactivex.internal.operators.single.b_2
import java8.util.concurrent.CompletableFuture
import kotlinx.coroutines.B_2
import kotlinx.coroutines.E_2
import kotlinx.coroutines.P
import logging.ApmLogger
import metrics.LogEventDropped
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import permissions.PermissionCheckerBridge
import prefs.ExecutorSharedPreferences
import reactive.OnSubscribe
import reactive.ResultEmitter
import reporting.ErrorReporter
import runner.ReturnableRunnable
import schedulers.AppSchedulers
import serialization.ExperimentSerializer
import storage.ExperimentStore

// Shared callback whose behaviour is chosen by [kind].
class TaskDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : Guard.CriticalSection<Any?>,
    ValueConsumer<Any?>,
    OnSubscribe<Any?>,
    CompletionAction,
    Continuation<Any?, Any?>,
    ReturnableRunnable<Any?>,
    Completion,
    d_2.a_2 {

    /**
     * Kind 0 hands the payload events to the store's markFailed, and every other kind treats the
     * payload as a map from key to dropped count.
     */
    override fun execute(): Any? {
        when (kind) {
            0 ->
                {
                    val owner = this@TaskDispatcher.target as EventUploader
                    val argument = this@TaskDispatcher.payload as Iterable<*>?
                    owner.eventStore.markFailed(argument)
                    return null
                }
            else ->
                {
                    val owner = this@TaskDispatcher.target as EventUploader
                    val argument = this@TaskDispatcher.payload
                    // For kinds other than 0 the payload must be a non-null Map, so a null payload
                    // throws here.
                    val argument2 = argument as Map<*, *>

                    for (entry in argument2.entries) {
                        // Each value must be an Int and is widened to Long, so a map {"x": 3}
                        // records one drop of 3 under key "x" with the invalid-payload reason, and
                        // an empty map records nothing.
                        val count = (entry.value as Int).toLong()
                        val reason = LogEventDropped.Reason.INVALID_PAYLOD
                        val key = entry.key as String?
                        owner.metricsStore.recordDropped(count, reason, key)
                    }
                    return null
                }
        }
    }

    /**
     * Each branch starts asynchronous work and returns at once, and the emitter is completed later
     * by the callbacks built here rather than by this method.
     */
    override fun subscribe(emitter: b_2.a_2<Any?>) {
        when (kind) {
            5 -> {
                val owner = target as SearchViewModel
                val searchString = payload as String
                // The search is deferred until the token manager delivers a token to
                // SearchTokenCallback, which also holds the search string.
                owner.mTokenManager.requestToken(SearchTokenCallback(owner, searchString))
                return
            }

            7 -> {
                val owner = target as AbsenceService
                val oldToken = payload as TokenResponseVO
                val clientId = owner.getUserProductsService().getClientId()

                val loginModel = owner.getSessionStorageService().loginProfile

                // A missing login profile or worker id sends -1 as the person id instead of
                // failing.
                val personId = loginModel?.workerDetails?.id ?: -1
                val zero = DateUtils.zero

                owner.getDateService()
                // Balances are requested as of the current date, formatted with the yyyy-MM-dd
                // pattern.
                val currentDate = DateUtils.formatDateUs(DateService.getCurrentDate(), "yyyy-MM-dd")

                // The request runs on the background scheduler and its result is observed on the
                // foreground scheduler, so the callbacks below run on the foreground one.
                val single =
                    owner
                        .getAbsenceAPI()
                        .fetchEntitlementBalances(
                            owner.getNetworkHeaderManager().buildAbsenceHeaders(oldToken),
                            clientId,
                            personId,
                            currentDate,
                        ).subscribeOn(AppSchedulers.background)
                        .observeOn(AppSchedulers.foreground)

                // The success callback receives both the owner and the emitter, while the failure
                // callback holds only the emitter.
                val onSuccess = AbsenceService.EntitlementSummarySuccess(owner, emitter)
                val successConsumer = LambdaConsumer(25, onSuccess)
                val onFailure = AbsenceService.EntitlementSummaryFailure(emitter)

                single.subscribe(
                    successConsumer,
                    LambdaErrorConsumer(onFailure, 26),
                )
                return
            }

            10 -> {
                val owner = target as JobulatorService
                val oldToken = payload as TokenResponseVO
                val single = owner
                    .getJobulatorAPI()
                    .getJobList(
                        owner.getNetworkHeaderManager().buildHeaders(oldToken),
                    ).subscribeOn(AppSchedulers.background)
                    .observeOn(AppSchedulers.foreground)
                // The job list comes back through forwarders wrapped around the emitter, and
                // nothing here processes it.
                val successCallback = EmitterForwarder(emitter, 7)
                val successConsumer = ForwardingConsumer(successCallback, 10)
                val errorCallback = EmitterErrorForwarder(emitter, 4)
                single.subscribe(successConsumer, ForwardingErrorConsumer(errorCallback, 4))
                return
            }

            else ->
                {
                    val owner = target as ProfessionalGrowthService
                    val oldToken = payload as TokenResponseVO
                    val key = owner.getUserProductsService().getClientId()
                    val key2 = ""
                    // A null client id is replaced by a fallback so the request still gets a
                    // non-null id.
                    val id = if (key == null) key2 else key

                    val zero = DateUtils.zero
                    // The window covers the current local day: local midnight and 23:59:59 are
                    // shifted to UTC before formatting. In a zone five hours behind UTC, for
                    // example, the range runs from 05:00:00 that day to 04:59:59 the next day.
                    val startOfDay = LocalDateTime.now().withTime(0, 0, 0, 0).toDateTime()
                    val zone = DateTimeZone.UTC
                    val startUtc = startOfDay.withZone(zone).toLocalDateTime()
                    // The non-null assertion throws if formatting returns null, and the same holds
                    // for the end of the window.
                    val formatDateUs = DateUtils.formatDateTimeUs(startUtc, "yyyy-MM-dd'T'HH:mm:ss")!!
                    val endUtc = LocalDateTime
                        .now()
                        .withTime(23, 59, 59, 0)
                        .toDateTime()
                        .withZone(zone)
                        .toLocalDateTime()
                    val key3 = DateUtils.formatDateTimeUs(endUtc, "yyyy-MM-dd'T'HH:mm:ss")!!

                    val single = owner
                        .getProfessionalGrowthAPI()
                        .getActivitiesInDateRange(
                            owner.getNetworkHeaderManager().buildHeaders(oldToken),
                            id,
                            formatDateUs,
                            key3,
                            null,
                        ).subscribeOn(AppSchedulers.background)
                        .observeOn(AppSchedulers.foreground)
                    // The success callback and the failure callback both receive the owner and the
                    // emitter.
                    val onSuccess = ProfessionalGrowthService.ActivitiesSuccess(owner, emitter)
                    val successConsumer = ForwardingConsumer(onSuccess, 12)
                    val onFailure = ProfessionalGrowthService.ActivitiesFailure(owner, emitter)
                    single.subscribe(successConsumer, ForwardingErrorConsumer(onFailure, 10))
                    return
                }
        }
    }

    /**
     * Kind 12 passes the payload map to the fetch handler, and every other kind treats the payload
     * as an earlier task and passes it with the completed one to the realtime client.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            12 -> return ConfigFetchHandler.d(
                target as ConfigFetchHandler?,
                payload as Map<*, *>?,
                task,
            )
            else ->
                return ConfigRealtimeHttpClient.a(
                    target as ConfigRealtimeHttpClient?,
                    payload as Task<*>?,
                    task,
                )
        }
    }

    /**
     * Kind 14 reports whether the preference key exists, and other kinds load the experiments
     * stored for the session id held in payload.
     */
    override fun run(): Any? {
        when (kind) {
            14 -> {
                val owner2 = target as ExecutorSharedPreferences
                val concept2 = payload as String?
                return owner2.preferences.contains(concept2)
            }
            else ->
                {
                    val owner = target as ExperimentsHandler
                    // The session id is bound as a selection argument rather than spliced into the
                    // SQL text.
                    val arguments = arrayOf(payload as String)
                    val experimentStore = owner.store as ExperimentStore
                    var experimentList: Collection<*> = emptyList<Any>()

                    try {
                        val query = (experimentStore.databaseManager as DatabaseManager)
                            .openDatabase()
                            .query(
                                "apm_experiment",
                                arrayOf("experiment_array"),
                                "session_id = ?",
                                arguments,
                                null,
                            )

                        if (query != null) {
                            val openList: Collection<*> =
                                try {
                                    // Only the first matching row is read, and an empty cursor
                                    // leaves the empty list in place.
                                    if (query.moveToFirst()) {
                                        // The blob column is looked up by name, so the result does
                                        // not depend on column order.
                                        val blob = query.getBlob(query.getColumnIndex("experiment_array"))
                                        val serializer = experimentStore.serializer as ExperimentSerializer
                                        serializer.deserialize(blob) as List<*>
                                    } else {
                                        experimentList
                                    }
                                } finally {
                                    // The cursor is closed in finally, so a failing deserialize
                                    // still releases it before the exception reaches the outer
                                    // catch.
                                    query.close()
                                }
                            experimentList = openList
                        }
                    } catch (e: Exception) {
                        (experimentStore.logger as ApmLogger).logError("DB execution a sql failed", e)
                        // A failure while opening, querying or deserializing is logged and
                        // reported, and the method falls through with the list it had, which is
                        // the empty one unless deserializing succeeded.
                        ErrorReporter.report(0, "DB execution a sql failed", e)
                    }
                    // Callers see null rather than an empty list when no experiments were found or
                    // loading failed.
                    return if (experimentList.isEmpty()) null else experimentList
                }
        }
    }

    /**
     * There is no kind check here, so target is always cast to the status refresher and payload to
     * the future passed to redirectToLogin.
     */
    override fun runAction() {
        val owner = target as StatusRefresher
        val future = payload as CompletableFuture<*>
        owner.redirectToLogin(future)
    }

    /**
     * Instances built from an annotation layout get kind 16 and no payload, so the nullable
     * Runnable that a() reads is null.
     */
    constructor(target: AnnotationLayout) : this(16, target, null)

    override fun a() {
        val owner = target as AnnotationLayout?
        val argument = payload as Runnable?
        AnnotationLayout.a(owner, argument)
    }

    /**
     * Most branches ignore o and act on target and payload, while the dropdown branch uses o as
     * the new item list.
     */
    override fun accept(o: Any?) {
        when (kind) {
            2 -> {
                val owner = target as AbsenceDetailsViewModel
                val e = payload as Context

                owner.analyticsService.logStringEvent(e.resources, R.string.event_deny_absence)

                // The review-prompt flag is stored only when the preference service allows a
                // prompt for the absence trigger with the user's active products.
                if (owner.sharedPreferencesService.shouldPromptForReview(ReviewTrigger.ABSENCE_CREATED, owner.userProductsService.getActiveProducts())) {
                    owner.sharedPreferencesService.putValue("absenceCreatedRecentlyShouldPromptForReview", java.lang.Boolean.TRUE)
                }

                // The state is set last, so observers see success only after the analytics event
                // and the review flag are written.
                owner.absenceDetailsState.value = AbsenceDetailsUIState(showSuccess = true)
            }

            3 -> {
                val owner = target as JobDetailsFragment
                val e = payload as JobListing

                owner.getAnalyticsService().logStringEvent(owner.resources, R.string.event_cancel_job)
                owner.progressDialog.visibility = View.GONE

                val eventType = OnJobModifiedEvent.EventType.CANCELLED

                // When hosted in JobDetailsActivity, the cancelled listing becomes the activity
                // result under canceledScheduledJob before the activity finishes. Otherwise a
                // CANCELLED OnJobModifiedEvent is passed to the default EventBus and the host is
                // dismissed.
                if (owner.activity is JobDetailsActivity) {
                    val activity = owner.activity
                    if (activity != null) {
                        Intent().let {
                            it.putExtra("canceledScheduledJob", e)
                            activity.setResult(Activity.RESULT_OK, it)
                        }
                    }
                    owner.activity?.finish()
                } else {
                    EventBus
                        .getDefault()
                        .f(OnJobModifiedEvent(eventType, e))
                    JobDetailsFragment.dismissHost(owner)
                }

                // The activity is read again after finishing or dismissing, and the calendar step
                // runs only while the fragment still has an activity.
                val activity = owner.activity
                if (activity != null) {
                    // Fails like the other lateinit accesses when the bridge was never injected.
                    owner.permissionCheckerBridge
                    // A CalendarEventDeleter for the listing is created and started only when
                    // WRITE_CALENDAR is granted.
                    if (PermissionCheckerBridge.hasPermission(activity, "android.permission.WRITE_CALENDAR")) {
                        E_2.d(B_2.a(P.b), null, null, CalendarEventDeleter(owner, e, null), 3)
                    }
                }
            }

            4 -> {
                val error = o as Throwable?
                val owner = target as PremiumViewModel
                val e = payload as FLApplication

                // The published text is the rejected-job error message taken from the
                // application's resources.
                owner.filterLabel.publish(e.getString(R.string.rejected_job_error_msg))
            }

            6 -> {
                val owner = target as AbsenceService
                val e = payload as ResultEmitter<Any?>

                // This pairs with ScheduleTask's subscription, and when no summary or balances are
                // cached nothing is emitted.
                val entitlementBalances = owner.entitlementSummary?.balances
                entitlementBalances?.let {
                    e.onSuccess(it)
                }
            }

            // Every listing with the target vacancy id is removed from both the full cache and the
            // filtered cache, and the full list is then indexed again.
            9 -> {
                val vacancyId = target as String
                val argument = payload as JobulatorService
                val jobListings = JobListingsCache.jobListings
                val matchingVacancyIds = ArrayList<JobListing>()

                if (jobListings != null) {
                    // Matches are collected first and removed in a second loop, so the list is not
                    // changed while it is being iterated. With listings A, B and C where A and C
                    // share the id, both A and C are removed and B stays.
                    for (job in jobListings) {
                        if (job.vacancyId == vacancyId) matchingVacancyIds.add(job)
                    }
                    for (job in matchingVacancyIds) JobListingsCache.jobListings?.remove(job)
                }

                val filteredListings = JobListingsCache.filteredJobListings
                // The match list is reused for the filtered cache, so it is cleared first and the
                // second pass starts from filtered-list matches only.
                matchingVacancyIds.clear()

                if (filteredListings != null) {
                    for (job in filteredListings) {
                        if (job.vacancyId == vacancyId) matchingVacancyIds.add(job)
                    }
                    for (job in matchingVacancyIds) JobListingsCache.filteredJobListings?.remove(job)
                }

                // The cache is read again after the removals, and indexing is skipped when the
                // full list is null.
                val jobListings2 = JobListingsCache.jobListings
                if (jobListings2 != null) {
                    argument.indexJobListings(jobListings2)
                }
            }

            else ->
                {
                    // The new list, which may be null, is stored on the state and then given to
                    // the adapter after reset, so the state and the adapter hold the same list.
                    val sbDropdownList = o as ArrayList<*>?
                    val owner = target as DropdownState
                    owner.items = sbDropdownList
                    val adapter = payload as DropdownAdapter

                    adapter.reset()
                    adapter.submitItems(sbDropdownList)
                }
        }
    }
}
