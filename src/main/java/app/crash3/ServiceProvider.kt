/*
 * Gathers static helpers for crash reporting and app-launch tracing, plus a supplier whose
 * behaviour is picked by an integer type. The companion's file helpers wrap java.io.File calls in
 * Result, turning a false return into a logged IllegalArgumentException failure. Its timing
 * helpers turn launch-stage details into string maps of microsecond values, and buildErrorJson and
 * buildStateMap shape data for JSON payloads. An instance built with a type code is handed out as
 * a ResultSupplier: invoke() switches on that code to build or fetch one object, and run() clears
 * pending screen-capture state.
 */
package app.crash3

import app.binding.ViewTextScanner
import app.welsaria.EncryptedFileFilter
import app.core.Holder
import app.mapping2.ResultSupplier
import app.mapping2.SdkCore
import app.repro2.FileUtils
import app.session.SessionBase
import app.diagnostics.SessionUtils
import app.sync2.ThrowingRunnable
import app.ixdador.NativeMilaTiaHandler
import app.tracing.TraceProvider
import app.tracedata.MilaTiaData
import app.reporting.SdkServiceFactory
import app.prefs.PrefsHolder
import app.singleton.Timestamped
import app.screens.ActivityTracker
import app.callback3.ScreenLoadingCallbackFactory
import app.tokenmapping.TokenMappingConfigs
import apm.AppLaunchStageDetails
import apm.LifecycleStage
import app.dispatch.AppLaunchConfig
import app.util2.CoroutineIntrinsics
import app.task.FeatureManager
import app.analysis.TaskHandle
import app.lanvalin.BugUploader
import app.capture.PreferenceFactory
import app.compat.ColorCompat
import app.featureflags.FeatureFlagsMapper
import app.flows.ReproStepsHolder
import app.flows.ReproStepsProcessor
import app.flowtasks.TaskHandler
import app.format.ItemFormatter
import app.launchmodel.LaunchTimingModel
import app.network.TokenHolder
import app.storage.CrashStateHelper
import app.time.TimeUnitHolder
import androidx.core.graphics.ColorUtils
import com.google.android.material.resources.MaterialAttributes
import com.google.crypto.tink.aead.logFailureWithDefaultTag
import com.instabug.library.model.State
import android.content.Context
import android.graphics.Color
import android.view.View
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.internal.resumeCancellableWith
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The type code is fixed at construction and is read only by invoke(); codes without their own
 * branch there fall through to TraceProvider.instance.
 */
open class ServiceProvider(@JvmField val type: Int) : ThrowingRunnable, ResultSupplier {
    companion object {
        /**
         * Lazily filled by getInstance7 and returned on every later call.
         */
        @JvmField
        var instance: ServiceProvider? = null

        @JvmField
        var primary: ServiceProvider? = null

        /**
         * File.mkdirs() returns false when the directory already exists, so an existing directory
         * yields a failed Result here, not a success. Callers must treat failure as "not created
         * by this call", not always as an error.
         */
        @JvmStatic
        fun createDirectories(file: File): Result<Unit> {
            val result = runCatching {
                if (!file.mkdirs()) {
                    throw IllegalArgumentException("Couldn't create directory")
                }
            }

            // Failure is logged before it is returned, so callers get both the log line and the
            // Result.
            result.logFailureWithDefaultTag("Failure while creating directory (mkdirs)")

            return result
        }

        /**
         * Starts the given suspend function as a coroutine on receiver, reporting to completion,
         * and runs it through its dispatcher with a Unit resume.
         */
        @JvmStatic
        fun runBlockingSafely(
            function: Function2<*, *, *>,
            receiver: AbstractCoroutine<*>,
            completion: AbstractCoroutine<*>
        ) {
            try {
                CoroutineIntrinsics.intercepted(
                    CoroutineIntrinsics.createCoroutineUnintercepted(receiver, completion, function)
                ).resumeCancellableWith(Result.success(Unit), null)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        /**
         * Returns the same File only when it exists on disk; missingOrNull below is its exact
         * inverse.
         */
        @JvmStatic
        fun existingOrNull(file: File): File? {
            return file.takeIf { it.exists() }
        }

        @JvmStatic
        fun missingOrNull(file: File): File? {
            return file.takeIf { !it.exists() }
        }

        /**
         * Formats only the time of day, in the default locale and time zone, with milliseconds
         * after a colon. For example, 3723004 ms in a UTC zone gives "01:02:03:004"; the date part
         * is dropped.
         */
        @JvmStatic
        fun formatTimestamp(timestamp: Long): String {
            return SimpleDateFormat(
                "HH:mm:ss:SSS",
                Locale.getDefault()
            ).format(
                Date().apply {
                    time = timestamp
                }
            )
        }

        /**
         * A file with no parent path, such as a bare name, yields null, not a reference.
         */
        @JvmStatic
        fun createPathReference(file: File): SessionBase? {
            return file.parentFile?.let { parent ->
                SessionBase(parent, file.name, 0)
            }
        }

        /**
         * Puts first in the high 32 bits and second in the low 32. The mask on second stops sign
         * extension: packLongs(1, -1) gives 0x00000001FFFFFFFF, whereas without the mask the -1
         * would set all 64 bits.
         */
        @JvmStatic
        fun packLongs(first: Int, second: Int): Long {
            return ((first.toLong() shl 32) or (second.toLong() and 0xFFFFFFFFL))
        }

        @JvmStatic
        fun stripBrackets(text: String): String {
            return text.replace("[", "").replace("]", "")
        }

        /**
         * Writes into the model only when both stages are present; if either is null the model
         * keeps its earlier values. Start time comes from the start stage, and duration spans from
         * the start stage's start to the end stage's end.
         */
        @JvmStatic
        fun applyStageTimings(
            model: LaunchTimingModel,
            startStage: AppLaunchStageDetails?,
            endStage: AppLaunchStageDetails?
        ) {
            if (startStage != null && endStage != null) {
                model.startTimeStampMicro = startStage.stageStartTimeStampMicro
                model.durationMicro = endStage.stageEndTimeMicro - startStage.stageStartTimeMicro
            }
        }

        /**
         * Creates the shared instance with type 21 on first call. That code has no branch of its
         * own in invoke(), so it resolves to TraceProvider.instance.
         */
        @JvmStatic
        fun getInstance7(): ServiceProvider {
            return instance ?: ServiceProvider(21).also {
                instance = it
            }
        }

        /**
         * A missing ACTIVITY_START entry gives "0" for both its start timestamp and its duration.
         * Otherwise the duration is end minus start, for example start 1000 and end 1750 give
         * "750".
         */
        @JvmStatic
        fun buildActivityTimings(
            events: Map<LifecycleStage, AppLaunchStageDetails?>,
            launchConfig: AppLaunchConfig
        ): HashMap<String, String> {
            val timings = HashMap<String, String>()
            val activityStart = events[LifecycleStage.ACTIVITY_START]

            timings["ac_on_st_mus_st"] =
                (activityStart?.stageStartTimeStampMicro ?: 0L).toString()
            timings["ac_on_st_mus"] = (
                    activityStart?.let {
                        it.stageEndTimeMicro - it.stageStartTimeMicro
                    } ?: 0L
                    ).toString()

            // The "eal_mus" key is only present for early launches, and its value is always "0"
            // here.
            if (launchConfig.isEarly) {
                timings["eal_mus"] = "0"
            }

            return timings
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            return if (value < min) min else if (value > max) max else value
        }

        @JvmStatic
        fun convertTimeUnit(
            value: Long,
            sourceUnit: TimeUnitHolder,
            targetUnit: TimeUnitHolder
        ): Long {
            return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
        }

        @JvmStatic
        fun saveLastFetchTime(timestamp: Long) {
            PrefsHolder.instance()?.let { prefs ->
                prefs.primary?.run {
                    putLong("announcements_last_fetch_time", timestamp)
                    apply()
                }
            }
        }

        /**
         * Builds on buildActivityTimings and adds the ACTIVITY_CREATION start and duration with
         * the same rules, so the returned map holds both stages' keys.
         */
        @JvmStatic
        fun buildCreationTimings(
            events: Map<LifecycleStage, AppLaunchStageDetails?>,
            launchConfig: AppLaunchConfig
        ): HashMap<String, String> {
            val timings = buildActivityTimings(events, launchConfig)
            val activityCreation = events[LifecycleStage.ACTIVITY_CREATION]

            timings["ac_on_c_mus_st"] =
                (activityCreation?.stageStartTimeStampMicro ?: 0L).toString()
            timings["ac_on_c_mus"] = (
                    activityCreation?.let {
                        it.stageEndTimeMicro - it.stageStartTimeMicro
                    } ?: 0L
                    ).toString()

            return timings
        }

        /**
         * File.createNewFile() returns false when the file already exists, so an existing file
         * gives a failed Result. IOException and SecurityException thrown by the call are also
         * captured by runCatching and logged.
         */
        @JvmStatic
        fun createNewFileOrFail(file: File): Result<Unit> {
            val result = runCatching {
                if (!file.createNewFile()) {
                    throw IllegalArgumentException("Couldn't create new file")
                }
            }

            result.logFailureWithDefaultTag(
                "Failure while creating new file"
            )

            return result
        }

        /**
         * File.delete() returns false for a missing file or a non-empty directory; both come back
         * as a failed, logged Result.
         */
        @JvmStatic
        fun deleteFileOrFail(file: File): Result<Unit> {
            val result = runCatching {
                if (!file.delete()) {
                    throw IllegalArgumentException("Couldn't delete file/directory")
                }
            }

            result.logFailureWithDefaultTag("Failure while deleting file/directory")

            return result
        }

        @JvmStatic
        fun deleteRecursivelyOrFail(file: SessionBase): Result<Unit> {
            val result = runCatching {
                if (!file.deleteRecursively()) {
                    throw IllegalArgumentException(
                        "Couldn't delete file/directory recursively"
                    )
                }
            }

            result.logFailureWithDefaultTag(
                "Failure while deleting file/directory recursively"
            )

            return result
        }

        /**
         * Each set mask bit replaces an argument with its default. Bit 1 forces ", " as separator
         * and bit 0x20 drops the transform. Example: list [1, null, "a"] with mask 1 gives "1,
         * null, a", since a null item is appended as the text "null".
         */
        @JvmStatic
        fun joinListToString(list: List<*>, separator: String, transform: ItemFormatter?, mask: Int): String {
            var actualSeparator = separator
            var actualTransform = transform
            // Bits of mask select the default separator and the default (absent) transform
            if ((mask and 1) != 0) {
                actualSeparator = ", "
            }
            if ((mask and 0x20) != 0) {
                actualTransform = null
            }
            val builder = StringBuilder()
            builder.append("")
            val size = list.size
            var count = 0
            for (index in 0 until size) {
                val item = list[index]
                // count is incremented before the check, so the separator goes before every item
                // except the first; an empty list yields "".
                if (++count > 1) {
                    builder.append(actualSeparator)
                }
                if (actualTransform != null) {
                    // The transform's result is cast to CharSequence, so a transform must return
                    // text for this call to succeed.
                    builder.append(actualTransform.invoke(item) as CharSequence)
                } else if (item == null || item is CharSequence) {
                    builder.append(item as CharSequence?)
                } else if (item is Char) {
                    builder.append(item)
                } else {
                    builder.append(item.toString())
                }
            }
            builder.append("")
            return builder.toString()
        }

        @JvmStatic
        fun createSingleDirectory(file: SessionBase): Result<Unit> {
            val result = runCatching {
                if (!file.mkdir()) {
                    throw IllegalArgumentException("Couldn't create directory")
                }
            }

            result.logFailureWithDefaultTag("Failure while creating directory (mkdir)")

            return result
        }

        /**
         * Produces a JSON object with has_error, the exception class name, and, when present, a
         * size-limited message and stack trace. Any JSONException while filling it gives an empty
         * object.
         */
        @JvmStatic
        fun buildErrorJson(e: Throwable): JSONObject {
            val stacktraceStringWriter = StringWriter()
            e.printStackTrace(PrintWriter(stacktraceStringWriter))

            // Above this byte size, the trace is cut to whole lines. Each line counts its UTF-8
            // bytes plus one for the newline, lines are kept until the running total would pass
            // the limit, and "..." marks the cut.
            val maxByteSize = 224000
            val stacktraceString = stacktraceStringWriter.toString()
                .let { fullStackTrace ->
                    if (fullStackTrace.toByteArray().size > maxByteSize) {
                        StringBuilder().let { stringBuilder ->
                            var bytesCounter = 0

                            for (line in fullStackTrace.split("\n")) {
                                bytesCounter += line.toByteArray(StandardCharsets.UTF_8).size + 1

                                if (bytesCounter > maxByteSize) {
                                    break
                                } else {
                                    stringBuilder.appendLine(line)
                                }
                            }

                            stringBuilder.append("...").toString()
                        }
                    } else fullStackTrace
                }
                .takeIf { e.stackTrace.isNotEmpty() }

            // A message longer than this many bytes keeps only its first 24000 bytes, decoded back
            // to a string, followed by "...".
            val maxMessageByteSize = 24000
            val message = e.message?.run {
                val messageBytes = toByteArray()

                if (messageBytes.size > maxMessageByteSize) {
                    String(
                        messageBytes,
                        0,
                        maxMessageByteSize
                    ) + "..."
                } else {
                    this
                }
            }
            val exceptionType = e.javaClass.name

            return try {
                JSONObject().apply {
                    put("has_error", true)
                    message?.let {
                        put(
                            "exception.message",
                            it
                        )
                    }
                    put("exception.type", exceptionType)
                    stacktraceString?.let {
                        put(
                            "exception.stack_trace",
                            it
                        )
                    }
                }
            } catch (jsonException: JSONException) {
                JSONObject()
            }
        }

        /**
         * Returns defaultColor when the attribute doesn't resolve. A non-zero resourceId is looked
         * up as a color resource; otherwise the attribute's inline data is used as the color.
         */
        @JvmStatic
        fun resolveThemeColor(context: Context, attributeResId: Int, defaultColor: Int): Int {
            val typedValue = MaterialAttributes.resolve(context, attributeResId)
            if (typedValue != null) {
                val color = typedValue.resourceId
                if (color != 0) return ColorCompat.getColor(context, color)
                return typedValue.data
            }
            return defaultColor
        }

        /**
         * Unlike resolveThemeColor there is no default: resolveOrThrow throws when the attribute
         * is missing and passes the view's canonical class name for its message.
         */
        @JvmStatic
        fun resolveViewColor(view: View, attrId: Int): Int {
            val context = view.context
            val typedValue = MaterialAttributes.resolveOrThrow(
                view.context,
                attrId,
                view.javaClass.canonicalName
            )
            val colorRes = typedValue.resourceId
            return if (colorRes != 0) {
                ColorCompat.getColor(context, colorRes)
            } else typedValue.data
        }

        /**
         * Indices 0 to 26 each map to a fixed one-character string; any other index, including a
         * negative one, gives "".
         */
        @JvmStatic
        fun indexToSymbol(index: Int): String {
            return when (index) {
                0 -> "P"
                1 -> "Ā"
                2 -> "ā"
                3 -> "Ă"
                4 -> "ă"
                5 -> "Ą"
                6 -> "ą"
                7 -> "Ć"
                8 -> "ć"
                9 -> "Ĉ"
                10 -> "ĉ"
                11 -> "Ċ"
                12 -> "ċ"
                13 -> "Č"
                14 -> "č"
                15 -> "Ď"
                16 -> "ď"
                17 -> "Đ"
                18 -> "đ"
                19 -> "Ē"
                20 -> "ē"
                21 -> "Ĕ"
                22 -> "ĕ"
                23 -> "Ė"
                24 -> "ė"
                25 -> "Ę"
                26 -> "ę"
                else -> ""
            }
        }

        /**
         * Looks up Looper by reflection, so it answers false instead of failing where the Android
         * class or its method is absent. Exceptions other than the four caught ones propagate to
         * the caller.
         */
        @JvmStatic
        fun isMainLooperAvailable(): Boolean {
            return try {
                val looperClass = Class.forName("android.os.Looper")
                val getMainLooperMethod = looperClass.getDeclaredMethod("getMainLooper")
                getMainLooperMethod.invoke(null) != null
            } catch (ignored: ClassNotFoundException) {
                false
            } catch (ignored: NoSuchMethodException) {
                false
            } catch (ignored: IllegalAccessException) {
                false
            } catch (ignored: InvocationTargetException) {
                false
            }
        }

        @JvmStatic
        fun isDarkColor(color: Int): Boolean {
            // Color 0 always gives false; any other color gives true exactly when its relative
            // luminance is above 0.5.
            return color != 0 && ColorUtils.calculateLuminance(color) > 0.5
        }

        /**
         * Scales the foreground's own alpha by the factor and composites the result over the
         * background. For example, an opaque foreground with alpha 0.5 gets alpha round(127.5) =
         * 128 before blending.
         */
        @JvmStatic
        fun applyAlphaToColor(alpha: Float, background: Int, foreground: Int): Int {
            return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(
                    foreground,
                    Math.round(
                        Color.alpha(foreground) * alpha
                    )
                ), background
            )
        }

        /**
         * Ensures the crash-reports directory and a .nomedia marker exist, then returns the path
         * prefix_incidentId inside it. The report file itself is not created, and any failure
         * while creating the marker is ignored.
         */
        @JvmStatic
        fun crashReportFile(ctx: Context, prefix: String, incidentId: String): File {
            val base = CrashStateHelper.getCrashDir(ctx)
            val dir = File(base, "crash-reports")
            if (!dir.exists()) dir.mkdirs()
            try {
                val nomedia = File(dir, ".nomedia")
                if (!nomedia.exists()) {
                    nomedia.createNewFile()
                }
            } catch (t: Throwable) {
            }
            val name = "${prefix}_$incidentId"
            return File(dir, name)
        }

        @JvmStatic
        fun createTimestampedTextFile(dir: File, prefix: String): File {
            // Only builds the path and creates nothing on disk. Two calls with the same prefix in
            // the same millisecond return the same name.
            return File(dir, prefix + "_" + System.currentTimeMillis() + ".txt")
        }

        /**
         * Mode 0 drops "ff" and null-keyed entries. Mode 1 rewrites "ff" as a JSON object. Mode 2
         * folds "ff" items into "experiments". Any other mode keeps all entries with non-null
         * keys. A missing list gives an empty map, and for duplicate keys associate keeps the last
         * value.
         */
        @JvmStatic
        fun buildStateMap(mode: Int, entries: ArrayList<State.StateEntry>?): Map<String, Any?> {
            return when (mode) {
                0 -> {
                    entries?.filter { it.getKey() != "ff" }
                        ?.filter { it.getKey() != null }
                        ?.associate { it.getKey()!! to it.getValue() }
                        ?: emptyMap()
                }

                1 -> {
                    val list = entries?.toMutableList()
                    // Only the first "ff" entry is removed. Its replacement is added at the end,
                    // so with duplicate keys the converted value is the one the map keeps.
                    val ffEntry = list?.firstOrNull { it.getKey() == "ff" }
                    if (ffEntry != null && list != null) {
                        list.remove(ffEntry)
                        // Assumes the "ff" value is a JSONArray; any other type makes this cast
                        // throw ClassCastException.
                        val stringSetArray = ffEntry.getValue() as JSONArray
                        val featureFlagsObject = FeatureFlagsMapper.toJsonObject(stringSetArray)
                        list.add(State.StateEntry("ff", featureFlagsObject))
                    }
                    list?.associate { it.getKey()!! to it.getValue() }
                        ?: emptyMap()
                }

                2 -> {
                    val list = entries?.toMutableList()
                    val ffEntry = list?.firstOrNull { it.getKey() == "ff" }
                    if (ffEntry != null && list != null) {
                        list.remove(ffEntry)
                        // When an experiments entry already exists, each mapped flag is appended
                        // to its JSONArray in place, so the caller's array object is changed too.
                        val experimentsEntry = list.firstOrNull { it.getKey() == "experiments" }
                        if (experimentsEntry != null) {
                            val ffJsonArray = ffEntry.getValue() as JSONArray
                            for (i in 0 until ffJsonArray.length()) {
                                val ffItem = ffJsonArray.getJSONObject(i)
                                val mappedFfItem = SdkServiceFactory.toExperimentString(ffItem)
                                (experimentsEntry.getValue() as JSONArray).put(mappedFfItem)
                            }
                        } else {
                            val ffJsonArray = ffEntry.getValue() as JSONArray
                            val mappedFfArray = JSONArray()
                            for (i in 0 until ffJsonArray.length()) {
                                val ffItem = ffJsonArray.getJSONObject(i)
                                val mappedFfItem = SdkServiceFactory.toExperimentString(ffItem)
                                mappedFfArray.put(mappedFfItem)
                            }
                            // With no experiments entry, a new one holding only the mapped flags
                            // is added, and the original "ff" entry stays removed.
                            list.add(State.StateEntry("experiments", mappedFfArray))
                        }
                    }
                    list?.filter { it.getKey() != null }
                        ?.associate { it.getKey()!! to it.getValue() }
                        ?: emptyMap()
                }

                else -> {
                    entries?.filter { it.getKey() != null }
                        ?.associate { it.getKey()!! to it.getValue() }
                        ?: emptyMap()
                }
            }
        }

        /**
         * Collects the incident's screenshots, then turns the resulting URI path into a path
         * relative to the given file's directory. The trailing slash is added so the prefix ends
         * on a directory boundary. The second value is the collection's succeeded flag.
         */
        @JvmStatic
        fun prepareScreenshotPair(ctx: Context, incidentId: String, file: File, screenshotsDir: File): Pair<String, Boolean?> {
            val pair = FileUtils.collectScreenshots(ctx, screenshotsDir, incidentId)
            val screenshotPath = pair.uri?.path
            val encryptedPath = EncryptedFileFilter.toRelativePath(ctx, screenshotPath, "${file.absolutePath}/")
            return encryptedPath to pair.succeeded
        }

        /**
         * Picks the app token in three cases. The state's own token is used when set. A present
         * state without a token falls back to the session default. A null state uses the token
         * from TokenMappingConfigs.
         */
        @JvmStatic
        fun applyStateHeader(pendingRequest: BugUploader.RequestBuilder, state: State?) {
            val appToken = if (state?.appToken != null) {
                state.appToken
            } else if (state?.appToken == null && state != null) {
                SessionUtils.getDefaultInstance().fallbackToken
            } else {
                TokenMappingConfigs.getMappedAppToken2()
            }
            pendingRequest.header = TokenHolder(appToken, 1)
        }
    }

    /**
     * Each call builds a new object, except type 15, which reads a shared value, and type 16,
     * which can reuse a cached processor. Unknown codes return TraceProvider.instance.
     */
    override fun invoke(): Any? {
        return when (type) {
            13 -> SdkServiceFactory.getOrCreateCache()
            14 -> SdkServiceFactory.getFlowExecutor()
            15 -> {
                // The holder is used as its own lock so the timestamped value is read consistently
                // with writers that lock the same object.
                val lock = SdkCore.getTimestampedHolder()
                synchronized(lock) {
                    lock.timestamped as Timestamped?
                }
            }

            16 -> {
                // Double-checked creation. The weak reference is read first without a lock, then
                // re-read under the SdkCore class lock so concurrent callers build at most one
                // processor while it stays reachable.
                val ref = SdkServiceFactory.pendingSessionRef
                var session: Any? = if (ref != null) ref.get() else null
                if (session == null) {
                    synchronized(SdkCore::class.java) {
                        val localRef = SdkServiceFactory.pendingSessionRef

                        session = if (localRef != null) localRef.get() else null
                        if (session == null) {
                            session = null
                            val core = SdkServiceFactory.getCoreConfig()
                            // A processor is built only when both the core and APM configs are
                            // available; otherwise session stays null and this call returns null
                            // without caching.
                            if (core != null) {
                                val apm = SdkServiceFactory.getApmConfig()
                                val flowId = apm?.let {
                                    ViewTextScanner(
                                        "startFlow",
                                        SdkCore.getApmConfigurationProvider(),
                                        it,
                                        SdkCore.getApmLogger()
                                    )
                                }
                                if (flowId != null) {
                                    val logger = SdkCore.getApmLogger()
                                    val activeRefLogger = SdkCore.getApmLogger()
                                    val activeRef = Holder(activeRefLogger, 6)
                                    val taskRefLogger = SdkCore.getApmLogger()
                                    val taskRef = TaskHandler(taskRefLogger)
                                    // A type-15 supplier is passed in, so the processor can read
                                    // the current timestamped value on demand.
                                    val fireflyLimits = ServiceProvider(15)
                                    val store = SdkServiceFactory.getFlowStore(core)
                                    session = ReproStepsProcessor(
                                        core,
                                        logger,
                                        flowId,
                                        activeRef,
                                        taskRef,
                                        fireflyLimits,
                                        store
                                    )
                                }
                            }
                            if (session != null) {
                                // Only a weak reference is cached, so the processor is rebuilt on
                                // a later call once no one else holds it.
                                SdkServiceFactory.pendingSessionRef = WeakReference(session as Any)
                            }
                        }
                    }
                }
                session as ReproStepsHolder?
            }

            19 -> {
                val executor = SdkCore.getSingleThreadExecutor("screen-loading-executor")
                ScreenLoadingCallbackFactory(
                    executor,
                    SdkServiceFactory(18),
                    SdkCore.getApmConfigurationProvider(),
                    SdkCore.getApmLogger()
                )
            }

            27 -> NativeMilaTiaHandler(
                ActivityTracker.getInstance(),
                SdkCore.getSingleThreadExecutor("ui-traces-ordered-executor"),
                SdkCore.getApmConfigurationProvider(),
                TraceProvider.traceStore(),
                SdkCore.getApmLogger(),
                MilaTiaData()
            )

            else -> TraceProvider.instance
        }
    }

    /**
     * Does nothing unless screen-capture callbacks are set. If a pending task is still reachable
     * it gets a null result, and the state reference is then replaced with a fresh one holding
     * null.
     */
    override fun run() {
        val callbacks = PreferenceFactory.screenCaptureCallbacks
        if (callbacks != null) {
            val manager = callbacks as FeatureManager
            val taskRef = manager.pending
            if (taskRef != null && taskRef.get() != null) {
                (taskRef.get() as TaskHandle).onResult(null)
            }
            manager.stateRef = AtomicReference<Any?>(null)
        }
    }
}
