/*
 * Bundles eight unrelated single-argument callbacks into one Function1, with caseIndex choosing
 * the branch and target and extra supplying what that branch needs, so both must hold the types
 * that branch casts them to or invoke throws ClassCastException. The branches cover D-pad key
 * handling, building a layout-package j0_2, storing a density-converted position, forwarding a
 * value to listeners, saving auth tokens, caching crash metadata and migrating a session trace
 * into a stored ANR incident. The return type varies by branch: a Boolean, a new function object,
 * Unit, or an AnrIncident or null.
 */
package androidx.compose.foundation.text

import android.content.Context
import android.view.InputDevice
import android.view.KeyEvent
import auth.AuthTokenStore
import cache.CrashCache
import callbacks.ComposeLayoutCallback
import com.symezo.frontlinemobile.model.AccessToken
import com.symezo.frontlinemobile.token.model.AuthTokensVO
import com.instabug.library.model.State
import com.instabug.library.networkv2.RequestResponse
import crash.CrashMetadata
import app.diagnostics.DiagnosticsCoordinator
import app.dispatch2.SuffixFileFilter
import geometry.DensityScope
import geometry.OffsetValue
import geometry.PositionValue
import incident.AnrIncident
import mapping.MetadataMapper
import metadata.IncidentMetadata
import reporting.AppLogicUtils
import app.reporting.ComposeKeyEvent
import repository.AnrIncidentRepository
import app.diagnostics5.SdkHelper
import threaddump.SessionValidator
import app.threaddump.TraceFilenameFilter
import app.threaddump.TraceMigrator
import app.util2.CoreHelpers
import java.io.File
import java.io.FileInputStream
import kotlin.Pair
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class j0_2(
    val caseIndex: Int,
    val target: Any?,
    val extra: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (caseIndex) {

        0 -> {
                val event = (o as ComposeKeyEvent).keyEvent
                val device = event.device
                // The event is only handled when it comes from a non-virtual device that reports
                // the D-pad source and mapKeyAction yields 2; anything else, including a null
                // device, returns false.
                if (device == null ||
                    !device.supportsSource(InputDevice.SOURCE_DPAD) ||
                    device.isVirtual ||
                    !CoreHelpers.intsEqual(AppLogicUtils.mapKeyAction(event), 2)
                ) {
                    return false
                }
                val manager = target as androidx.compose.ui.focus.k_2
                // The first matching G0.a check wins, and each arrow key hands a fixed code to k
                // (up 5, down 6, left 3, right 4) and returns k's result.
                return if (G0.a(KeyEvent.KEYCODE_DPAD_UP, event)) {
                    manager.k(5)
                } else if (G0.a(KeyEvent.KEYCODE_DPAD_DOWN, event)) {
                    manager.k(6)
                } else if (G0.a(KeyEvent.KEYCODE_DPAD_LEFT, event)) {
                    manager.k(3)
                } else if (G0.a(KeyEvent.KEYCODE_DPAD_RIGHT, event)) {
                    manager.k(4)
                } else if (G0.a(KeyEvent.KEYCODE_DPAD_CENTER, event)) {
                    (extra as D0_2).c_4?.a()
                    true
                } else {
                    false
                }
            }

        1 -> {
                // The incoming argument is ignored; each call builds a fresh layout-package j0_2
                // bound to case 1 with the same holder and callback.
                return androidx.compose.foundation.layout.j0_2(
                    1,
                    target as androidx.compose.runtime.f0_2,
                    extra as ComposeLayoutCallback,
                )
            }

        2 -> {
                val raw = (o as OffsetValue).packedValue
                val dx = OffsetValue.getX(raw)
                val svc = target as DensityScope
                // Both coordinates go through toPx separately before packTwoInts combines them
                // into one packed value, so the holder receives a PositionValue rather than the
                // original OffsetValue.
                val packed = AppLogicUtils.packTwoInts(svc.toPx(dx), svc.toPx(OffsetValue.getY(raw)))
                val wrapper = PositionValue(packed)
                val holder = extra as androidx.compose.runtime.f0_2
                holder.setValue(wrapper)
                return Unit
            }

        3 -> {
                (target as androidx.compose.runtime.z_2).q(o)
                // The value always reaches q first; the bucket is optional and a null one is just
                // skipped.
                val bucket = extra as androidx.compose.runtime.collection.a_2?
                bucket?.add(o)
                return Unit
            }

        4 -> {
                // Order matters: target sees the value before extra, and an exception from target
                // stops extra from running.
                val deferred = target as Function1<Any?, Any?>
                deferred.invoke(o)
                (extra as Function1<Any?, Any?>).invoke(o)
                return Unit
            }

        5 -> {
                val key = o as String
                val value = extra as Ref.ObjectRef<*>
                // The token is read from the ref at call time, so its latest assignment is used; a
                // null element makes the cast throw before anything is saved.
                val vo = AuthTokensVO(
                    value.element as AccessToken,
                    key,
                )
                val target = target as AuthTokenStore
                target.save(vo)
                return Unit
            }

        6 -> {
                val trigger = o as RequestResponse
                val target = target as DiagnosticsCoordinator
                val options = target.metadata as MetadataMapper
                val meta = extra as JSONObject
                // The mapper gets the JSON and the response as a Pair; a null result means nothing
                // is handed to the cache.
                val metadata = options.map(Pair(meta, trigger)) as CrashMetadata?
                if (metadata != null) {
                    (target.cache as CrashCache).accept(metadata)
                }
                return Unit
            }

        else -> {
                val origin = o as SessionValidator.MigratableSession
                val archive = extra as Context
                val trig = target as TraceMigrator
                val sessionDir = origin.directory
                // The search takes the first entry accepted by TraceFilenameFilter(1), then the
                // first file inside it accepted by SuffixFileFilter(1); listFiles returning null
                // at either step ends the chain with null, and any thrown exception is captured by
                // runCatching rather than escaping.
                val found = runCatching {
                    sessionDir.listFiles(TraceFilenameFilter(1))
                        ?.firstOrNull()
                        ?.listFiles(SuffixFileFilter(1))
                        ?.firstOrNull()
                }
                // A captured failure goes to selectFallbackOnError with this message and null as
                // the fallback.
                val path = SdkHelper.selectFallbackOnError(
                    "ANRs-V2 -> Error while searching for validated trace file",
                    found,
                    null,
                ) as File?
                if (path != null) {
                    val config = trig.config
                    val isBackground = origin.isBackground
                    // Because && binds tighter than ||, background sessions need isEnabled and
                    // foreground ones need isForegroundEnabled; otherwise the found trace is left
                    // untouched and null is returned.
                    if (isBackground && config.isEnabled() || !isBackground && config.isForegroundEnabled()) {
                        // Turn the session's trace file into an ANR incident and store it
                        val created = runCatching {
                            val state: State? = TraceMigrator.readState(sessionDir)
                            AppLogicUtils.sendStateEvent(state)
                            AppLogicUtils.clearStateEntry(state, 16)
                            // The screenshot lookup only runs when a state was read; with no state
                            // the incident is created with a null name.
                            val name = state?.let {
                                AppLogicUtils.findReproScreenshot(it, trig.storage, 16)
                            }
                            val incident = AnrIncident.Factory.create(
                                archive,
                                FileInputStream(path),
                                state,
                                IncidentMetadata.Provider.get(),
                                sessionDir.name,
                                name,
                                isBackground,
                            )
                            incident.status = 1
                            // The trace is renamed before the incident is stored, and the failure
                            // check below renames it too, so a rename to trace-mig.txt is
                            // attempted whether or not creation succeeds.
                            SdkHelper.rename(path, "trace-mig.txt")
                            incident.version = "v2"
                            AnrIncidentRepository.insert(incident)
                            SdkHelper.log("ANRs-V2 -> Session " + sessionDir.name + " migrated")
                            incident
                        }
                        if (created.exceptionOrNull() != null) {
                            SdkHelper.rename(path, "trace-mig.txt")
                        }
                        // A successful run returns the stored incident; a failure is reported with
                        // this message and null is the fallback.
                        return SdkHelper.selectFallbackOnError(
                            "ANRs-V2 -> Error while creating Anr incident.",
                            created,
                            null,
                        ) as AnrIncident?
                    }
                    return null
                }
                return null
            }
    }
}
}
