/*
 * Defines a suspend API for the measurement status and for registering attribution sources and
 * triggers. PlatformMeasurementApi implements it over the platform MeasurementManager. Each call
 * passes a callback that wraps the coroutine's continuation, and the caller stays suspended until
 * that continuation is resumed or the coroutine is cancelled. The web-source, web-trigger and
 * deletion methods only throw.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.modal.OpenTransitionHelper
import app.modal.TransitionCompat
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.ContinuationCallback

public abstract class MeasurementApi {
    /**
     * Returns the measurement API status code.
     */
    public abstract suspend fun getStatus(): Int

    /**
     * Registers an attribution source
     */
    public abstract suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?)

    /**
     * Registers an attribution trigger
     */
    public abstract suspend fun registerTrigger(trigger: Uri)

    /**
     * Lint's API-level checks are suppressed, and the class itself does no version check before
     * using MeasurementManager.
     */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    public class PlatformMeasurementApi(context: Context) : MeasurementApi() {
        // Looked up once at construction; every later call goes through this same manager.
        private val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        // The Int delivered to the continuation becomes the return value.
        override suspend fun getStatus(): Int = suspendCancellableCoroutine { cont ->
            manager.getMeasurementApiStatus(androidx.arch.core.executor.a_2(1), ContinuationCallback(cont))
        }

        override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
            // Whatever the continuation is resumed with is discarded, so the caller only learns
            // that the call finished or failed.
            suspendCancellableCoroutine { cont ->
                manager.registerSource(attributionSource, inputEvent, androidx.arch.core.executor.a_2(1),
                    ContinuationCallback(cont))
            }
        }

        override suspend fun registerTrigger(trigger: Uri) {
            suspendCancellableCoroutine { cont ->
                manager.registerTrigger(trigger, androidx.arch.core.executor.a_2(1),
                    ContinuationCallback(cont))
            }
        }

        suspend fun registerWebSource(request: WebSourceRegistrationRequest) {
            // This request type is not supported here and always throws
            suspendCancellableCoroutine<Unit> {
                OpenTransitionHelper.start()
                // The throw happens inside the suspend block, so it ends the call before any
                // request is made.
                throw NullPointerException()
            }
        }

        suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) {
            // This request type is not supported here and always throws
            suspendCancellableCoroutine<Unit> {
                TransitionCompat.start()
                // As with registerWebSource, the request argument is never read.
                throw NullPointerException()
            }
        }

        suspend fun deleteRegistrations(request: DeletionRequest) {
            // This request type is not supported here and always throws
            suspendCancellableCoroutine<Unit> {
                OpenTransitionHelper.prepare()
                // The deletion request is never read, and nothing is passed to the manager.
                throw NullPointerException()
            }
        }
    }
}
