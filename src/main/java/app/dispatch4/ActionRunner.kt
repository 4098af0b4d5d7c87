/*
 * Stores and reloads events in SQLite, accepts job vacancies, reads and writes preferences that
 * may be encrypted, identifies users, and runs several other single-use callbacks, all from one
 * class. Each instance holds three captured values in owner, primary and secondary, and each
 * interface method casts them to the types it needs. The action number picks the body inside apply
 * and run. The write path of apply fills transport_contexts, events, event_payloads and
 * event_metadata. Its read path (action 8) rebuilds events from those rows and joins chunked
 * payloads in sequence_num order.
 */
package app.dispatch4

import I7.B_2
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import androidx.fragment.app.l_2
import androidx.transition.j_2
import callbacks.EmitterCallback
import com.dynatrace.android.agent.u_2
import com.dynatrace.android.agent.w_2
import com.symezo.frontlinemobile.feature.admin.viewmodel.EmitterErrorHandler
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsSubmissionActivity
import com.symezo.frontlinemobile.service.ActivitiesResultHandler
import com.symezo.frontlinemobile.service.CallbackConsumer
import com.symezo.frontlinemobile.service.FunctionConsumer
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.service.ProfessionalGrowthService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.google.android.datatransport.runtime.scheduling.persistence.n_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import java.util.Arrays
import java.util.Collections
import jobs.JobListingStore
import jobs.VacancyStore
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.json.JSONException
import org.json.JSONObject
import util.DateFormatter

/** Unchecked cast whose target type is taken from the call site. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.cast(): T = this as T

/**
 * Each interface method reads its inputs from owner, primary and secondary using casts that fit
 * only the constructor call meant for that callback. If values are passed in a different slot
 * order, a ClassCastException is thrown only when the callback fires, not at construction.
 */
class ActionRunner(
    @JvmField val owner: Any?,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    /** Selects the callback body for members shared by several callbacks. */
    @JvmField val action: Int,
) : K2.a_2.a_3<Any?>, J7.e_2, Y.d_2.a_2, u_2.a_2, Ob.e_2<Any?>, Kb.d_2, Ob.c_2<Any?, Any?>, Kb.r_2<Any?>,
    n_2.a_2<Any?, Any?>, Continuation<Any?, Any?>, OnSuccessListener<Any?>, J7.d_2<Any?> {

    /**
     * Puts the transition in primary and the completion runnable in secondary and leaves owner
     * null, so a() takes the cancel-then-complete branch.
     */
    constructor(transition: j_2, completion: l_2) : this(null, transition, completion, 2)

    /**
     * Swaps the last two arguments: the transport context goes to primary, and the caller's
     * secondary value stays in secondary, where apply and c() read it as the output list or the
     * event.
     */
    constructor(store: n_2, secondary: Any?, transportContext: D2.n_2, action: Int) :
        this(store, transportContext, secondary, action)

    /**
     * If owner holds a Runnable, only that runs. Otherwise the transition is cancelled before the
     * completion runnable runs.
     */
    override fun a() {
        val cancelRunnable = owner as Runnable?
        if (cancelRunnable == null) {
            (primary as j_2).cancel()
            (secondary as Runnable).run()
        } else {
            cancelRunnable.run()
        }
    }

    override fun accept(result: Any?) {
        val service = owner as JobulatorService
        val vacancyId = primary as String
        val jobListing = secondary as JobListing
        VacancyStore.removeVacancy(vacancyId)
        JobListingStore.jobListings?.add(jobListing)
        val date = jobListing.startDate.toDate()
        // A listing whose start instant equals the current date's instant passes the >= check and
        // is added to the filtered list. A listing with an earlier start is kept only in the full
        // list.
        if (date >= service.dateService.currentDate().toDate()) {
            JobListingStore.filteredJobListings?.add(jobListing)
        }
        // The whole listing collection is reindexed after each accept. This step is skipped when
        // jobListings is null.
        JobListingStore.jobListings?.let { service.indexJobListings(it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        when (action) {
            4 -> {
                val activity = owner as TimeSheetsSubmissionActivity
                val response = primary as TokenResponseVO
                val startDate = secondary as LocalDate
                val timeSheetService = activity.timeSheetService
                val date = startDate.toDate()
                // The 0L and false arguments are passed unchanged for every call made through
                // action 4.
                return timeSheetService.fetchWeekSummary(response, date, 0L, false)
            }

            // Action 8 turns each row of the events cursor into a persisted event and appends it
            // to the list in secondary. Columns are read by index (0 id, 1 transport name, 4
            // encoding, 5 inline payload, 7 inline flag), so the query must select them in that
            // order.
            8 -> {
                val cursor = input as Cursor
                val store = owner as n_2
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val inline = cursor.getInt(7) != 0
                    val builder = D2.c_2.a_2()
                    builder.f = HashMap<String, String>()
                    // A null transport name aborts the whole read with NullPointerException, and
                    // rows added before it stay in the list.
                    builder.a = cursor.getString(1) ?: throw NullPointerException("Null transportName")
                    builder.d = cursor.getLong(2)
                    builder.e = cursor.getLong(3)

                    if (inline) {
                        val encodingName = cursor.getString(4)
                        // A null encoding column falls back to n_2.m instead of building an
                        // encoding from a name.
                        val encoding = if (encodingName == null) n_2.m else A2.c_2(encodingName)
                        val payload = cursor.getBlob(5)
                        builder.c(D2.h_2(encoding, payload))
                    } else {
                        val encodingName = cursor.getString(4)
                        val encoding = if (encodingName == null) n_2.m else A2.c_2(encodingName)
                        // Non-inline payloads are read from event_payloads, filtered by this
                        // event's id and ordered by sequence_num, so the chunks come back in the
                        // order they were written.
                        val payloadCursor = store.f().query(
                            "event_payloads",
                            arrayOf("bytes"),
                            "event_id = ?",
                            arrayOf(id.toString()), null, null, "sequence_num"
                        )
                        // Payload rows are stored in chunks; join them in sequence order.
                        val bytes = try {
                            // Reads the chunks in two passes: the first collects them and sums
                            // their sizes, and the second copies each one at a running offset. For
                            // example, chunks of 3 and 2 bytes give a 5-byte array with the second
                            // chunk at offset 3. No rows gives an empty array.
                            val chunks = ArrayList<ByteArray>()
                            var totalLength = 0
                            while (payloadCursor.moveToNext()) {
                                val chunk = payloadCursor.getBlob(0)
                                chunks.add(chunk)
                                totalLength += chunk.size
                            }
                            val joined = ByteArray(totalLength)
                            var offset = 0
                            for (i in 0 until chunks.size) {
                                val chunk = chunks[i]
                                System.arraycopy(chunk, 0, joined, offset, chunk.size)
                                offset += chunk.size
                            }
                            joined
                        } finally {
                            // The cursor is closed even if reading a chunk throws, so it does not
                            // stay open while later rows are read.
                            payloadCursor.close()
                        }
                        builder.c(D2.h_2(encoding, bytes))
                    }

                    // Columns 6 and 8 to 11 are optional and are set only when non-null, so the
                    // builder keeps its own values for missing columns.
                    if (!cursor.isNull(6)) {
                        builder.b = cursor.getInt(6)
                    }
                    if (!cursor.isNull(8)) {
                        builder.g = cursor.getInt(8)
                    }
                    if (!cursor.isNull(9)) {
                        builder.h = cursor.getString(9)
                    }
                    if (!cursor.isNull(10)) {
                        builder.i = cursor.getBlob(10)
                    }
                    if (!cursor.isNull(11)) {
                        builder.j = cursor.getBlob(11)
                    }
                    val event = builder.b()
                    val transportContext = primary as D2.n_2
                    val persisted = com.google.android.datatransport.runtime.scheduling.persistence.b_2(
                        id,
                        transportContext,
                        event
                    )
                    (secondary as MutableList<Any?>).add(persisted)
                }
                // Results are collected in the list from secondary, so this branch returns null.
                return null
            }

            else -> {
                // Any other action writes one event. When the database is full it rejects the
                // event and returns -1. Otherwise it reuses or inserts the transport context,
                // inserts the event row, its payload chunks and its metadata, and returns the new
                // event id.
                val database = input as SQLiteDatabase
                val store = owner as n_2
                val pageCount = store.f().compileStatement("PRAGMA page_count").simpleQueryForLong()
                // Database size in bytes is page_size times page_count. For example, 4096-byte
                // pages times 2500 pages gives 10,240,000 bytes, which is compared against
                // config.e().
                val storageSize = store.f().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val config = store.f
                val maxStorageSize = config.e()
                val event = secondary as D2.i_2
                val result: Long
                // At or above the limit the event is not written: store.c receives 1 and
                // CACHE_FULL with the transport name, and -1 is returned without touching any
                // table.
                if (storageSize >= maxStorageSize) {
                    store.c(1L, G2.c_2.a_2.CACHE_FULL, event.k())
                    result = -1L
                } else {
                    val transportContext = primary as D2.n_2
                    // An existing context row is reused, so repeated events for one context do not
                    // add rows. A new row starts with next_request_ms 0.
                    val existingContextId = n_2.g(database, transportContext)
                    val contextId: Long
                    if (existingContextId != null) {
                        contextId = existingContextId
                    } else {
                        val contentValues = ContentValues()
                        contentValues.put("backend_name", transportContext.b())
                        contentValues.put("priority", M2.a_2.a(transportContext.d()))
                        contentValues.put("next_request_ms", 0)
                        // The extras column is written as Base64 text with default flags, and only
                        // when extras are present.
                        if (transportContext.c() != null) {
                            contentValues.put(
                                "extras",
                                Base64.encodeToString(transportContext.c(), 0)
                            )
                        }
                        contextId = database.insert("transport_contexts", null, contentValues)
                    }

                    val maxBlobSize = config.d()
                    val payload = event.d().b
                    // A payload of up to maxBlobSize bytes, inclusive, stays in the events row. A
                    // larger payload leaves an empty array there and is stored in event_payloads.
                    val inline = payload.size <= maxBlobSize

                    val contentValues = ContentValues()
                    contentValues.put("context_id", contextId)
                    contentValues.put("transport_name", event.k())
                    contentValues.put("timestamp_ms", event.e())
                    contentValues.put("uptime_ms", event.l())
                    contentValues.put("payload_encoding", event.d().a.a)
                    contentValues.put("code", event.c())
                    contentValues.put("num_attempts", 0)
                    contentValues.put("inline", inline)
                    contentValues.put("payload", if (inline) payload else ByteArray(0))
                    contentValues.put("product_id", event.i())
                    contentValues.put("pseudonymous_id", event.j())
                    contentValues.put("experiment_ids_clear_blob", event.f())
                    contentValues.put("experiment_ids_encrypted_blob", event.g())
                    // The returned row id is the key that links the payload chunk rows and
                    // metadata rows below.
                    val eventId = database.insert("events", null, contentValues)
                    if (!inline) {
                        // Payloads larger than one row are split across event_payloads rows.
                        val chunkCount = Math.ceil(payload.size.toDouble() / maxBlobSize).toInt()
                        // For example, a 2500-byte payload with maxBlobSize 1000 gives ceil(2.5) =
                        // 3 chunks covering bytes 0 to 1000, 1000 to 2000 and 2000 to 2500.
                        // Sequence numbers start at 1, matching the ascending sequence_num order
                        // used when the chunks are read back.
                        for (sequence in 1..chunkCount) {
                            val chunk = Arrays.copyOfRange(
                                payload,
                                (sequence - 1) * maxBlobSize,
                                Math.min(sequence * maxBlobSize, payload.size)
                            )
                            val chunkValues = ContentValues()
                            chunkValues.put("event_id", eventId)
                            chunkValues.put("sequence_num", sequence)
                            chunkValues.put("bytes", chunk)
                            database.insert("event_payloads", null, chunkValues)
                        }
                    }

                    // Each metadata entry becomes its own event_metadata row, and both key and
                    // value are cast to String.
                    for (entry in Collections.unmodifiableMap(event.b()).entries) {
                        val metadataValues = ContentValues()
                        metadataValues.put("event_id", eventId)
                        metadataValues.put("name", entry.key as String)
                        metadataValues.put("value", entry.value as String)
                        database.insert("event_metadata", null, metadataValues)
                    }
                    result = eventId
                }
                return result
            }
        }
    }

    /**
     * Revokes the token using the authorization from primary and the value in secondary. The
     * result reaches the emitter through EmitterCallback with selector 29.
     */
    override fun b(emitter: Sb.a_2.a_3) {
        val service = owner as JobulatorService
        val authorization = primary as String
        service.jobulatorAPI.revokeAeosopToken(authorization, secondary as String?)
            .v(EmitterCallback(emitter, 29))
    }

    override fun c(): Any? {
        val scheduler = owner as I2.b_2
        val eventStore = scheduler.d
        val event = secondary as D2.i_2
        val transportContext = primary as D2.n_2
        // The event store call runs before scheduler.a is given the context and 1, and the method
        // always returns null.
        eventStore.N(transportContext, event)
        scheduler.a.a(transportContext, 1)
        return null
    }

    /**
     * Requests activities for the whole month containing owner's date: in a 30-day month the range
     * runs from day 1 to day 30. The current UTC time is sent as the timestamp.
     */
    override fun d(emitter: io.reactivex.internal.operators.single.b_2.a_2<Any?>) {
        val localDate = owner as LocalDate
        val service = primary as ProfessionalGrowthService
        val tokenResponseVO = secondary as TokenResponseVO
        val firstDay = localDate.dayOfMonth().withMinimumValue()
        val lastDay = localDate.dayOfMonth().withMaximumValue()
        // Throws when dateService has not been initialised.
        service.dateService
        val now = LocalDateTime.now(DateTimeZone.UTC)
        val headerValue = service.networkHeaderManager.headerValue()
        // A missing header value is sent as an empty string instead of null.
        val header = headerValue ?: ""
        val startDate = DateFormatter.formatDate(firstDay!!, "yyyy-MM-dd")!!
        val endDate = DateFormatter.formatDate(lastDay!!, "yyyy-MM-dd")!!
        val timestamp = DateFormatter.formatDateTimeUs(now, "yyyy-MM-dd'T'HH:mm:ss'Z'")!!
        val request = service.professionalGrowthAPI
            .getActivitiesInDateRange(
                service.userProductsService.authorizationHeader(tokenResponseVO),
                header,
                startDate,
                endDate,
                timestamp
            )
            .g(Yb.a_2.b)
            .d(Yb.a_2.a)
        // Success results go to ActivitiesResultHandler along with the month's first day, and
        // errors reach the same emitter through EmitterErrorHandler.
        val resultHandler = ActivitiesResultHandler(service, firstDay, emitter)
        val onSuccess = FunctionConsumer(resultHandler, 14)
        val errorHandler = EmitterErrorHandler(emitter, 5)
        request.e(onSuccess, CallbackConsumer(errorHandler, 8))
    }

    /**
     * Builds a JSON event from the throwable and tags it with the name and has_exception true. If
     * building it throws JSONException, an empty object is sent instead, without the name.
     */
    override fun e(agent: com.dynatrace.agent.b_2) {
        val throwable = owner as Throwable?
        val name = primary as String?
        var event: JSONObject
        try {
            event = b7.b_2.n(throwable)
            event.put("name", name)
            event.put("has_exception", true)
            q1.c_2.b("errorExceptionEvent: $event")
        } catch (e: JSONException) {
            q1.c_2.a()
            event = JSONObject()
        }
        agent.a(event, w_2.c.a(), 0L, a7.a_2.u(secondary as j1.a_2), true, null)
    }

    /**
     * Hands the fetched container to the handler's static a, together with owner, primary and the
     * subscriber.
     */
    override fun onSuccess(result: Any?) {
        val subscriber = secondary as RolloutsStateSubscriber
        val container = result as ConfigContainer
        RolloutsStateSubscriptionsHandler.a(
            owner as RolloutsStateSubscriptionsHandler,
            primary.cast(),
            subscriber,
            container
        )
    }

    /**
     * Action 12 writes a preference and encrypts it when the state is ENABLED. Action 13 reads one
     * and decrypts it. Any other action hands off to the executor.
     */
    override fun run(): Any? {
        when (action) {
            12 -> {
                val editor = primary as d9.e_2
                B_2.g()
                val encryptionState = B_2.d()
                val enabled = I7.b_2.ENABLED
                val value = owner as String?
                val key = secondary as String?
                val prefsEditor = editor.a
                if (encryptionState == enabled) {
                    val encrypted = w8.a_2.c(1, value)
                    // If encryption returns null, the plain value is stored, so the write still
                    // happens.
                    if (encrypted != null) {
                        prefsEditor.putString(key, encrypted)
                    } else {
                        prefsEditor.putString(key, value)
                    }
                } else {
                    prefsEditor.putString(key, value)
                }
                // Returns the same editor that was passed in.
                return editor
            }

            13 -> {
                val preferences = owner as d9.g_2
                val key = primary as String?
                val defaultValue = secondary as String?
                var value = preferences.a.getString(key, defaultValue)
                B_2.g()
                if (B_2.d() == I7.b_2.ENABLED) {
                    // The default value is decrypted too when it is returned. A null decryption
                    // result keeps the raw stored value.
                    val decrypted = w8.a_2.a(1, value)
                    if (decrypted != null) {
                        value = decrypted
                    }
                }
                return value
            }

            else -> {
                val executor = owner as g8.b_2
                val errorMessage = primary as String
                // executor.g() is called before executor.d receives the message and the value in
                // secondary.
                executor.g()
                return executor.d(errorMessage, secondary.cast())
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val firstTask = primary
        val secondTask = secondary
        // The completed task is passed last, after the two tasks captured in primary and
        // secondary.
        return ConfigRealtimeHttpClient.b(
            owner as ConfigRealtimeHttpClient,
            firstTask.cast(),
            secondTask.cast(),
            task.cast()
        )
    }

    override fun run_2() {
        val userName = owner as String?
        val email = primary as String?
        val userId = secondary as String?
        val hasId = (c9.a_2.n_3.value as Ba.l_2).b(userId)
        val hasEmail = (c9.a_2.o_3.value as Ba.l_2).b(email)
        // When neither the id check nor the email check passes, the method only logs and changes
        // no state.
        if (!hasId && !hasEmail) {
            Ea.a_2.e("IBG-Core", "Empty email and Empty Id, Can't identify user")
        } else {
            var identifier: String? = null
            val trimmedEmail = email?.trim()
            val trimmedId = userId?.trim()
            // Returns early, changing nothing, when Ba.k_2.o() is true, the trimmed id equals
            // Ba.k_2.b and the trimmed email matches the current one ignoring case.
            if (Ba.k_2.o()) {
                val sameId = trimmedId != null && trimmedId == Ba.k_2.b
                va.a_2.g()
                val currentEmail = va.a_2.e()
                val sameEmail = trimmedEmail != null && trimmedEmail.equals(currentEmail, ignoreCase = true)
                // Already identified as this user.
                if (sameId && sameEmail) {
                    return
                }
            }
            if (Ba.k_2.o()) {
                Ba.k_2.b(false)
            }
            if (hasEmail && trimmedEmail != null) {
                Ba.k_2.i(trimmedEmail)
            }
            Ba.k_2.j(userName)
            // The trimmed id takes priority. Without an id, the identifier is Ea.a_2.h of the
            // trimmed email with D2.a_2.r().s appended.
            if (hasId) {
                identifier = trimmedId
            } else if (trimmedEmail != null) {
                identifier = Ea.a_2.h(StringBuilder(trimmedEmail).append(D2.a_2.r().s).toString())
            }
            if (identifier != null) {
                // Actions are queued with g in the order shown and started with s(). a9.e_2 is
                // added only when Ba.k_2.p() is false, and Ba.k_2.b is updated after queuing.
                val executor = Ja.d_2.f("user-actions-executor")
                val actions = L.b_2(executor)
                actions.g(a9.d_2(identifier, 2))
                actions.g(a9.d_2(identifier, 0))
                actions.g(a9.f(identifier, 1))
                actions.g(a9.g_2(identifier))
                actions.g(a9.f(identifier, 0))
                actions.g(a9.h_2())
                if (!Ba.k_2.p()) {
                    actions.g(a9.e_2())
                }
                actions.s()
                Ba.k_2.b = identifier
            }
            // Ba.k_2.e gets the trimmed email only when the CRASHES_CUSTOM_IDENTIFIED_EMAIL flag
            // is DISABLED. This happens even when no identifier was built.
            if (L7.f.g("CRASHES_CUSTOM_IDENTIFIED_EMAIL") == I7.b_2.DISABLED) {
                Ba.k_2.e(trimmedEmail)
            }
            // Every call that gets past the empty check submits Ba.g_2(0) to the same named
            // executor.
            Ja.d_2.f("user-actions-executor").execute(Ba.g_2(0))
        }
    }
}
