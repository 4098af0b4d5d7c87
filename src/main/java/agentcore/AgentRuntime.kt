/*
 * Builds and holds the object graph of the agent: StorageModule storage and preference stores, an
 * HTTP call factory, report queuing and fetching, and startup tracking tied to the Application.
 * Property initializers run before init, so scope, database and the wrapped context already exist
 * when init wires everything else from them. The companion's stop tears down in a fixed order:
 * first communication, then the database connection under its write lock, and last the coroutine
 * scope.
 */
package agentcore

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.binding.ViewTextScanner
import app.onboarding.TaggedHandler
import app.crash3.ServiceFactory
import app.crash3.ServiceProvider
import app.dispatch2.SwitchThunk
import app.dispatch3.CallbackDispatcher2
import app.lambdas.DispatchingCallback
import app.logging.Log2
import app.net.Durations
import app.queue.ReportQueue
import app.reporting.ReportFetcher
import app.reporting.ReturnState
import app.sessions.SessionHandler
import app.startup.StartupMonitor
import app.startup.StartupTracker
import app.state.DefaultValueHolder
import app.storage.StorageModule
import app.tags.SourceTag
import app.time.TimeProvider
import app.tracking.StringMapper
import app.tracking.TimedStringMapper
import app.util.arrays.ListUpdates
import app.state.ValueHolder
import app.version.ConfigProvider
import com.dynatrace.agent.c_2
import com.dynatrace.agent.communication.e_2
import com.dynatrace.agent.communication.q_2
import com.dynatrace.agent.storage.db.p_2
import com.dynatrace.agent.storage.preference.d_2
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.E_2
import kotlinx.coroutines.cancel
import okhttp3.Call
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.g_2

/**
 * The Context parameter must be an Application because init casts it. The property named context
 * is not this parameter but a TaggedHandler that wraps it.
 */
class AgentRuntime(
    config: ViewTextScanner,
    mixedConfig: com.dynatrace.android.agent.mixed.b_2,
    call: Call.Factory?,
    context: Context,
    configProvider: ConfigProvider
) {
    val lifecycle: TaggedHandler
    val communicatorValue: e_2
    val recordingController: c_2
    val replayFlusher: g_2
    val listUpdates: ListUpdates
    val rumEventDispatcher: com.dynatrace.agent.b_2

    /**
     * One scope is shared by the storage module, communicatorValue and recordingController; stop
     * cancels it.
     */
    val scope = CoroutineScope(Dispatchers.b)

    val database = StorageModule(context, scope)
    /**
     * Inside init, the bare name context still means the constructor parameter, which shadows this
     * property. Only this.context, passed to ReportFetcher, refers to the wrapper.
     */
    val context = TaggedHandler(context)

    init {
        val DatabaseMigrationHelper = p_2(database.database.m())
        // Both preference wrappers read the same StorageModule.properties[0] delegate; only this
        // first read is cast to DataStore<Preferences>? before wrapping.
        val store = database.store.getValue(context, StorageModule.properties[0])
        val preferenceStorage = d_2(store as DataStore<Preferences>?)
        val store1 = database.store.getValue(context, StorageModule.properties[0])
        val bStorage = com.dynatrace.agent.storage.preference.b_2(store1)
        // These casts throw ClassCastException if the config fields hold other types.
        val items = config.items as String
        val contextValue = config.context as String
        val aStorage = com.dynatrace.agent.storage.db.a_2(contextValue, items)
        // Starts out holding false as its default, and is shared by the session handler and the
        // event dispatcher.
        val flagHolder = DefaultValueHolder<Boolean>()
        flagHolder.value = ValueHolder.Default(false)
        val sessionHandler = SessionHandler(mixedConfig, preferenceStorage, flagHolder, 2)
        val timeProvider = config.views as TimeProvider
        val version = config.sink as String
        // A factory passed in by the caller is used as is. Only null builds a new OkHttp client,
        // with one 10 second value and two 15 second values run through Durations.toMillis.
        val callFactory: Call.Factory = call
            ?: OkHttpClient.Builder().apply {
                TimeUnit.SECONDS.let {
                    r = Durations.toMillis(10L, it)
                    t = Durations.toMillis(15L, it)
                    s = Durations.toMillis(15L, it)
                }
            }.build()
        val versionMapper = StringMapper(version)
        // Passed as a function reference, so TimedStringMapper can read the time on each call
        // rather than once here.
        val clock = timeProvider::millisSinceEpoch
        val timedMapper = TimedStringMapper(version, clock)
        val sourceTag = SourceTag(contextValue)
        val serviceProvider = ServiceProvider(17)
        val reportQueue = ReportQueue(sourceTag, serviceProvider)
        val reportFetcher = ReportFetcher(
            callFactory,
            versionMapper,
            timedMapper,
            reportQueue,
            this.context
        )
        val bundle = q_2(DatabaseMigrationHelper, timeProvider)
        val charset = Charsets.UTF_8
        // The prefix is 36 ASCII bytes and the suffix is 3, so envelopeLength comes to 39; UTF-8
        // encodes each of these characters in one byte.
        val bytes = "{\"data_version\":1,\"data\":{\"events\":[".toByteArray(charset)
        val length = bytes.size
        val bytes1 = "]}}".toByteArray(charset)
        // size of the JSON envelope wrapped around the events
        val envelopeLength = length + bytes1.size
        val preprocessor = com.dynatrace.agent.communication.preprocessing.b_2(aStorage, DatabaseMigrationHelper, envelopeLength,
            timeProvider
        )
        // Assigned before recordingController and replayFlusher, which both take it.
        communicatorValue = e_2(
            reportFetcher,
            Dispatchers.b,
            preprocessor,
            bundle,
            sessionHandler, scope
        )
        // Receives this while the constructor is still running, before recordingController,
        // replayFlusher, listUpdates, rumEventDispatcher and lifecycle are assigned.
        val callbackDispatcher = CallbackDispatcher2(this, 12)
        val callback = DispatchingCallback(11, configProvider, callbackDispatcher)
        recordingController = c_2(
            communicatorValue,
            DatabaseMigrationHelper,
            preferenceStorage,
            bStorage,
            aStorage,
            scope
        )
        replayFlusher = g_2(communicatorValue, 4)
        listUpdates = ListUpdates(16)
        rumEventDispatcher = com.dynatrace.agent.b_2(
            config,
            DatabaseMigrationHelper,
            callback,
            listUpdates,
            preferenceStorage,
            flagHolder
        )
        // Casts the constructor parameter; a non-Application Context fails here with
        // ClassCastException, after every earlier object has already been built.
        val application = context as Application
        val returnState = ReturnState(timeProvider, rumEventDispatcher, callback)
        val serviceFactory = ServiceFactory(26)
        val thunk = SwitchThunk(returnState, 2)
        val startupTracker = StartupTracker(timeProvider, serviceFactory, rumEventDispatcher, callback, thunk)
        // The tracker, the return state and the Application all go into one monitor, which
        // lifecycle then wraps.
        val startupMonitor = StartupMonitor(startupTracker, returnState, application)
        lifecycle = TaggedHandler(startupMonitor, 5)
    }

    companion object {
        @JvmField
        var instance: AgentRuntime? = null

        @JvmStatic
        @Throws(IOException::class)
        fun stop(runtime: AgentRuntime) {
            val communicator = runtime.communicatorValue
            E_2.d(communicator.f_3, communicator.b, null, com.dynatrace.agent.communication.f(communicator, null), 2)
            Log2.log("terminated agent communication")
            val storage = runtime.database
            Log2.log("close DB connection")
            val roomDatabase = storage.database
            val sqliteDatabase = roomDatabase.a
            // The close is skipped when the underlying connection is null or already closed, so a
            // repeated stop does not close it again.
            if (sqliteDatabase?.isOpen == true) {
                // The write lock keeps other holders of this lock out during the close, and
                // finally releases it even if a close call throws.
                val lock = roomDatabase.i.writeLock()
                lock.lock()
                try {
                    roomDatabase.e.d()
                    roomDatabase.e().close()
                } finally {
                    lock.unlock()
                }
            }
            // Cancelled last, after communication is stopped and the database is closed.
            runtime.scope.cancel()
        }
    }
}
