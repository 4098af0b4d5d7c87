package app.dispatch5

import activities.ActivityAction
import app.core.ExcludedActivity
import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.SharedPreferences
import callbacks.LambdaFunction
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.session.gauges.CpuGaugeCollector
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector
import com.google.firebase.perf.util.Timer
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.`RemoteConfigKt$configUpdates$1$registration$1`
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.instabug.bug.internal.video.ScreenRecordingService
import com.instabug.chat.ChatPlugin
import com.instabug.chat.annotation.AnnotationView
import com.instabug.featuresrequest.FeaturesRequestPlugin
import com.instabug.library.model.session.SessionMapper
import com.instabug.library.model.session.SessionsBatchDTO
import com.instabug.survey.SurveyPlugin
import corelog.CoreLogger
import db.DatabaseManager
import debounce.Debouncer
import drawing.AnnotationItem
import drawing.AnnotationItemStack
import eventstore.SdkEventsStore
import events.AppEvent
import executors.ExecutorsProvider
import globals.GlobalObservers
import java.io.File
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.channels.ProducerScope
import lambdas.LambdaRunnable
import listeners.ListenerRegistry
import monitoring.MonitoringConfigurations
import monitoring.MonitoringDataStore
import monitoring.MonitoringEventsHandler
import monitoring.MonitoringLog
import monitoring.SpanStartOperation
import monitorlog.MonitoringLogger
import observers.StateObserver
import operations.CompositeOperation
import operations.DeleteSpansOperation
import operations.OperationWrapper
import prefs.PreferenceChangeObserver
import rating.RatingDialogManager
import ratingconfig.RatingConfig
import sdkeventmodel.SdkEvent
import sdkevents.SdkEventsManager
import servicelocator.SdkEventsServiceLocator
import app.session2.SessionDatabaseHelper
import sessions.SessionsRequestCallback
import sessions.SessionsResponseCallback
import sessions.SessionsServiceLocator
import sessions.SessionsSyncManager
import shapes.PathShape
import spans.SpanDeletion
import spans.SpanInsertion
import spans.SpansSelector
import sql.SqlArgs
import tasks.FunctionRunnable

/**
 * Runnable that performs one of several deferred tasks of the bug-reporting SDK, selected by [caseIndex],
 * on [target] with [argument]. Kinds 0-3 are the app's and stand in
 * com.symezo.frontlinemobile.feature.absences.create.activity.TaskRunnable.
 */
class SdkTaskRunnable(
        @JvmField val caseIndex:Int,
        @JvmField val target:Any?,
        @JvmField val argument:Any?
):Runnable {
    /**
     * The branch is chosen by caseIndex, and each branch casts target and argument to the types it
     * expects. A mismatched pair throws ClassCastException only when run() executes, not when the
     * runnable is built.
     */
    override fun run() {
        when(caseIndex)
        {
            4 ->{
                val instance=target as AppStartTrace?
                val argumentt=argument as TraceMetric.Builder?
                AppStartTrace.a(instance, argumentt)
            }
            5 ->{
                val instance=target as CpuGaugeCollector?
                val argumentt=argument as Timer?
                CpuGaugeCollector.a(instance, argumentt)
            }
            6 ->{
                val instance=target as MemoryGaugeCollector?
                val argumentt=argument as Timer?
                MemoryGaugeCollector.b(instance, argumentt)
            }
            7 ->{
                val producerScope=target as ProducerScope<*>?
                val configUpdate=argument as ConfigUpdate?
                `RemoteConfigKt$configUpdates$1$registration$1`.a(producerScope, configUpdate)
            }
            8 ->{
                val instance=target as RolloutsStateSubscriber?
                val argumentt=argument as RolloutsState?
                RolloutsStateSubscriptionsHandler.c(instance, argumentt)
            }
            9 ->{
                val context=target as Context?
                val conversations=argument as List<Any?>?
                ChatPlugin.c(context, conversations)
            }
            10 ->{
                val instance=target as ChatPlugin?
                val activity=argument as Context?
                ChatPlugin.d(instance, activity)
            }
            11 ->{
                val instance=target as SurveyPlugin?
                val activity=argument as Context?
                SurveyPlugin.c(instance, activity)
            }
            12 ->{ val pv=target as PreferenceChangeObserver
                val listener=argument as SharedPreferences.OnSharedPreferenceChangeListener
                pv.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)}
            13 ->{val pv=target as SessionsSyncManager
                val sessionsBatchList=argument as List<SessionsBatchDTO>
                for (sessionsBatchDTO in sessionsBatchList) {
                    // Missing preferences read as 0, and the check below treats 0 as "no limit
                    // recorded".
                    val lastRequestStart = SessionsServiceLocator.rateLimitPreferences.value?.getLong("last_sessions_request_started_at") ?: 0L
                    val rateLimitUntil = SessionsServiceLocator.rateLimitPreferences.value?.getLong("sessions_rate_limited_until") ?: 0L
                    val now = System.currentTimeMillis()

                    // Send when there is no recorded start or limit, when the clock is at or
                    // before the last start, or when the limit has passed. With start 1000 and
                    // limit 5000, now 3000 drops the batch and now 5000 sends it.
                    if (lastRequestStart == 0L || rateLimitUntil == 0L || now <= lastRequestStart || now >= rateLimitUntil) {
                        // The start time is stored before sending, so the next batch in this loop
                        // already sees it.
                        SessionsServiceLocator.rateLimitPreferences.value?.putLong(System.currentTimeMillis(), "last_sessions_request_started_at")

                        val sessionsIdList = SessionMapper.toIDs(sessionsBatchDTO)

                        val sessionRequestCallbacks =
                                SessionsRequestCallback(pv, sessionsBatchDTO, sessionsIdList)

                        // The request runs on the current thread, so batches go out one after
                        // another.
                        pv.remoteDataSource.networkManager.doRequestOnSameThread(
                                1,
                                SessionMapper.toRequest(SessionMapper.toJson(sessionsBatchDTO)),
                                SessionsResponseCallback(sessionRequestCallbacks)
                        )
                    } else {
                        // Still inside the rate-limit window: drop the batch instead of sending it
                        val sessionsIdList = SessionMapper.toIDs(sessionsBatchDTO)
                        // A dropped batch is removed from both the store and the database, so it
                        // is never retried.
                        pv.sessionsStore.delete(sessionsIdList)
                        SessionDatabaseHelper.deleteSessionsData(sessionsIdList)
                        SessionsSyncManager.logWarning("You've reached the maximum number of requests in Sessions. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits")
                    }
                }}
            14 ->{val pv=target as AnnotationView?
                val item=argument as AnnotationItem?
                AnnotationView.c(pv, item)
            }
            15 ->{val pv=target as AnnotationView
                val itemStack =argument as AnnotationItemStack
                val color = pv.p
                val strokeWidth = pv.n.strokeWidth

                val shape = PathShape(strokeWidth, color, 0)
                AnnotationView.a0 = AnnotationItem(shape)

                itemStack.push(AnnotationView.a0)
                // invalidate() schedules a redraw so the newly pushed item is drawn.
                pv.invalidate()}
            16 ->{
                        val pv=target as RatingDialogManager
                        val activity= argument as Activity
                        val currentActivityName = activity::class.simpleName
                        // Only this exact class name triggers the rating flow, and any other
                        // activity is ignored.
                        if (currentActivityName != null && currentActivityName.trim() == "PlayCoreDialogWrapperActivity") {
                            val ratingDialogTask= LambdaFunction(4,pv,activity)
                            // Case 17 runs on the named executor and decides whether the dialog is
                            // shown.
                            ExecutorsProvider.execute("RATING_DIALOG_EXECUTOR", SdkTaskRunnable(17, pv, ratingDialogTask))
                        }}
            17 ->{
                val pv=target as RatingDialogManager
                val callback=argument as Function0<*>
                if ((pv.config as RatingConfig).isEnabled() && pv.settings.canShowRatingDialog()) {
                    // The callback is posted to the main thread only when the config is enabled
                    // and the settings allow a dialog.
                    ExecutorsProvider.runOnMainThread(FunctionRunnable(callback, 4))
                }
            }
            18 ->{
                val pv=target as ListenerRegistry
                val listener=argument as StateObserver
                // When disabled, the listener is added to neither list.
                if (pv.configProvider.isEnabled()) {
                    GlobalObservers.observers.add(listener)
                    pv.listeners.add(listener)
                }
            }
            19 ->{ val instance=target as FeaturesRequestPlugin?
                val context=argument as Context?
                FeaturesRequestPlugin.c(instance, context)
            }

            20 ->{val pv=target as SdkEventsManager
                val sdkEventKeys=argument as Collection<*>?
                synchronized("sdk_events_lock")  {
                    val store = SdkEventsServiceLocator.instance.eventsCache().store as SdkEventsStore
                    // Null keys delete nothing.
                    if (sdkEventKeys != null) {
                        val keys = sdkEventKeys.toMutableList()
                        // Each key gets its own placeholder and is bound through whereArgs, not
                        // spliced into the SQL.
                        val whereClause = "key IN " + SqlArgs.placeholders(keys)
                        val whereArgs = SqlArgs.args(keys)
                        (store.database as DatabaseManager?)?.delete("sdk_events", whereClause, whereArgs)
                    }
                }
            }
            21 ->{val pv=target as SdkEventsManager
                val event=argument as SdkEvent
                synchronized("sdk_events_lock") {
                    SdkEventsServiceLocator.instance.eventsCache().insert(event)
                }
            }
            22 ->{val pv=target as SdkEventsManager
                val syncedRecords=argument as List<*>
                synchronized("sdk_events_lock") {
                    SdkEventsServiceLocator.instance.eventsCache().onRecordsSynced(syncedRecords)
                }
            }
            23 ->{
                val pv=target as MonitoringDataStore
                val capturedState=argument as MonitoringLog
                val debouncer: Debouncer = pv.debouncer
                val job = pv.flushJob
                (debouncer.latestValue as AtomicReference<Any?>).set(capturedState)
                // Schedule a flush only when none is pending
                val scheduledTask = debouncer.scheduledTask as ScheduledFuture<*>?
                if (scheduledTask == null || scheduledTask.isDone) {
                    debouncer.scheduledTask = (debouncer.executor as ScheduledExecutorService)
                            .schedule(LambdaRunnable(2, debouncer, job), 3000L, TimeUnit.MILLISECONDS)
                }
            }
            24 ->{
                val spanId=target as String
                val pv=argument as MonitoringDataStore
                MonitoringLogger.log("[Monitoring] Data store is starting a new span $spanId.", "IBG-SR")
                val spanFactory = pv.spanFactory
                spanFactory.spanId = spanId
                // spanId must be set on the factory before invoke() so the new span carries it.
                pv.currentSpan = spanFactory.invoke()

                val startMultiSpanOperation = SpanStartOperation()
                val wrappedOperation = OperationWrapper(startMultiSpanOperation, 1)
                val insertion = SpanInsertion()
                val currentSpan = pv.currentSpan
                // If the factory yields null, no start or insertion operation is applied.
                if (currentSpan != null) {
                    CompositeOperation(wrappedOperation, insertion).applyTo(currentSpan)
                }

            }
            25 ->{val multiSpan=target as SpansSelector
                val pv=argument as MonitoringDataStore
                MonitoringLogger.log("[Monitoring] Deleting multi spans data from data store", "IBG-SR")
                val deletion = SpanDeletion(0)
                val currentSpan = pv.currentSpan
                // With no current span, nothing is deleted.
                if (currentSpan != null) {
                    DeleteSpansOperation(multiSpan, deletion).applyTo(currentSpan)
                }
            }
            26 ->{val pv=target as MonitoringEventsHandler
                val event=argument as AppEvent
                pv.dispatcher.onEvent(event)}
            27 ->{val pv=target as MonitoringEventsHandler
                val configurations=argument as MonitoringConfigurations
                pv.dispatcher.onConfigurationsChanged(configurations)}

            28 ->{
                    // Excluded activities never run the action.
                    if (target !is ExcludedActivity) {
                        (argument as ActivityAction).perform()
                    }
            }
            else ->{
                val instance=target as com.instabug.bug.internal.video.b_2
                val media=argument as String
                val file = File(media)
                // A missing file is only logged, and the recording service keeps running.
                if (!file.exists()) {
                    CoreLogger.error("IBG-Core", "Screen recording file doesn't exist - couldn't be deleted")
                } else {
                    // A failed delete is logged, but the service is still stopped below.
                    if (!file.delete()) {
                        CoreLogger.error("IBG-Core", "Screen recording file couldn't be deleted")
                    }
                    val service: Service = (instance.b as ScreenRecordingService.a).`this$0`
                    // stopForeground(true) also removes the service's notification.
                    service.stopForeground(true)
                    service.stopSelf()
                }

            }


        }
    }
}
