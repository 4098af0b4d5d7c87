/*
 * Stores five untyped slots whose meaning depends on which constructor filled them, and each
 * public member reads them back with casts that suit one particular constructor's layout.
 * persistNetworkLog writes a network log row for a session. It then copies attributes stored under
 * the log's own id onto the new row's id, up to a per-trace cap, and trims old logs per session
 * and overall. retrieveCrash loads crash metadata and runs a task built from it. value lazily
 * obtains and caches a ViewModel, and get assembles a ResultSupplier from five providers. The
 * casts assume the matching layout, so calling a member on an instance built another way risks a
 * ClassCastException.
 */
package app.diagnostics

import android.content.ContentValues
import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.compose.foundation.text.j0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.activity.contract.ErrorLogger
import apm.NetworkLog as NetworkLogEntry
import app.apm.attributes.AttributeStoreHolder
import app.apm.storage.StorageAccessor
import app.clock.Clock
import app.clock.ElapsedClockFactory
import app.clock.WallClockFactory
import app.welsaria.SdkLogger
import app.executor.BackgroundExecutor
import app.crash.CrashMetadataCallback
import app.crash.store.CrashCacheHandler
import app.debug.DebugEventStore
import app.di2.InjectableProvider
import app.diagnostics5.SdkHelper
import app.dispatch4.NetworkConfig
import app.dispatch4.NetworkConfigFactory
import app.dispatch4.ThrottlePolicyFactory
import app.exec.TaskRunner
import app.executor.ExecutorIdentifier
import app.mapping2.SdkCore
import app.prefs.ConfigurationHolder
import app.prefs.ConfigurationHolderImpl
import app.results.ResultLogger
import app.sessions.SessionHandler
import app.state.FlowMetrics
import app.storage.StorageHolder
import app.tasks.RetryPolicy
import app.tasks.RetryPolicyFactory
import app.tasks.ThrottlePolicy
import crash.request.CacheExecutor
import java.util.concurrent.ExecutorService
import javax.inject.Provider
import kotlin.Lazy
import locale.LeaveBalancesBinding
import reflect.ReflectContainer

/**
 * Serves as an InjectableProvider and as a Lazy; the constructor used decides which of
 * persistNetworkLog, retrieveCrash, value or get can run against the stored slots.
 */
class DiagnosticsCoordinator : InjectableProvider, Lazy<Any?> {

    /**
     * This field and the four below are untyped slots. persistNetworkLog reads the StorageAccessor
     * layout, retrieveCrash the crash layout, value the producer layout and get the factory
     * layout; the first constructor fills a further arrangement.
     */
    @JvmField
    val cacheHandler: Any?

    @JvmField
    val storeHandler: Any?

    @JvmField
    val executor: Any?

    @JvmField
    val metadataHandler: Any?

    @JvmField
    var auxiliary: Any? = null

    /**
     * Fills the slots with storage, flow metrics, configuration and an error logger, and unlike
     * the other layouts puts an executor into auxiliary.
     */
    constructor(
        storage: StorageHolder?,
        flowMetrics: FlowMetrics?,
        configuration: ConfigurationHolderImpl?,
        logger: ErrorLogger?
    ) {
        this.cacheHandler = storage
        this.storeHandler = flowMetrics
        this.executor = configuration
        this.metadataHandler = logger
        // The executor comes from BackgroundExecutor under the name "ApmExperiments"; auxiliary
        // thus holds an executor here rather than a logger, callback, ViewModel or provider.
        val singleThreadExecutor = BackgroundExecutor.getReturnableSingleThreadExecutor("ApmExperiments")
        auxiliary = singleThreadExecutor
    }

    /**
     * This is the layout persistNetworkLog expects: log storage, attribute storage, configuration
     * limits and flow metrics, with the SdkCore logger in auxiliary that persistNetworkLog later
     * casts to ErrorLogger.
     */
    constructor(
        cacheHandler: StorageAccessor?,
        attributeStore: AttributeStoreHolder?,
        configuration: ConfigurationHolderImpl?,
        flowMetrics: FlowMetrics?
    ) {
        auxiliary = SdkCore.logger()
        this.cacheHandler = cacheHandler
        this.storeHandler = attributeStore
        this.executor = configuration
        this.metadataHandler = flowMetrics
    }

    /**
     * Crash layout: retrieveCrash casts cacheHandler to CrashCacheHandler and storeHandler to
     * CacheExecutor, while auxiliary keeps the metadata callback.
     */
    constructor(
        cacheHandler: CrashCacheHandler,
        executorIdentifier: ExecutorIdentifier?,
        executorService: ExecutorService?,
        debugEventStore: DebugEventStore?,
        crashMetadataCallback: CrashMetadataCallback
    ) {
        this.cacheHandler = cacheHandler
        this.storeHandler = executorIdentifier
        this.executor = executorService
        this.metadataHandler = debugEventStore
        auxiliary = crashMetadataCallback
    }

    /**
     * Producer layout for value. auxiliary stays null here, so isInitialized reports false until
     * the first read of value caches a ViewModel.
     */
    constructor(
        modelClass: kotlin.jvm.internal.e_2?,
        storeProducer: Function0<*>?,
        factoryProducer: Function0<*>?,
        extrasProducer: Function0<*>?
    ) {
        this.cacheHandler = modelClass
        this.storeHandler = storeProducer
        this.executor = factoryProducer
        this.metadataHandler = extrasProducer
    }

    /**
     * Factory layout for get. Both clock slots are taken from the InstanceHolder singletons rather
     * than from the arguments, and all five slots are later cast to Provider.
     */
    constructor(
        networkConfigFactory: NetworkConfigFactory?,
        retryPolicyFactory: RetryPolicyFactory?,
        throttlePolicyFactory: ThrottlePolicyFactory?
    ) {
        val wallClock = WallClockFactory.InstanceHolder.instance
        val elapsedClock = ElapsedClockFactory.InstanceHolder.instance
        this.cacheHandler = wallClock
        this.storeHandler = elapsedClock
        this.executor = networkConfigFactory
        this.metadataHandler = retryPolicyFactory
        auxiliary = throttlePolicyFactory
    }

    /**
     * Inserts one row into apm_network_log, moves pending attributes onto it, reports the addition
     * to FlowMetrics and then applies the session limit and the overall limit. Every database step
     * is skipped when the matching holder has no database.
     */
    fun persistNetworkLog(networkLog: NetworkLogEntry, session: SessionHandler) {
        // With no FlowMetrics in metadataHandler the whole method does nothing, so no row is
        // written and no trimming happens.
        if ((metadataHandler as FlowMetrics?) != null) {
            val logStore = cacheHandler as StorageAccessor
            // The session id is read once and is used both for the row's session_id and for the
            // per-session trim below.
            val sessionId = session.id
            val database = logStore.database
            val result: Long
            // Without a database, result becomes -1. That skips the attribute merge, and because
            // -1 is not greater than zero it also skips the limits.
            if (database != null) {
                val db = database.openDatabase()
                val values = ContentValues()
                // Optional text fields are put only when non-null, so absent ones are simply left
                // out of the inserted values.
                if (networkLog.startTime != null) {
                    values.put("start_time", networkLog.startTime)
                }
                if (networkLog.url != null) {
                    values.put("url", networkLog.url)
                }
                if (networkLog.method != null) {
                    values.put("method", networkLog.method)
                }
                if (networkLog.requestContentType != null) {
                    values.put("request_content_type", networkLog.requestContentType)
                }
                if (networkLog.responseContentType != null) {
                    values.put("response_content_type", networkLog.responseContentType)
                }
                if (networkLog.errorMessage != null) {
                    values.put("error_message", networkLog.errorMessage)
                }
                if (networkLog.responseBody != null) {
                    values.put("radio", networkLog.responseBody)
                }
                if (networkLog.carrier != null) {
                    values.put("carrier", networkLog.carrier)
                }
                val graphQlQueryName = networkLog.graphQlQueryName
                if (graphQlQueryName != null) {
                    values.put("graph_ql_query_name", graphQlQueryName)
                }
                val grpcMethodName = networkLog.grpcMethodName
                if (grpcMethodName != null) {
                    values.put("grpc_method_name", grpcMethodName)
                }
                val serverSideErrorMessage = networkLog.serverSideErrorMessage
                if (serverSideErrorMessage != null) {
                    values.put(
                        "server_side_error_message",
                        serverSideErrorMessage
                    )
                }
                // Numeric fields are always written; attempts is stored under the
                // client_side_error_code column.
                values.put("duration", networkLog.totalDuration)
                values.put("response_code", networkLog.responseCode)
                values.put("client_side_error_code", networkLog.attempts)
                values.put("request_body_size", networkLog.requestBodySize)
                values.put("response_body_size", networkLog.responseBodySize)
                if (networkLog.errorMessage != null) {
                    values.put("error_message", networkLog.errorMessage)
                }
                if (networkLog.responseBody != null) {
                    values.put("radio", networkLog.responseBody)
                }
                if (networkLog.carrier != null) {
                    values.put("carrier", networkLog.carrier)
                }
                // Stored as an integer flag: isCompleted true gives 1, false gives 0.
                values.put("executed_on_background", if (networkLog.isCompleted) 1 else 0)
                values.put("user_modified", networkLog.isCached)
                if (networkLog.networkLatencySpans != null) {
                    values.put(
                        "network_latency_spans",
                        networkLog.networkLatencySpans
                    )
                }
                // Unlike the optional text fields, the five trace columns are always present in
                // the values, written as explicit NULL when the log has nothing for them.
                if (networkLog.isRedirected == null) {
                    values.putNull("is_w3c_trace_id_captured")
                } else {
                    values.put(
                        "is_w3c_trace_id_captured",
                        networkLog.isRedirected
                    )
                }
                if (networkLog.w3cTraceIdPid == null) {
                    values.putNull("w3c_trace_id_pid")
                } else {
                    values.put("w3c_trace_id_pid", networkLog.w3cTraceIdPid)
                }
                if (networkLog.w3cTraceIdTimestamp == null) {
                    values.putNull("w3c_trace_id_timestamp")
                } else {
                    values.put(
                        "w3c_trace_id_timestamp",
                        networkLog.w3cTraceIdTimestamp
                    )
                }
                if (networkLog.generatedW3cTraceId == null) {
                    values.putNull("generated_w3c_trace_id")
                } else {
                    values.put(
                        "generated_w3c_trace_id",
                        networkLog.generatedW3cTraceId
                    )
                }
                if (networkLog.capturedW3cTraceId == null) {
                    values.putNull("captured_w3c_trace_id")
                } else {
                    values.put(
                        "captured_w3c_trace_id",
                        networkLog.capturedW3cTraceId
                    )
                }
                values.put("session_id", sessionId)
                // The value returned by the insert becomes the trace id for every attribute row
                // written below; -1 marks a failed write.
                result = db.insert("apm_network_log", values)
                synchronized(db) {}
            } else {
                result = -1L
            }
            if (result != -1L) {
                // Label for the limit warning: method GET with url u gives "[GET] u".
                val str = "[" + networkLog.method + "] " + networkLog.url
                val attributeStore = storeHandler as AttributeStoreHolder
                val id = networkLog.id
                // Pending attributes are looked up by networkLog.id, the log's own id, and not by
                // the new row id in result.
                val attrDatabase = attributeStore.database
                // Attributes recorded for the trace before its log row existed
                val attrPrefs: ArrayMap<String, String?>?
                if (attrDatabase != null) {
                    attrPrefs = ArrayMap()
                    // The id is bound as a string argument for the trace_id placeholder.
                    val values = arrayOf("" + id)
                    val db = attrDatabase.openDatabase()
                    var cursor: Cursor? = null
                    // On a RuntimeException the failure is logged twice and attrPrefs keeps
                    // whatever rows were read before it; finally closes the cursor on every path.
                    try {
                        cursor = db.query(
                            "dangling_apm_network_traces_attributes",
                            null,
                            "trace_id = ?",
                            values,
                            null
                        )
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                attrPrefs.put(
                                    cursor.getString(cursor.getColumnIndex("attribute_key")),
                                    cursor.getString(cursor.getColumnIndex("attribute_value"))
                                )
                            }
                            cursor.close()
                        }
                    } catch (runtimeException: RuntimeException) {
                        attributeStore.logger.log(
                            "Failed to get attributes: " + runtimeException.message,
                            runtimeException
                        )
                        SdkHelper.logFailure(
                            0,
                            "Failed to get attributes due to: " + runtimeException.message,
                            runtimeException
                        )
                    } finally {
                        cursor?.close()
                    }
                } else {
                    // With no attribute database, nothing is merged and the method goes straight
                    // to the limits.
                    attrPrefs = null
                }
                if (attrPrefs != null) {
                    // Each pending entry is applied to the new row id in result, one key at a
                    // time.
                    for (attrEntry in attrPrefs.entries) {
                        val key = attrEntry.key
                        val attrValue = attrEntry.value
                        val a3 = logStore.database
                        // A null pending value deletes that key from the trace instead of storing
                        // it.
                        if (attrValue == null) {
                            if (a3 != null) {
                                a3.openDatabase().delete(
                                    "apm_network_traces_attributes",
                                    "trace_id = ? AND attribute_key = ?",
                                    arrayOf("" + result, key)
                                )
                            }
                        } else {
                            val logger = logStore.logger
                            val attrsMap: ArrayMap<String, String?>
                            // The trace's current attributes are queried again for every entry, so
                            // keys inserted earlier in this loop count toward the cap for later
                            // ones.
                            if (a3 != null) {
                                attrsMap = ArrayMap()
                                val traceIdArg = arrayOf("" + result)
                                val db = a3.openDatabase()
                                var attrsCursor: Cursor? = null
                                try {
                                    attrsCursor = db.query(
                                        "apm_network_traces_attributes",
                                        null,
                                        "trace_id = ?",
                                        traceIdArg,
                                        null
                                    )
                                    if (attrsCursor != null) {
                                        while (attrsCursor.moveToNext()) {
                                            attrsMap.put(
                                                attrsCursor.getString(attrsCursor.getColumnIndex("attribute_key")),
                                                attrsCursor.getString(attrsCursor.getColumnIndex("attribute_value"))
                                            )
                                        }
                                        attrsCursor.close()
                                    }
                                } catch (runtimeException: RuntimeException) {
                                    logger.log("Failed to get attributes", runtimeException)
                                    SdkHelper.logFailure(
                                        0, "DB execution a sql failed: " + runtimeException.message,
                                        runtimeException
                                    )
                                } finally {
                                    attrsCursor?.close()
                                }
                            } else {
                                attrsMap = ArrayMap()
                            }
                            // An existing key is overwritten in place, which leaves the attribute
                            // count unchanged and so never meets the cap.
                            if (attrsMap[key] != null) {
                                if (a3 != null) {
                                    val db = a3.openDatabase()
                                    val values = ContentValues()
                                    values.put("attribute_value", attrValue)
                                    db.update(
                                        "apm_network_traces_attributes", values,
                                        "trace_id = ? AND attribute_key= ?",
                                        arrayOf("" + result, key)
                                    )
                                }
                            } else {
                                val preferences = SdkCore.settings().preferences
                                // The cap defaults to 5 when preferences are missing or lack
                                // NETWORK_LOGS_ATTRIBUTES_COUNT. For example, with cap 5 and a
                                // trace already holding 5 keys, a sixth new key is only logged and
                                // not stored.
                                var attributesCount = 5
                                if (preferences != null) {
                                    attributesCount = preferences.getInt("NETWORK_LOGS_ATTRIBUTES_COUNT", 5)
                                }
                                // New attributes are refused once the trace holds the configured maximum
                                if (attrsMap.size == attributesCount) {
                                    // The $s1, $s2 and $s3 placeholders become the key, the
                                    // "[method] url" label and the cap.
                                    logger.log(
                                        "Trace attribute \"\$s1\" wasn't added to \"\$s2\". Max allowed trace attributes reached. Please note that you can add up to \"\$s3\" attributes to the same trace."
                                            .replace("\$s1", key).replace("\$s2", str).replace("\$s3", "" + attributesCount)
                                    )
                                } else if (a3 != null) {
                                    val values2 = ContentValues()
                                    values2.put("trace_id", result)
                                    values2.put("attribute_key", key)
                                    values2.put("attribute_value", attrValue)
                                    a3.openDatabase().insert("apm_network_traces_attributes", values2)
                                }
                            }
                        }
                    }
                }
            }
            (auxiliary as ErrorLogger).logEvent(4)
            // Limits run only after a row id above zero. FlowMetrics hears of the addition before
            // any removal is reported.
            if (result > 0L) {
                (metadataHandler as FlowMetrics).onNetworkLogAdded(session.id)
                val str2 = session.id
                val i = (executor as ConfigurationHolder).sessionNetworkLogsLimit()
                val sessionLogsStore = cacheHandler as StorageAccessor
                val a7 = sessionLogsStore.database
                // Keeps only the newest logs of this session
                val deleteCount: Int
                if (a7 != null) {
                    // The session id fills both placeholders and the limit goes in as text for
                    // LIMIT. With limit 3 and session rows having log_id 1 to 5, rows 1 and 2 are
                    // deleted and deleteCount is 2.
                    val args = arrayOf(str2, str2, i.toString())
                    val db = a7.openDatabase()
                    deleteCount = db.delete(
                        "apm_network_log",
                        "session_id = ? AND log_id NOT IN (SELECT log_id FROM apm_network_log where session_id = ? ORDER BY log_id DESC LIMIT ?)",
                        args
                    )
                    synchronized(db) {}
                } else {
                    deleteCount = -1
                }
                // FlowMetrics is told about removals only when the session delete actually removed
                // rows; a missing database gives -1 and is not reported.
                if (deleteCount > 0) {
                    (metadataHandler as FlowMetrics).onNetworkLogsRemoved(
                        deleteCount, session.id
                    )
                }
                // The overall limit covers every session. With networkLogsLimit 100, only the 100
                // highest log_id rows in the table survive.
                val totalLimit = (executor as ConfigurationHolder).networkLogsLimit()
                val allLogsStore = cacheHandler as StorageAccessor
                val b = allLogsStore.database
                if (b != null) {
                    // The limit is concatenated into the SQL text rather than bound as an
                    // argument.
                    val str3 =
                        "delete from apm_network_log where log_id not in ( select log_id from apm_network_log order by log_id desc limit " + totalLimit + " )"
                    val db = b.openDatabase()
                    db.execSQL(str3)
                    synchronized(db) {}
                }
            }
        }
    }

    /**
     * Loads crash metadata for the id and, when found, builds and runs a crash task on the spot in
     * the current thread.
     */
    fun retrieveCrash(id: String) {
        // runCatching captures any exception, including a failed cast of a slot. A null metadata
        // result does not throw; it only logs an error under the IBG-CR tag.
        val result = runCatching {
            (cacheHandler as CrashCacheHandler).retrieveCrashMetadata(id, TaskRunner.Singletons.getDefault())
                ?.also { metadata ->
                    val task = (storeHandler as CacheExecutor).buildCrashTask(
                        id,
                        metadata,
                        TaskRunner.Singletons.getDefault(),
                        j0_2(6, this, metadata)
                    ) as Runnable?
                    task?.run()
                }
                ?: run {
                    val str = "Something went wrong retrieving crash with id $id"
                    SdkLogger.logError("IBG-CR", str)
                    Unit
                }
        }
        // Both the captured result and a message naming the id go to ResultLogger.logIfFailure.
        ResultLogger.logIfFailure(result, "Something went wrong retrieving crash with id $id", true)
    }

    /**
     * Lazy ViewModel lookup. The first read invokes the three producers, and later reads return
     * the object cached in auxiliary.
     */
    override val value: Any?
        get() {
            var viewModel = auxiliary as ViewModel?
            if (viewModel == null) {
                // The store, factory and extras producers run only on this first read, when no
                // ViewModel is cached yet.
                val store = (storeHandler as Function0<*>).invoke() as ViewModelStore
                val factory = (executor as Function0<*>).invoke() as ViewModelProvider.Factory
                val extras = (metadataHandler as Function0<*>).invoke() as CreationExtras
                val provider = LeaveBalancesBinding(store, factory, extras)
                val modelClass = cacheHandler as ReflectContainer
                // A class without a qualified name, such as a local or anonymous class, makes the
                // read throw IllegalArgumentException and leaves the cache empty.
                val canonicalName = modelClass.qualifiedName()
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key uses the same DefaultKey prefix as androidx ViewModelProvider, followed
                // by the class's qualified name.
                viewModel = provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
                auxiliary = viewModel
            }
            return viewModel
        }

    /**
     * True once value has cached a ViewModel, and also whenever a constructor has already filled
     * auxiliary with something.
     */
    override fun isInitialized(): Boolean = auxiliary != null

    /**
     * Every call asks each of the five providers for one object and constructs a ResultSupplier
     * from the two clocks, the network config, the retry policy and the throttle policy.
     */
    override fun get(): Any {
        val wallClock = (cacheHandler as Provider<*>).get() as Clock
        val elapsedClock = (storeHandler as Provider<*>).get() as Clock
        val networkConfig = (executor as Provider<*>).get() as NetworkConfig
        val retryPolicy = (metadataHandler as Provider<*>).get() as RetryPolicy
        val throttlePolicy = (auxiliary as Provider<*>).get() as ThrottlePolicy
        return ResultSupplier(
            wallClock,
            elapsedClock,
            networkConfig,
            retryPolicy,
            throttlePolicy
        )
    }
}
