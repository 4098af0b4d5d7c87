/*
 * Bundles unrelated callbacks into one class that implements many callback interfaces: screenshot
 * capture, token revocation, SQLite cleanup, session deletion, absence loading, location setup,
 * preferences and config fetching. Methods that serve several callbacks branch on lambdaId, and
 * the others ignore it. Every method casts captured1 and captured2 to the types its branch needs,
 * so a mismatched id and values fail with a ClassCastException. For screenshots, apply with id 0
 * returns a bitmap paired with the hidden-view map, which is the shape a() expects in captured2.
 * a() then copies the activity window into that bitmap on the shared PixelCopy thread.
 */
package app.screenshot2

import Kb.d_2
import Kb.r_2
import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Pair
import android.view.PixelCopy
import absence.create.flow.FunctionAdapter
import capture.ScreenshotSingle
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsUIState
import com.symezo.frontlinemobile.feature.admin.viewmodel.AbsenceDetailsViewModel
import com.symezo.frontlinemobile.feature.admin.viewmodel.ResultDispatcher
import com.symezo.frontlinemobile.feature.admin.viewmodel.WorkerBreakTimeFlagsHandler
import com.symezo.frontlinemobile.feature.calendar.activity.CalendarActivity
import com.symezo.frontlinemobile.feature.reviews.ReviewTrigger
import com.symezo.frontlinemobile.service.AbsenceDataAction
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.AccessTokenManager
import com.symezo.frontlinemobile.service.StatusRefresher
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.google.android.datatransport.runtime.scheduling.persistence.n_2
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.instabug.chat.annotation.ColorPickerPopUpView
import app.analytics.DateTimeUtils
import completable.TokenRevokeEmitter
import completion.CompletableSource
import config.CacheDurations
import consumers.Consumer2
import database.DatabaseManager
import app.diagnostics4.DiagnosticsLogger
import eventlog.DroppedEventRecord
import formatting.ListFormatter
import handlers.ErrorConsumerAdapter
import io.reactivex.Single
import io.reactivex.internal.operators.single.b_2
import java.util.Date
import java8.util.concurrent.CompletableFuture
import app.location2.LocationController
import logging.ErrorLogger
import org.greenrobot.eventbus.g_2
import org.joda.time.LocalDate
import prefs.ExecutorSharedPreferences
import prefs.SharedPreferencesEditorWrapper
import app.mapping2.SdkCore
import sessions.SessionIdStore
import app.sync2.ValueTask
import transform.WindowCaptureCallback

/**
 * Groups several small callbacks in one class: [lambdaId] selects which one a shared
 * method runs, and [captured1] and [captured2] hold the values it works on.
 */
class TaskDispatcher(
    @JvmField val lambdaId: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?
) : WindowCaptureCallback<Any?, Any?>, TokenRevokeEmitter, ValueTask<Any?>, r_2, Consumer2<Any?>, d_2,
    n_2.a_2<Any?, Any?>, Continuation<Any?, Any?>, ColorPickerPopUpView.c_2, OnCompleteListener<Any?> {

    /**
     * Starts an asynchronous copy of the activity window into the bitmap; the result reaches the
     * emitter through the listener, which also gets the hidden views, and runs on the shared
     * handler thread.
     */
    override fun a(emitter: ScreenshotSingle.Emitter) {
        val activity = captured1 as Activity
        val pair = captured2 as Pair<*, *>
        val bitmap = pair.first as Bitmap
        val hiddenViews = pair.second as HashMap<*, *>
        try {
            PixelCopy.request(
                activity.window,
                bitmap,
                PixelCopyResultListener(activity, bitmap, emitter, hiddenViews),
                HandlerHolder.handler
            )
        } catch (e: Throwable) {
            // Only out-of-memory errors and exceptions are reported to the emitter
            if (e !is OutOfMemoryError && e !is Exception) throw e
            // The fixed text is logged only when the throwable has a message; otherwise an empty
            // string goes with it.
            DiagnosticsLogger.log(0, if (e.message != null) "Something went wrong while capturing " else "", e)
            // A request that throws is reported to the emitter here, because no listener callback
            // will come for it.
            emitter.onError(e)
        }
    }

    override fun accept(value: Any?) {
        when (lambdaId) {
            // Handles a successful approval: it logs the analytics event, may arm a review prompt,
            // and publishes the final UI state.
            5 -> {
                val viewModel = captured1 as AbsenceDetailsViewModel
                val context = captured2 as Context
                viewModel.analyticsService.logStringEvent(context.resources, R.string.event_approve_absence)
                // The flag is stored only when the preferences service agrees that the
                // ABSENCE_CREATED trigger should ask for a review for this user's flid.
                if (viewModel.sharedPreferencesService.shouldAskForReview(
                        ReviewTrigger.ABSENCE_CREATED,
                        viewModel.userProductsService.getFlid()
                    )
                ) {
                    viewModel.sharedPreferencesService.putBoolean2("absenceCreatedRecentlyShouldPromptForReview", true)
                }
                // Publishes a new state built entirely from constants, so no field of the previous
                // state carries over.
                viewModel.absenceDetailsState.setValue(
                    AbsenceDetailsUIState(false, null, null, false, null, true, false, null)
                )
            }
            6 -> {
                val activity = captured1 as CalendarActivity
                val date = captured2 as LocalDate
                // Passes true along with the date when the calendar shows that month's events.
                activity.showEventsForMonth(date, true)
            }
            else -> {
                val statusRefresher = captured1 as StatusRefresher
                val future = captured2 as CompletableFuture<*>
                statusRefresher.redirectToLogin(future)
            }
        }
    }

    override fun apply(input: Any?): Any? {
        when (lambdaId) {
            0 -> {
                val activity = captured1 as Activity
                val ignoredViewIds = captured2 as IntArray
                val bitmap = input as Bitmap
                // If hiding fails, capture still goes on with an empty map, so the bitmap always
                // reaches the next step paired with a map.
                val pair = try {
                    val hiddenViews = ViewHider.hideViews(activity, ignoredViewIds)
                    Pair(bitmap, hiddenViews)
                } catch (e: Throwable) {
                    // Only out-of-memory errors and exceptions fall back to an empty map
                    if (e !is OutOfMemoryError && e !is Exception) throw e
                    DiagnosticsLogger.log(0, if (e.message != null) "Something went wrong while hide Ignored Views " else "", e)
                    Pair(bitmap, HashMap<Any?, Any?>())
                }
                return pair
            }
            else -> {
                val database = input as SQLiteDatabase
                val eventStore = captured1 as n_2
                // Runs the captured SQL before the counts are read, so the counts reflect its
                // effect.
                database.compileStatement(captured2 as String).execute()
                // Counts must be read before the delete below removes the rows. For example, three
                // rows for one transport with num_attempts 16, 17 and 20 give a single row with
                // count 3.
                val cursor = database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null
                )
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        // Reports each transport's count under the MAX_RETRIES_REACHED reason
                        // through captured1's c.
                        eventStore.c(count, DroppedEventRecord.Reason.MAX_RETRIES_REACHED, transportName)
                    }
                } finally {
                    // Closes the cursor even if reporting throws.
                    cursor.close()
                }
                // Uses the same threshold of 16 as the count query, so exactly the reported rows
                // are deleted.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
        }
    }

    /**
     * Revokes the captured access token. TextUtils.isEmpty treats both null and "" as empty, so
     * those complete at once with no network call.
     */
    override fun subscribe(emitter: CompletableSource.Emitter) {
        val tokenManager = captured2 as AccessTokenManager
        val accessToken = captured1 as String?
        if (!TextUtils.isEmpty(accessToken)) {
            // Completion is not signalled in this branch; the emitter goes into the object passed
            // to the revoke call's v.
            tokenManager.authenticationAPI.revokeToken(accessToken, "access_token").v(g_2(emitter, 12))
        } else {
            emitter.onComplete()
        }
    }

    /**
     * Deletes the rows in apm_session_table that belong to the captured session IDs. If no
     * database manager is available, it returns without doing anything.
     */
    override fun c() {
        val sessionIds = captured2 as List<String>
        val logger = (captured1 as SessionIdStore).logger
        val databaseManager: DatabaseManager? = SdkCore.getDatabaseManager()
        if (databaseManager != null) {
            val database = databaseManager.openDatabase()
            try {
                // The placeholder count follows the list size, so three IDs bind three arguments.
                // The message reports how many rows delete returned.
                val message = "Deleted " + database.delete(
                    "apm_session_table",
                    "core_session_id IN " + SessionIdStore.inClausePlaceholders(sessionIds.size),
                    sessionIds.toTypedArray()
                ) + " row/s associated with session IDs: " + ListFormatter.format(sessionIds)
                ErrorLogger.logVerbose(message)
            } catch (e: Exception) {
                logger.logError("Error while deleting sessions: " + e.message, e)
                DiagnosticsLogger.log(0, "Error while deleting sessions: " + e.message, e)
            }
        }
    }

    /**
     * Loads create-absence data for the view model, reusing fresh cached data or one shared
     * request.
     */
    override fun d(emitter: b_2.a_2<Any?>) {
        val viewModel = captured1 as AbsenceDetailsViewModel
        val tokenResponseVO = captured2 as TokenResponseVO
        val absenceService = viewModel.absenceService
        val cacheDuration = CacheDurations.CREATE_ABSENCE_DATA_MILLIS
        absenceService.dateService
        // Current time in epoch milliseconds, compared with the cache timestamp below.
        val time = DateTimeUtils.currentDateTime().toDate().time
        val cachedData = absenceService.createAbsenceData
        // Reuse recently loaded data, otherwise share one pending request
        val createAbsenceDataSingle: Single<CreateAbsenceData> =
            if (cachedData != null && time - absenceService.createAbsenceDataTimestamp < cacheDuration) {
                Single.just(cachedData)
            } else {
                // The lock makes concurrent callers create the shared request only once. While the
                // static field is non-null, every caller subscribes to that same object.
                synchronized(AbsenceService.createAbsenceLock) {
                    if (AbsenceService.createAbsenceDataSingle == null) {
                        val action = AbsenceDataAction(absenceService, tokenResponseVO, 0)
                        AbsenceService.createAbsenceDataSingle = b_2(action)
                    }
                    AbsenceService.createAbsenceDataSingle as Single<CreateAbsenceData>
                }
            }
        // A successful result goes to WorkerBreakTimeFlagsHandler with the view model and the
        // emitter, and an error goes to ResultDispatcher. Both are wrapped as consumers for
        // subscribe.
        val onSuccess = WorkerBreakTimeFlagsHandler(viewModel, emitter)
        val successConsumer = FunctionAdapter(onSuccess, 16)
        val onError = ResultDispatcher(emitter, 0)
        createAbsenceDataSingle.subscribe(successConsumer, ErrorConsumerAdapter(onError, 17))
    }

    /**
     * Continues location setup once the settings check task finishes.
     */
    override fun onComplete(task: Task<Any?>) {
        val locationController = captured1 as LocationController
        val locationCallback = captured2 as LocationCallback
        try {
            // Rethrows the task's failure as an ApiException, so the catch below handles it; on
            // success, updates are requested.
            task.getResult(ApiException::class.java)
            val fusedLocationProviderClient = locationController.fusedClient
            if (fusedLocationProviderClient != null) {
                // Passes a null looper to requestLocationUpdates. If the client is absent, the
                // success is ignored.
                fusedLocationProviderClient.requestLocationUpdates(locationController.locationRequest, locationCallback, null)
            }
        } catch (e: ApiException) {
            val statusCode = e.statusCode
            val weakReference = locationController.activityRef
            // Only status code 6 tries a resolution; every other code shows the error dialog.
            if (statusCode == 6) {
                try {
                    // A code-6 exception that is not resolvable falls through silently, with no
                    // dialog.
                    if (e is ResolvableApiException) {
                        val resolution = e.resolution
                        val intentSender = resolution.intentSender
                        // Builds a launch request from the resolution's IntentSender with a null
                        // fill-in intent and zero flags.
                        val request = androidx.activity.result.g_2(intentSender, null, 0, 0)
                        locationController.permissionLauncher.launch(request)
                    }
                } catch (e2: Exception) {
                    // If building or launching the resolution throws, the dialog shows that error
                    // instead of the original one.
                    locationController.showLocationErrorDialog(weakReference, e2)
                }
            } else {
                locationController.showLocationErrorDialog(weakReference, e)
            }
        }
    }

    override fun run(): Any? {
        when (lambdaId) {
            3 -> {
                val context = captured1 as Context
                val name = captured2 as String
                // Mode 0 is Context.MODE_PRIVATE. Any non-null preferences are wrapped; otherwise
                // null is returned.
                val sharedPreferences = context.getSharedPreferences(name, 0)
                return if (sharedPreferences != null) ExecutorSharedPreferences(sharedPreferences) else null
            }
            else -> {
                // Removes the captured key from the wrapped editor and returns the wrapper for
                // chaining. Nothing is committed here.
                val editorWrapper = captured1 as SharedPreferencesEditorWrapper
                editorWrapper.editor.remove(captured2 as String?)
                return editorWrapper
            }
        }
    }

    /**
     * Delegates the continuation to ConfigFetchHandler.c with the captured handler and date.
     */
    override fun then(task: Task<Any?>): Any? {
        return ConfigFetchHandler.c(captured1 as ConfigFetchHandler, captured2 as Date, task)
    }

    /**
     * Builds the screenshot-copy callback with id 1, placing the activity and pair where a() reads
     * them.
     */
    constructor(pair: Pair<*, *>, activity: Activity) : this(1, activity, pair)
}
