/*
 * A multipurpose callback object whose behaviour is chosen by the integer kind and whose
 * collaborator lives in the untyped target field. Constructors pair a kind with a target: a
 * StringBuilder for thread blocks, a SQLiteDatabase for dropping and recreating tables, a
 * ReplayStore for directory cleanup, consent configs, a coroutine continuation for Retrofit calls,
 * and others. Each interface method casts target to the type it expects, so an instance may only
 * be used through the methods that match how it was built. The companion object holds a lazily
 * built shared instance and static helpers that merge incoming chat messages into
 * ChatsCacheManager's cache.
 */
package com.symezo.frontlinemobile.util

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import androidx.collection.ArrayMap
import androidx.compose.foundation.text.N_2
import chatcache.ChatsCacheManager
import chatmodel.Chat
import chatmodel.ChatMessage
import chatui.ChatPresenter
import cleanup.CacheCleaner
import com.instabug.bug.userConsent.a_2
import com.instabug.library.networkv2.RequestResponse
import consent.ConsentConfigs
import consent.ConsentConfigsImpl
import data.Repository
import di.Factory
import domain.Interactor
import events.SessionEvent
import functions.Consumer
import kotlinx.coroutines.CancellableContinuation
import app.welsaria.InstabugUtils
import monitoring.SdkLogger
import network.NetworkRequest
import org.json.JSONException
import org.json.JSONObject
import preview.PreviewView
import replaydi.ReplayServiceLocator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import sessioncache.SessionCacheManager
import cytelin.FeatureFlagsCacheManager
import cytelin.IrrelevantDirectoriesFilter
import cytelin.ReplayStore
import tasks.Action
import tokenmapping.TokenMapper
import tracking.SessionTracker
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Several single-method interfaces are implemented at once. kind picks the branch only in accept,
 * onFailed and onSucceeded, while every other method ignores kind and depends solely on target's
 * runtime type.
 */
class SessionDataHelper : StringProvider, Factory, Consumer, NetworkRequest.Callbacks, Callback<Any?>, Action {

    // Selects which of the callback behaviours below this instance performs
    @JvmField
    val kind: Int

    /**
     * Set by the constructors or by getInstance. Every method casts it to its own expected type,
     * so a kind and target that do not match the called method fail at the cast, not at
     * construction.
     */
    @JvmField
    var target: Any? = null

    /**
     * Builds a fresh container from kind. Kind 13 gets the StringBuilder that flushThreadBlock
     * drains, kind 15 gets a thread-safe set backed by ConcurrentHashMap, and every other kind
     * gets an empty HashMap.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            13 -> StringBuilder()
            15 -> Collections.newSetFromMap(ConcurrentHashMap<Any, Boolean>())
            else -> HashMap<Any, Any>()
        }
    }

    /**
     * Leaves target null. The Boolean only gives this constructor a distinct signature, and
     * getInstance assigns target right after calling it.
     */
    constructor(kind: Int, ignored: Boolean) {
        this.kind = kind
    }

    /**
     * Pairs any collaborator with any kind. Nothing checks that the two agree, so the caller must
     * match them to the methods it will call.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 1 with consent configs as target, which is the shape validateUserConsent needs when it
     * casts target to ConsentConfigs.
     */
    constructor(configs: ConsentConfigsImpl) {
        kind = 1
        target = configs
    }

    /**
     * Kind 5 with a database target, required by dropAllTables and runDestructiveMigration.
     */
    constructor(db: SQLiteDatabase) {
        kind = 5
        target = db
    }

    /**
     * Kind 14 with a ReplayStore target, which invoke casts in order to clean directories.
     */
    constructor(dataStore: ReplayStore) {
        kind = 14
        val sessionsCache = SessionCacheManager.INSTANCE
        target = dataStore
    }

    // Emits the collected thread block once a blank line ends it
    suspend fun SequenceScope<String>.flushThreadBlock(line: String) {
        // This function never appends anything. It only yields target's current text and then
        // clears the builder so the next block starts empty. A non-blank line does nothing here.
        if (line.isBlank()) {
            yield((target as StringBuilder).toString())
            (target as StringBuilder).clear()
        }
    }

    /**
     * Works on an ArrayMap target. A stored Boolean is returned as is, while a missing key, a null
     * value or a value such as the string "false" gives true, because isInstance checks whether
     * true fits the stored value's class.
     */
    fun getFlag(key: String?): Any {
        val defaultValue = true
        val value = (target as ArrayMap<String?, Any?>)[key]
        if (value != null && value.javaClass.isInstance(defaultValue)) {
            return value
        }
        return defaultValue
    }

    fun dropAllTables() {
        val db = target as SQLiteDatabase
        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)
            // All names are read into a list before any DROP runs, so the cursor over
            // sqlite_master is fully consumed before the schema changes.
            val tableNames = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                val name: String = cursor.getString(0)
                tableNames.add(name)
            }
            for (name in tableNames) {
                // Skips SQLite's own tables, such as sqlite_sequence, which AUTOINCREMENT creates
                // and SQLite refuses to drop.
                if (name.startsWith("sqlite_")) {
                    continue
                }
                db.execSQL("DROP TABLE IF EXISTS $name")
                InstabugUtils.logVerbose("IBG-Core", "Dropped table $name")
            }
        } catch (e: Exception) {
            // The first failure ends the loop, so tables after it stay in place. The error is
            // logged without the exception and is not rethrown.
            InstabugUtils.logError("IBG-Core", "error dropping DB tables")
        } finally {
            // The cursor is null here only when rawQuery itself threw.
            cursor?.close()
        }
    }

    /**
     * Runs CacheCleaner's cache and file clearing and clears the feature-flag cache, then drops
     * every table and recreates the schema. The drop must come before the creates: each CREATE
     * uses IF NOT EXISTS and would otherwise keep an old table with its old columns. A throw in
     * any step skips all later steps and is only logged, which can leave just some tables
     * recreated.
     */
    fun runDestructiveMigration() {
        try {
            run {
                CacheCleaner.clearCaches()
            }
            run {
                CacheCleaner.clearFiles()
            }
            run {
                (ReplayServiceLocator.featureFlagsCacheManager.value as FeatureFlagsCacheManager).clearCache()
            }
            run {
                // dropAllTables catches its own errors, so a failed drop does not stop the creates
                // below.
                dropAllTables()
            }
            run {
                val db = target as SQLiteDatabase
                db.execSQL("CREATE TABLE IF NOT EXISTS bugs_table ( id TEXT PRIMARY KEY,temporary_server_token TEXT,type TEXT,message TEXT,state TEXT,bug_state TEXT,view_hierarchy TEXT,categories_list TEXT,connection_error TEXT DEFAULT NULL,actionable_consent TEXT DEFAULT NULL,initial_frustrating_experience_id INTEGER,backend_frustrating_experience_id TEXT DEFAULT NULL )")
            }
            run {
                val db = target as SQLiteDatabase
                db.execSQL("CREATE TABLE IF NOT EXISTS fatal_hangs_table ( id TEXT,temporary_server_token TEXT,message TEXT,fatal_hang_state TEXT,state TEXT,main_thread_details TEXT,threads_details TEXT,last_activity TEXT,uuid TEXT DEFAULT NULL)")
            }
            run {
                val db = target as SQLiteDatabase
                db.execSQL("CREATE TABLE IF NOT EXISTS terminations_table ( id INTEGER,temporary_server_token TEXT,termination_state TEXT,state TEXT,uuid TEXT DEFAULT NULL)")
            }
            run {
                val db = target as SQLiteDatabase
                // session_table is created before the two tables whose session_serial foreign keys
                // reference it.
                db.execSQL("CREATE TABLE IF NOT EXISTS session_table ( session_serial INTEGER PRIMARY KEY AUTOINCREMENT,session_id TEXT,foreground_start_time INTEGER,background_start_time INTEGER,nano_start_time INTEGER,duration INTEGER,user_attributes TEXT,user_events TEXT,user_email TEXT,uuid TEXT,user_name TEXT,os TEXT,app_token TEXT,device TEXT,sdk_version TEXT,app_version TEXT,users_page_enabled INTEGER,v2_session_sent INTEGER,sync_status TEXT,production_usage TEXT,session_random_id INTEGER,locale TEXT,screen_size TEXT,stitching_state TEXT,rating_dialog_detection TEXT,sr_enabled INTEGER DEFAULT  0 )")
            }
            run {
                val db = target as SQLiteDatabase
                // Because session_serial is UNIQUE, each session has at most one experiment row.
                // With SQLite foreign-key enforcement turned on, deleting a session row also
                // removes that row.
                db.execSQL("CREATE TABLE IF NOT EXISTS session_experiment_table ( id INTEGER PRIMARY KEY AUTOINCREMENT,experiment_array TEXT,session_serial INTEGER UNIQUE ,experiments_dropped_count INTEGER, CONSTRAINT session_serial_foreign_key FOREIGN KEY (session_serial) REFERENCES session_table(session_serial) ON DELETE CASCADE )")
            }
            run {
                val db = target as SQLiteDatabase
                db.execSQL("CREATE TABLE IF NOT EXISTS session_incident ( id INTEGER,session_id TEXT,incident_id TEXT,incident_type TEXT,validation_status INTEGER DEFAULT 0 )")
            }
            run {
                val db = target as SQLiteDatabase
                db.execSQL("CREATE TABLE IF NOT EXISTS session_replay_metadata ( suuid TEXT,start_time INTEGER,partial_id INTEGER,status TEXT )")
            }
            run {
                val db = target as SQLiteDatabase
                // UNIQUE with ON CONFLICT IGNORE makes SQLite silently skip the insert of a key
                // that already exists, so the first value stored for a key is kept.
                db.execSQL("CREATE TABLE IF NOT EXISTS features_flags ( features_flags_id INTEGER PRIMARY KEY  AUTOINCREMENT ,features_flags_key TEXT NOT NULL,features_flags_value TEXT NULL , UNIQUE (features_flags_key) ON CONFLICT IGNORE);")
            }
            run {
                val db = target as SQLiteDatabase
                // Holds at most one feature-flags row per session, tied to session_table in the
                // same way as the experiment table.
                db.execSQL("CREATE TABLE IF NOT EXISTS session_features_flags_table ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,session_serial INTEGER UNIQUE ,features_flags_array TEXT, CONSTRAINT session_serial_foreign_key FOREIGN KEY (session_serial) REFERENCES session_table(session_serial) ON DELETE CASCADE);")
            }
        } catch (e: Exception) {
            InstabugUtils.logError("IBG-Core", "Failed running destructive migration")
        }
    }

    /**
     * Collects the id of every session SessionCacheManager returns (both getSessions arguments
     * null) and passes them, wrapped in IrrelevantDirectoriesFilter, to the ReplayStore target's
     * cleanDirectories. With an empty cache, the filter receives an empty list.
     */
    override fun invoke() {
        SdkLogger.logMonitoring("[Monitoring] Garbage collector running...", "IBG-SR")
        val sessionIdsInCache = SessionCacheManager.INSTANCE.getSessions(null, null).map { session -> session.sessionId }
        SdkLogger.logMonitoringFound("[Monitoring] Found sessions $sessionIdsInCache in cache", "IBG-SR")
        val fileFilter = IrrelevantDirectoriesFilter(sessionIdsInCache)
        (target as ReplayStore).cleanDirectories(fileFilter)
    }

    override fun accept(o: Any?) {
        // Kind 3 shows o as a bitmap on a PreviewView after clearing its loading state. Kind 6
        // starts the tracker on START, disposes its subscription on FINISH and ignores other
        // events. Any other kind treats o as a chat id for a ChatPresenter.
        when (kind) {
            3 -> {
                val bitmap = o as Bitmap?
                val view = target as PreviewView
                view.setLoading(false)
                view.showBitmap(bitmap)
            }
            6 -> {
                val event = o as SessionEvent?
                val tracker = target as SessionTracker
                if (event == SessionEvent.START) {
                    tracker.start()
                } else if (event == SessionEvent.FINISH) {
                    tracker.subscription?.dispose()
                }
            }
            else -> {
                val chatId = o as String?
                val presenter = target as ChatPresenter
                // The cached chat is used only when the cache exists and holds chatId. Otherwise
                // the presenter gets a newly constructed Chat, so a null or unknown id still
                // reaches showChat.
                val chat: Chat? = if (ChatsCacheManager.getCache() != null && ChatsCacheManager.getChat(chatId) != null) {
                    ChatsCacheManager.getChat(chatId)
                } else {
                    Chat()
                }
                presenter.currentChat = chat
                if (chat != null) {
                    presenter.showChat(chat)
                }
            }
        }
    }

    /**
     * The cast makes creation fail unless target is a Repository. On success a new Interactor is
     * returned.
     */
    override fun create(): Any {
        target as Repository
        return Interactor()
    }

    /**
     * Looks up string resource i in the Resources target. An unknown id makes Resources throw
     * Resources.NotFoundException.
     */
    override fun getString(i: Int): String {
        val string = (target as Resources).getString(i)
        return string
    }

    /**
     * Returns null, after logging an error, when a is null or blank. Otherwise it returns a
     * consent whose a and b are trimmed and cut to ConsentConfigsImpl's length limits, with b
     * passed on as null when it is blank.
     */
    fun validateUserConsent(userConsent: a_2, keys: Set<String?>): a_2? {
        var consent: a_2? = userConsent
        var validated: a_2? = null
        val key = userConsent.a
        // A null or blank a rejects the consent outright, and every step below is skipped.
        if (key == null || key.isBlank()) {
            consent = null
        }
        if (consent != null) {
            val originalKey = consent.a
            val trimmedKey = originalKey?.trim()
            val originalDescription = consent.b
            val trimmedDescription = originalDescription?.trim()
            // The input object is reused when trimming changes nothing. Otherwise validated comes
            // from a_2.a called with the trimmed values, so "  k " becomes "k".
            validated = if (originalKey == trimmedKey && originalDescription == trimmedDescription) {
                consent
            } else {
                null
            }
            if (validated == null) {
                validated = a_2.a(consent, trimmedKey, trimmedDescription, 28)
            }
            val configs = target as ConsentConfigs
            var longKey = validated.a
            if (longKey != null) {
                val length = longKey.length
                val maxKeyLength = ConsentConfigsImpl.MAX_KEY_LENGTH
                // longKey is nulled when it fits, so the warning and the cut below run only for an
                // over-long value. For example, 12 characters against a limit of 10 keep
                // characters 0 to 9.
                if (length <= maxKeyLength) {
                    longKey = null
                }
                if (longKey != null) {
                    InstabugUtils.logWarning(
                        "IBG-BR",
                        String.format(
                            "{LanvaLin.addUserConsent} User consent key exceeded the maximum character limit (%s) so it will be trimmed.",
                            maxKeyLength
                        )
                    )
                    val trimmed = longKey.substring(0, maxKeyLength)
                    validated = a_2.a(validated, trimmed, null, 30)
                }
            }
            val description = validated.b
            if (description != null) {
                // A blank b takes its own branch and never reaches the length check.
                if (description.isBlank()) {
                    validated = a_2.a(validated, null, null, 29)
                } else {
                    val length = description.length
                    val maxDescriptionLength = ConsentConfigsImpl.MAX_DESCRIPTION_LENGTH
                    if (length > maxDescriptionLength) {
                        InstabugUtils.logWarning(
                            "IBG-BR",
                            String.format(
                                "{LanvaLin.addUserConsent} User consent description exceeded the maximum character limit (%s) so it will be trimmed.",
                                maxDescriptionLength
                            )
                        )
                        // Keeps the first maxDescriptionLength characters. For example, 300
                        // characters against a limit of 200 keep the first 200.
                        val trimmed = description.substring(0, maxDescriptionLength)
                        validated = a_2.a(validated, null, trimmed, 29)
                    }
                }
            }
            val size = keys.size
            val configsImpl = configs as ConsentConfigsImpl
            // Counts the keys already present. When the set holds at least getMaxConsentsCount
            // keys and lacks this a, a warning is logged here, and the method returns validated
            // either way.
            if (size >= configsImpl.getMaxConsentsCount() && !keys.contains(validated.a)) {
                InstabugUtils.logWarning(
                    "IBG-BR",
                    String.format(
                        "{LanvaLin.addUserConsent} User consent with key \"%s\" was dropped as max allowed user consents reached. Please note that you can add up to %s user consents.",
                        kotlin.collections.t_2.v(keys),
                        configsImpl.getMaxConsentsCount()
                    )
                )
            }
        }
        // validated can be null only on the blank-a path, because every other path assigns it a
        // non-null value.
        if (validated == null) {
            InstabugUtils.logError(
                "IBG-BR",
                "{LanvaLin.addUserConsent} User consent wasn\u2019t added. key can't be null or empty."
            )
        }
        return validated
    }

    /**
     * Bridges a Retrofit callback to a suspended coroutine. A transport failure resumes the
     * continuation target with the throwable, which is then thrown at the suspension point.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        val result = Result.failure<Any?>(t)
        (target as CancellableContinuation<Any?>).resumeWith(result)
    }

    /**
     * isSuccessful covers status codes 200 to 299. Any other status resumes with an HttpException
     * wrapping the response. A 2xx with a body resumes with that body.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val successful = response.isSuccessful
        val cont = target as CancellableContinuation<Any?>
        if (successful) {
            val body = response.body()
            if (body == null) {
                // Find the called service method and create a descriptive NPE
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                val enclosingClassName = method.declaringClass.name
                val methodName = method.name
                cont.resumeWith(
                    Result.failure(
                        KotlinNullPointerException(
                            ("Response from $enclosingClassName.$methodName was null " +
                                    "but response body type was declared as non-null")
                        )
                    )
                )
            } else {
                cont.resumeWith(Result.success(body))
            }
        } else {
            cont.resumeWith(Result.failure(HttpException(response)))
        }
    }

    /**
     * Kind 9 forwards the throwable, even a null one, to the wrapped callbacks. Any other kind
     * only logs a non-null throwable as a token-mapping error.
     */
    override fun onFailed(error: Any?) {
        when (kind) {
            9 -> {
                val throwable = error as Throwable?
                (target as NetworkRequest.Callbacks).onFailed(throwable)
            }
            else -> {
                val throwable = error as Throwable?
                if (throwable != null) {
                    InstabugUtils.logErrorWithThrowable("IBG-Core", "Error while fetching mapped token", throwable)
                }
            }
        }
    }

    /**
     * Kind 9 extracts "id" from the JSON body for the wrapped callbacks. A null response is
     * ignored, and a null body or malformed JSON is reported as failure.
     */
    override fun onSucceeded(body: Any?) {
        when (kind) {
            9 -> {
                val response = body as RequestResponse?

                if (response != null) {
                    InstabugUtils.logVerbose(
                        "IBG-CR",
                        "sendLorsaRixRequest Succeeded, Response code: " + response.responseCode + "Response body: " + response.responseBody
                    )

                    val responseBody: Any?
                    try {
                        // A JSONException thrown while reading the body here returns without
                        // telling the subscriber, unlike the parse failure handled below.
                        responseBody = response.responseBody
                    } catch (e: JSONException) {
                        InstabugUtils.logErrorWithThrowable("IBG-CR", "Couldn't parse Fatal Hang request response.", e)
                        return
                    }

                    val subscriber = target as NetworkRequest.Callbacks
                    try {
                        if (responseBody != null) {
                            // A body of {"id":"abc"} passes "abc" to the subscriber. A body
                            // without "id" makes getString throw JSONException, which reaches the
                            // subscriber through onFailed.
                            val id = JSONObject(response.responseBody as String).getString("id")
                            subscriber.onSucceeded(id)
                            return
                        }
                        subscriber.onFailed(JSONException("response.getResponseBody() returned null"))
                    } catch (e: JSONException) {
                        InstabugUtils.logErrorWithThrowable("IBG-CR", "Couldn't parse Fatal Hang request response.", e)
                        subscriber.onFailed(e)
                    }
                }
            }
            else -> {
                val response = body as RequestResponse?
                if (response != null && response.responseBody != null) {
                    val `object` = JSONObject(response.responseBody.toString())
                    // isNull is true both for a JSON null and for a missing "token" key. So {} and
                    // {"token":null} both set the mapped token to null, while {"token":"t1"}
                    // stores "t1".
                    val tokenMissing = `object`.isNull("token")
                    val tokenMapper = target as TokenMapper
                    if (tokenMissing) {
                        tokenMapper.setMappedToken(null)
                    } else {
                        tokenMapper.setMappedToken(`object`.optString("token"))
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var instance: SessionDataHelper? = null

        /**
         * Creates the shared instance on the first call, as kind 16 with an empty ArrayList
         * target. Later calls return that same object.
         */
        @JvmStatic
        fun getInstance(): SessionDataHelper {
            if (instance == null) {
                val helper = SessionDataHelper(16, false)
                helper.target = ArrayList<Any?>()
                instance = helper
            }
            return instance!!
        }

        /**
         * For each message with no cached copy of the same id, the message is appended to its chat
         * in the cache, and the chat is created when missing. A message that has a cached copy
         * replaces it through updateLocalMessage only when isMessageSynced holds, and is otherwise
         * left alone. A message with a null chatId and no cached copy is not stored.
         */
        @JvmStatic
        fun updateChatsCache(
            context: Context?,
            newMessages: ArrayList<ChatMessage>
        ) {
            InstabugUtils.logVerbose("IBG-BR", "updating chats cache new messages count: " + newMessages.size)
            for (message in newMessages) {
                val cachedMessage = findCachedMessage(message)
                if (cachedMessage == null) {
                    // Message doesn't exist in cache, then save it
                    var cachedChat: Chat? = null
                    if (message.chatId != null) {
                        // Retrieve chat from cache
                        val chatsCache = ChatsCacheManager.getCache()
                        if (chatsCache != null) {
                            val chat = chatsCache.get(message.chatId) as Chat?
                            if (chat != null) {
                                cachedChat = chat
                            } else {
                                InstabugUtils.logError("IBG-BR", "No local chats match messages's chat")
                            }
                        } else {
                            InstabugUtils.logError("IBG-BR", "No local chats match messages's chat")
                        }
                    }
                    if (cachedChat == null && message.chatId != null) {
                        // Last chance, create the chat if it doesn't exist
                        InstabugUtils.logVerbose("IBG-BR", "Chat with id " + message.chatId + " doesn't exist, creating new one")
                        // The new chat takes the message's chatId and an empty message list, and
                        // the message is appended to it below.
                        cachedChat = Chat(0)
                        cachedChat.id = message.chatId
                        cachedChat.messages = ArrayList()
                        cachedChat.chatState = 4
                    }
                    if (cachedChat != null) {
                        cachedChat.messages.add(message)
                        InstabugUtils.logVerbose("IBG-BR", "Message added to cached chat: $cachedChat")
                    }
                    val chatsCache = ChatsCacheManager.getCache()
                    // The chat is written back under its id only when the cache exists, so a chat
                    // created while getCache returns null is not kept.
                    cachedChat?.let { chatsCache?.put(it.id, it) }
                } else if (isMessageSynced(message)) {
                    // Update the local message with server response
                    InstabugUtils.logDebug("IBG-BR", "Message with id:" + message.id + " is ready to be synced")
                    try {
                        // An IOException is logged, and the loop moves on to the next message.
                        ChatsCacheManager.updateLocalMessage(context, message)
                    } catch (ioe: IOException) {
                        InstabugUtils.logErrorWithThrowable(
                            "IBG-BR",
                            "Failed to update local message with synced message, " + ioe.message,
                            ioe
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun findCachedMessage(message: ChatMessage): ChatMessage? {
            // Searches only the chat named by message.chatId and returns the first message with an
            // equal id. A null chatId, a missing cache, an unknown chat or no matching id all give
            // null.
            var cachedChat: Chat? = null

            // Retrieve chat from cache
            if (message.chatId != null) {
                val chatsCache = ChatsCacheManager.getCache()
                if (chatsCache != null) {
                    cachedChat = chatsCache.get(message.chatId) as Chat?
                }
                if (cachedChat == null) {
                    InstabugUtils.logError("IBG-BR", "No local chats match messages's chat")
                }
            }
            val messages = cachedChat?.messages
            if (messages != null) {
                // Locate existing message
                for (i in messages) {
                    if (i.id == message.id) {
                        // Message found
                        return i
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun isMessageSynced(messageToBeCached: ChatMessage): Boolean {
            // True only when a cached copy exists, N_2.a returns true for that copy's messageState
            // and 4, and both copies carry the same number of attachments.
            val cachedMessage = findCachedMessage(messageToBeCached)
                ?: return false
            val cachedId = cachedMessage.id
            val syncedId = messageToBeCached.id
            return if (cachedId != syncedId) false
            else N_2.a(cachedMessage.messageState, 4) &&
                    cachedMessage.attachments.size == messageToBeCached.attachments.size
        }
    }
}
