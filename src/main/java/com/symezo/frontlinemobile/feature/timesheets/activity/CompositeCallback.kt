/*
 * Dispatches many unrelated callback interfaces through one class. Most methods cast the stored
 * target to the one type they expect and work on it, and the methods that serve more than one use
 * branch on kind. A caller must pair a target with a kind that matches the interface it registers
 * this object under, because a mismatched pair fails with a ClassCastException at the first
 * callback. No state is shared between calls beyond the two constructor values, and no call order
 * is required.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import actions.SimpleAction
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.H_2
import callables.ResultCallable
import com.symezo.frontlinemobile.search.GlobalSearchActivity
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import completion.CompletionNotifier
import consumers.ValueConsumer
import defaults.SafeNameDefaults
import events.ScreenEvent
import inputcontent.CommittedContent
import logging.SdkLogger
import naming.SafeNameProvider
import playreview.PlayReviewInfo
import com.symezo.frontlinemobile.service.SecureDataManager
import screens.ScreenController
import settings.SafeNameSettings
import surveys.ReviewRequestState
import urihandling.UriCallback
import uriresults.UriResult

// Shared callback whose behaviour depends on the kind it was created with
class CompositeCallback(val target: Any, val kind: Int) :
    ActivityResultCallback<Any>,
    ValueConsumer<Any>,
    AnalyticsEventLogger,
    Deferred.DeferredHandler<Any>,
    OnSuccessListener<Any>,
    Continuation<Any, Any>,
    SuccessContinuation<Any, Any>,
    Transformer<Any, Any>,
    SafeNameProvider,
    ResultCallable,
    SimpleAction,
    OnCompleteListener<Any> {

    /**
     * Kind 0 treats target as the timesheet submission screen: an OK result, with its data, is
     * passed up to that screen's own caller and the screen is finished. Every other kind treats
     * target as the global search screen. Results other than OK are ignored in both branches.
     */
    override fun onActivityResult(result: Any) {
        val owner = this.target
        val activityResult = result as ActivityResult
        
        when (this.kind) {
            0 -> {
                val tssActivity = owner as TimeSheetsSubmissionActivity
                // -1 is Activity.RESULT_OK, the same constant the other branch uses by name.
                if (activityResult.resultCode == -1) {
                    tssActivity.setResult(android.app.Activity.RESULT_OK, activityResult.data)
                    tssActivity.finish()
                }
            }
            else -> {
                val gsActivity = owner as GlobalSearchActivity
                if (activityResult.resultCode == android.app.Activity.RESULT_OK) {
                    // The safe call gives null only when the result carries no data Intent; when
                    // data is present the value is true or false.
                    val isAbsenceDeleted = activityResult.data?.getBooleanExtra("IsAbsenceDeleted", false)
                    // The search reruns whenever data came back, whatever the flag holds. It uses
                    // the screen's last query or an empty string, and the admin flag from the
                    // login profile, which is false when no profile is loaded.
                    if (isAbsenceDeleted != null) {
                        val globalSearchViewModel = gsActivity.searchViewModelLazy.value
                        val query_string = gsActivity.searchQuery ?: ""
                        val absenceService = gsActivity.absenceService
                        val isAdmin = gsActivity.sessionStorageService.loginProfile?.isAdmin ?: false

                        globalSearchViewModel.search(gsActivity, query_string, absenceService, isAdmin)
                    }
                }
            }
        }
    }

    /**
     * Kind 13 routes a URI result to a UriCallback according to its status; every other kind
     * treats the value as a screen event.
     */
    override fun accept(value: Any) {
        when (this.kind) {
            13 -> {
                val inputData = value as UriResult
                val callback = this.target as UriCallback
                val status = inputData.status
                val uri = inputData.uri
                // Statuses 0 and 4 both end the request: 0 delivers the URI, 4 delivers null, and
                // each notifies the shared CompletionNotifier. Status 2 delivers the URI without
                // that notice. Any other status, for example 3, returns at once, so neither onUri
                // nor onDone runs.
                when (status) {
                    2 -> callback.onUri(uri)
                    4 -> {
                        callback.onUri(null)
                        CompletionNotifier.getInstance().notifyCompleted()
                    }
                    0 -> {
                        callback.onUri(uri)
                        CompletionNotifier.getInstance().notifyCompleted()
                    }
                    else -> {
                        return
                    }
                }
                callback.onDone()
            }
            else -> {
                val type = value as ScreenEvent
                val viewModel = this.target as ScreenController
                // Only FINISH acts, and the screen closes only when the controller's lazily held
                // context resolves to a non-null value.
                if (type == ScreenEvent.FINISH) {
                    viewModel.contextLazy.value?.finish()
                }
            }
        }
    }

    /**
     * Passes the target and the session event to a static helper on EventGDTLogger and returns
     * whatever that helper gives back.
     */
    override fun apply(event: Any): Any = EventGDTLogger.a(this.target as EventGDTLogger, event as SessionEvent)

    // Hands content committed by an input method to the target view
    fun commitContent(contentInfo: CommittedContent, flags: Int, bundle: Bundle?): Boolean {
        // Returns false only when the permission request throws. Otherwise the result is true when
        // the final call on the target view returns null.
        val impl = contentInfo.impl
        // On API 25 and later, when the lowest bit of flags is set, permission on the content is
        // requested first and the platform content info is carried in the extras. Without that
        // bit, or on older versions, the caller's bundle is used unchanged and may be null.
        val extras = if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = impl.inputContentInfo() as Parcelable
            // Copies the caller's bundle so that adding the content info never alters it; a null
            // bundle starts a new empty one.
            val bundle2 = if (bundle == null) Bundle() else Bundle(bundle)
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
            bundle2
        } else {
            bundle
        }
        // The clip holds a single item with the content URI, labelled by the content's
        // description.
        val clipData = ClipData(impl.description(), ClipData.Item(impl.contentUri()))
        // API 31 and later take the first construction path. Older versions fill the same clip and
        // the value 2 into the second builder's fields, so both paths carry the same inputs.
        val build: androidx.core.view.c_2.b_2 = if (Build.VERSION.SDK_INT >= 31) {
            androidx.core.view.c_2.a_2(clipData, 2)
        } else {
            androidx.core.view.c_2.c_3().apply {
                this.a = clipData
                this.b = 2
            }
        }
        // The link URI and the extras chosen above are set the same way on either builder before
        // it is built.
        build.a(impl.linkUri())
        build.setExtras(extras)
        return H_2.j(target as View, build.build()) == null
    }

    /**
     * handle, the Task continuation then, logEvent and onSuccess each cast the target to the one
     * type they need and pass it straight to a static helper on that type. Their results and
     * effects are those of the helpers.
     */
    override fun handle(provider: Provider<Any>) {
        RemoteConfigDeferredProxy.a(this.target as CrashlyticsRemoteConfigListener, provider)
    }

    override fun then(result: Any?): Task<Any> =
        ConfigFetchHandler.b(this.target as ConfigFetchHandler.FetchResponse, result as ConfigContainer?) as Task<Any>

    override fun logEvent(name: String, params: Bundle?) {
        AnalyticsDeferredProxy.b(this.target as AnalyticsDeferredProxy, name, params)
    }

    /**
     * Returns every entry of the target's preferences as one value, typed Any? to fit
     * ResultCallable.
     */
    override fun run(): Any? {
        return (this.target as SecureDataManager).preferences.all as Any?
    }

    override fun onSuccess(result: Any?) {
        RemoteConfigManager.b(this.target as RemoteConfigManager, result as Boolean?)
    }

    /**
     * When the settings hold no safe name, a value created by SafeNameDefaults is returned in its
     * place.
     */
    override fun getSafeName(): String = (this.target as SafeNameSettings).safeName ?: SafeNameDefaults.INSTANCE.create()

    /**
     * Here the target is itself a Task, passed with the finished task to a FirebaseRemoteConfig
     * helper. Any exception the helper throws reaches the caller, as the Throws annotation
     * declares.
     */
    @Throws(Exception::class)
    override fun then(task: Task<Any>): Any = FirebaseRemoteConfig.d(this.target as Task<*>, task)

    /**
     * Kind 15 records the outcome of a Google Play in-app review request; every other kind only
     * logs that the review is ready to show.
     */
    override fun onComplete(completedTask: Task<Any>) {
        when(this.kind) {
            15 -> {
                // Everything, including the casts of the target and of the task result, sits
                // inside the try, so any failure is logged through the catch instead of escaping
                // onComplete.
                try {
                    val successful = completedTask.isSuccessful
                    val holder = this.target as org.greenrobot.eventbus.g_2
                    if (successful) {
                        // On success the review info is stored in the ReviewRequestState held by
                        // the target.
                        val task = completedTask.result as PlayReviewInfo
                        (holder.b as ReviewRequestState).reviewInfo = task
                        SdkLogger.logDebug("IBG-Surveys", "Google Play In-app review task succeeded")
                    } else {
                        val exception = Exception("GooglePlay in-app review task did not succeed, result: " + completedTask.result)
                        SdkLogger.logError("IBG-Surveys", "Requesting Google Play In-app review failed", exception)
                    }
                } catch(e: Exception) {
                    okhttp3.internal.http2.a_2.c(
                        e, StringBuilder("Couldn't get GooglePlay in-app review request result"), "IBG-Surveys"
                    )
                }
            }
            else -> {
                SdkLogger.logDebug("IBG-Surveys", "Google Play In-app review ready to show")
            }
        }
    }

    override fun runAction() {
    }
}
