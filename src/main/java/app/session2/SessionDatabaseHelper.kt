/*
 * Combines a schema migration step, updates to session rows and many unrelated static helpers.
 * Each instance holds one schema version, and migrate runs the step that matches it on an open
 * SQLiteDatabase. The instance is also a Boolean OperationCallback whose two methods only log. The
 * companion builds three things lazily, each from the one before: the trace configuration, then a
 * span repository, then an event dispatcher. It caches them in volatile fields and builds them
 * under the SdkCore class lock. The other helpers cover text boundaries, HTML tree walks, index
 * checks, hex conversion, scroll offsets and running callables on a database dispatcher.
 */
package app.session2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.CancellationSignal
import android.text.Spanned
import androidx.compose.animation.core.m_2
import androidx.compose.foundation.layout.c0_2
import androidx.compose.foundation.layout.d0_2
import androidx.compose.runtime.s_2
import androidx.compose.ui.graphics.C_2
import androidx.compose.ui.graphics.o_2
import androidx.emoji2.text.f
import androidx.emoji2.text.k_2
import androidx.room.l_2
import androidx.room.r_2
import app.trace2.ComposeTraceConfig
import app.prefs.PreferenceDelegateFactory
import app.common.CoreHelpers2
import app.common.OperationCallback
import app.common.ValueMapper
import app.composeevents.ComposeEventMapper
import app.composemetrics.LatencyReporter
import app.binding.ServiceHolder
import app.composespans.SpanCacheStore
import app.db.DatabaseManager
import app.diagnostics.ApmServices
import app.dispatch.NamedDispatcher
import app.executor.PoolProvider
import app.filters.EventFilter
import app.geometry.OffsetMath
import app.html.HtmlNodeVisitor
import app.logging.InstabugLog
import app.mapping.RecordMapper
import app.persistence.DatabaseDispatchers
import app.mapping2.SdkCore
import data.composespans.ComposeSpanRepository
import data.composespans.SpanSource
import app.sessions3.SessionTaskHandler
import app.text.TextFormat
import app.ui.ModifierChain
import app.ui.ModifierMaterializer
import app.util2.DbMigration
import app.validation.Validation
import com.symezo.frontlinemobile.util.EventHandlerAdapter
import java.lang.ref.WeakReference
import java.text.BreakIterator
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The version passed in picks the migrate branch; 25 to 28 have their own steps, and every other
 * value runs the production_usage check and rebuild.
 */
class SessionDatabaseHelper(@JvmField val version: Int) : DbMigration, OperationCallback<Boolean> {

    companion object {
        @JvmField
        var cachedColorSpace: C_2? = null

        @JvmField
        var shape: o_2? = null

        @JvmField
        var drawScope: androidx.compose.ui.graphics.drawscope.a_2? = null

        @JvmField
        var enabled: Boolean = true

        @JvmField
        var initialized: Boolean = false

        @Volatile
        @JvmField
        var cachedApmConfig: ComposeTraceConfig? = null

        /**
         * Holds the span repository only weakly, so once no caller keeps it, it can be collected
         * and getProvider will build a new one.
         */
        @Volatile
        @JvmField
        var cachedProviderRef: WeakReference<SpanSource>? = null

        /**
         * Written by createDispatcher on each successful build; a failed build leaves the earlier
         * value in place.
         */
        @Volatile
        @JvmField
        var cachedDispatcher: ServiceHolder? = null

        /**
         * Runs the callable directly on the current thread when database.j() and the chained i0()
         * check are both true; otherwise it switches to the dispatcher returned by
         * DatabaseDispatchers.dispatcherFor and suspends until the call returns.
         */
        @JvmStatic
        suspend fun <R> execute(database: l_2, callable: Callable<R>): R {
            if (database.j() && database.e().T().i0()) {
                return callable.call()
            }
            coroutineContext[r_2.a]
            return withContext(DatabaseDispatchers.dispatcherFor(database)) { callable.call() }
        }

        /**
         * Returns the offset of the character boundary after offset. When f is configured and
         * f.a().b() is 1, it first asks processor.c about a window of up to 16 characters on each
         * side of offset, clamped to the text, and takes field c of the result. If offset is out
         * of range or that lookup yields -1, it falls back to BreakIterator, which returns
         * BreakIterator.DONE (-1) when no boundary follows.
         */
        @JvmStatic
        fun nextCharBoundary(offset: Int, text: String): Int {
            val configured = f.c()
            var boundary: Int? = null
            val emojiCompat: f? = if (configured) f.a().takeIf { it.b() == 1 } else null
            if (emojiCompat != null) {
                val processor = emojiCompat.e.b
                val spanEnd = run {
                    if (offset >= 0 && offset < text.length) {
                        val sequence: CharSequence = text
                        if (sequence is Spanned) {
                            val spans = sequence.getSpans(offset, offset + 1, androidx.emoji2.text.l_2::class.java)
                            if (spans.size > 0) {
                                return@run sequence.getSpanEnd(spans[0])
                            }
                        }
                        processor.c(text, Math.max(0, offset - 16), Math.min(text.length, offset + 16), Int.MAX_VALUE, true,
                            k_2.c_2(offset)).c
                    } else {
                        -1
                    }
                }
                if (spanEnd != -1) {
                    boundary = spanEnd
                }
            }
            if (boundary != null) {
                return boundary
            }
            val characterInstance = BreakIterator.getCharacterInstance()
            characterInstance.setText(text)
            return characterInstance.following(offset)
        }

        /**
         * Mirror of nextCharBoundary that looks one character back (offset 0 stays 0) and takes
         * field b of the processor result. Without that result it falls back to
         * BreakIterator.preceding, which throws IllegalArgumentException for an offset outside
         * 0..text.length.
         */
        @JvmStatic
        fun previousCharBoundary(offset: Int, text: String): Int {
            val configured = f.c()
            var boundary: Int? = null
            val emojiCompat: f? = if (configured) f.a().takeIf { it.b() == 1 } else null
            if (emojiCompat != null) {
                val position = Math.max(0, offset - 1)
                val processor = emojiCompat.e.b
                val spanStart = run {
                    if (position >= 0 && position < text.length) {
                        val sequence: CharSequence = text
                        if (sequence is Spanned) {
                            val spans = sequence.getSpans(position, position + 1, androidx.emoji2.text.l_2::class.java)
                            if (spans.size > 0) {
                                return@run sequence.getSpanStart(spans[0])
                            }
                        }
                        processor.c(text, Math.max(0, position - 16), Math.min(text.length, position + 16), Int.MAX_VALUE, true,
                            k_2.c_2(position)).b
                    } else {
                        -1
                    }
                }
                if (spanStart != -1) {
                    boundary = spanStart
                }
            }
            if (boundary != null) {
                return boundary
            }
            val characterInstance = BreakIterator.getCharacterInstance()
            characterInstance.setText(text)
            return characterInstance.preceding(offset)
        }

        @JvmStatic
        fun toLowerCaseOrEmpty(value: String?): String {
            // Lowercases with Locale.ENGLISH so the result does not change with the device locale;
            // null maps to an empty string.
            return value?.lowercase(Locale.ENGLISH) ?: ""
        }

        @JvmStatic
        fun <T> createModifierLocal(factory: () -> T): androidx.compose.ui.modifier.i_2<T> {
            return androidx.compose.ui.modifier.i_2(factory)
        }

        /**
         * Double-checked lazy init: a fast volatile read, then a second read under the SdkCore
         * lock so only one thread builds the config. If either preferences lookup returns null,
         * nothing is cached and null is returned, so a later call tries again.
         */
        @JvmStatic
        fun getApmConfiguration(): ComposeTraceConfig? {
            var config = cachedApmConfig
            if (config == null) {
                synchronized(SdkCore::class.java) {
                    config = cachedApmConfig
                    if (config == null) {
                        val preferences = SdkCore.getPreferencesStore()
                        // getPreferencesStore is called twice, and each non-null result gets its
                        // own PreferenceDelegateFactory; the config needs both delegates.
                        val firstDelegate = if (preferences != null) PreferenceDelegateFactory(preferences) else null
                        if (firstDelegate != null) {
                            val secondPreferences = SdkCore.getPreferencesStore()
                            val secondDelegate =
                                if (secondPreferences != null) PreferenceDelegateFactory(secondPreferences) else null
                            if (secondDelegate != null) {
                                val configurationProvider = SdkCore.getApmConfigurationProvider()
                                val taggedHandler = ApmServices.getTaggedHandler()
                                config = ComposeTraceConfig(configurationProvider, taggedHandler, firstDelegate, secondDelegate)
                                cachedApmConfig = config
                            }
                        }
                    }
                }
            }
            return config
        }

        /**
         * Returns the repository if the weak reference still holds it. Otherwise it rebuilds under
         * the SdkCore lock; createCachedProvider takes that same lock again through
         * getApmConfiguration, which works because JVM monitors are reentrant.
         */
        @JvmStatic
        fun getProvider(): SpanSource? {
            val reference = cachedProviderRef
            var provider: SpanSource? = null
            if (reference != null) {
                provider = reference.get()
                if (provider != null) {
                    return provider
                }
            }
            synchronized(SdkCore::class.java) {
                val currentReference = cachedProviderRef
                // The reference is read again inside the lock, so a repository another thread
                // built while this one waited is reused instead of being built twice.
                provider = currentReference?.get()
                if (provider == null) {
                    provider = createCachedProvider()
                }
            }
            return provider
        }

        // Murmur3-style mixing of a hash code
        @JvmStatic
        fun smear(hashCode: Int): Int {
            return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        @JvmStatic
        fun smearedHash(value: Any?): Int {
            // Null values hash as 0 before mixing, so smearedHash(null) equals smear(0).
            return smear(value?.hashCode() ?: 0)
        }

        @JvmStatic
        fun loadingStrategyToString(value: Int): String {
            return if (loadingStrategyEquals(value, 0)) "Blocking"
            else if (loadingStrategyEquals(value, 1)) "Optional"
            else if (loadingStrategyEquals(value, 2)) "Async"
            else "Invalid(value=" + value + ")"
        }

        @JvmStatic
        fun capitalizationToString(value: Int): String {
            return if (capitalizationEquals(value, 0)) "None"
            else if (capitalizationEquals(value, 1)) "Characters"
            else if (capitalizationEquals(value, 2)) "Words"
            else if (capitalizationEquals(value, 3)) "Sentences"
            else "Invalid"
        }

        // Depth-first walk that tolerates the visitor removing or replacing the current node
        @JvmStatic
        fun traverse(visitor: HtmlNodeVisitor, root: org.jsoup.nodes.l_2?) {
            // A null root is passed to Validation.notNull before the loop starts.
            Validation.notNull(root)
            var node = root
            var depth = 0
            while (node != null) {
                // The parent, its child count g() and the next sibling r() are saved before head()
                // runs, so the walk can still go on if the visitor detaches or changes this node.
                val parent = node.a
                val childCount = parent?.g() ?: 0
                val next = node.r()
                visitor.head(node, depth)
                // Case: node.a became null during head(). If the parent's child count changed, the
                // walk moves to the saved sibling, or climbs to the parent when there was none. If
                // the count is unchanged, the node at the same index b in the parent's list
                // replaces it.
                if (parent != null && node.a == null) {
                    if (childCount != parent.g()) {
                        if (next == null) {
                            depth--
                            node = parent
                            continue
                        }
                        node = next
                        continue
                    }
                    val index = node.b
                    node = parent.k()[index] as org.jsoup.nodes.l_2
                }
                // Goes down into the first child and raises depth by one, so head() sees each
                // level one deeper than its parent.
                if (node.g() > 0) {
                    node = node.k()[0] as org.jsoup.nodes.l_2
                    depth++
                    continue
                }
                // Climbs while the current node has no next sibling, calling tail() on each node
                // it leaves; depth > 0 keeps it from climbing above the starting level.
                while (node.r() == null && depth > 0) {
                    visitor.tail(node, depth)
                    node = node.a
                    depth--
                }
                visitor.tail(node, depth)
                // Stops once tail() has run for the root, so siblings of the root are never
                // visited even when it has some.
                if (node == root) {
                    break
                }
                node = node.r()
            }
        }

        @JvmStatic
        fun emitLayout(composer: androidx.compose.runtime.i_2, modifier: ModifierChain) {
            composer.e(-72882467)
            val measurePolicy = d0_2.a_5
            composer.e(544976794)
            // The key hash is read before the node is emitted and compared again at the end, so it
            // is written only when inserting or when composer.f() differs from it.
            val keyHash = composer.A()
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val localMap = composer.w()
            val factory = androidx.compose.ui.node.g_2.a_2.b_4
            composer.e(1405779621)
            if (composer.r() !is androidx.compose.runtime.d_2) {
                s_2.r()
            }
            composer.p()
            // When composer.l() is true, a new node is created through c0_2 with the factory;
            // otherwise composer.x() is called instead.
            if (composer.l()) {
                composer.s(c0_2(factory, 0))
            } else {
                composer.x()
            }
            // The measure policy, the local map from composer.w() and the materialized modifier
            // are each passed through s_2.v with their own setter from g_2.a_2.
            s_2.v(composer, measurePolicy, androidx.compose.ui.node.g_2.a_2.e)
            s_2.v(composer, localMap, androidx.compose.ui.node.g_2.a_2.d_4)
            s_2.v(composer, materialized, androidx.compose.ui.node.g_2.a_2.c_4)
            val setKeyHash = androidx.compose.ui.node.g_2.a_2.f
            if (composer.l() || composer.f() != keyHash) {
                SessionTaskHandler.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            // The closing calls must stay matched to the e(...) calls opened above; changing one
            // without the other would unbalance the composer's groups.
            composer.C()
            composer.B()
            composer.B()
            composer.B()
        }

        // Packs start into the high and end into the low 32 bits
        @JvmStatic
        fun textRange(start: Int, end: Int): Long {
            // Rejects negative values before packing; a negative start would set the sign bits of
            // the high half. For example, start 2 and end 5 pack to 0x0000000200000005.
            if (start < 0) {
                val message = "start cannot be negative. [start: " + start + ", end: " + end + "]"
                throw IllegalArgumentException(message)
            }
            if (end < 0) {
                val message = "end cannot be negative. [start: " + start + ", end: " + end + "]"
                throw IllegalArgumentException(message)
            }
            return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
        }

        @JvmStatic
        fun createCachedProvider(): ComposeSpanRepository? {
            val cacheManager = SdkCore.getCacheManager()
            var repository: ComposeSpanRepository? = null
            if (cacheManager != null) {
                val databaseManager = SdkCore.getDatabaseManager()
                val store = if (databaseManager != null) {
                    // The store is built with RecordMapper(4) and ValueMapper(1) and shares the
                    // logger with the repository.
                    SpanCacheStore(databaseManager, RecordMapper(4), ValueMapper(1), SdkCore.getApmLogger())
                } else {
                    null
                }
                if (store != null) {
                    val config = getApmConfiguration()
                    if (config != null) {
                        repository = ComposeSpanRepository(store, cacheManager, config, SdkCore.getApmLogger())
                        cachedProviderRef = WeakReference<SpanSource>(repository)
                    }
                }
            }
            return repository
        }

        @JvmStatic
        fun deleteSessions(sessionIds: List<String>) {
            val iterator = sessionIds.iterator()
            while (iterator.hasNext()) {
                val whereArgs = arrayOf(iterator.next())
                val database = DatabaseManager.getInstance().openDatabase()
                try {
                    database.delete("session_table", "session_id = ? ", whereArgs)
                } finally {
                    synchronized(database) {}
                }
            }
        }

        @JvmStatic
        fun SQLiteDatabase.hasColumn(table: String?, column: String?): Boolean {
            return runCatching {
                var found = true
                val cursor = rawQuery(String.format("PRAGMA table_info('%s')", table), null)
                var result = false
                if (cursor != null) {
                    try {
                        cursor.moveToFirst()
                        while (cursor.getString(cursor.getColumnIndexOrThrow("name")) != column) {
                            if (!cursor.moveToNext()) {
                                found = false
                                break
                            }
                        }
                    } finally {
                        cursor.close()
                    }
                    result = found
                }
                result
            }.getOrDefault(false)
        }

        // Bit 1: horizontal movement, bit 2: vertical movement
        @JvmStatic
        fun scrollAxes(offset: Long): Int {
            // A movement counts only when its absolute value is at least 0.5 pixels. For example,
            // an offset of (0.3, -2.0) gives 0 for x and 2 for y, so the result is 2.
            val axes = if (Math.abs(OffsetMath.x(offset)) >= 0.5f) 1 else 0
            return if (Math.abs(OffsetMath.y(offset)) >= 0.5f) axes or 2 else axes
        }

        @JvmStatic
        fun consumedOffset(consumed: IntArray, available: Long): Long {
            return CoreHelpers2.packOffset(
                if (OffsetMath.x(available) >= 0.0f) (consumed[0] * -1.0f).coerceAtMost(OffsetMath.x(available))
                else (consumed[0] * -1.0f).coerceAtLeast(OffsetMath.x(available)),
                if (OffsetMath.y(available) >= 0.0f) (consumed[1] * -1.0f).coerceAtMost(OffsetMath.y(available))
                else (consumed[1] * -1.0f).coerceAtLeast(OffsetMath.y(available))
            )
        }

        @JvmStatic
        fun createDispatcher(): ServiceHolder? {
            val provider = getProvider()
            var dispatcher: ServiceHolder? = null
            val mapper = if (provider != null) {
                val eventTracker = SdkCore.getEventTracker()
                val filter = EventFilter(5)
                val logger = SdkCore.getApmLogger()
                val reporter = LatencyReporter(logger, 0)
                ComposeEventMapper(provider, eventTracker, filter, reporter)
            } else {
                null
            }
            val adapter = if (mapper != null) EventHandlerAdapter(mapper, 2) else null
            if (adapter != null) {
                val config = getApmConfiguration()
                if (config != null) {
                    // getProvider is called again here, and can return a different instance than
                    // the one given to the mapper if the weak reference was cleared in between.
                    val spanSource = getProvider()
                    if (spanSource != null) {
                        val configurationProvider = SdkCore.getApmConfigurationProvider()
                        val executor = PoolProvider.getInstance().orderedExecutor
                        val eventDispatcher = NamedDispatcher(executor, "ComposeEventDispatcher")
                        dispatcher = ServiceHolder(configurationProvider, eventDispatcher, adapter, config, spanSource)
                        cachedDispatcher = dispatcher
                    }
                }
            }
            return dispatcher
        }

        @JvmStatic
        fun markOfflineSessionsReady() {
            val database = DatabaseManager.getInstance().openDatabase()
            val values = ContentValues()
            values.put("sync_status", 1)
            try {
                database.beginTransaction()
                // The where argument is the string "0", bound to the placeholder.
                database.update("session_table", values, "sync_status = ? ", arrayOf(0.toString()))
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                synchronized(database) {}
            }
        }

        @JvmStatic
        fun positionIndexMessage(index: Int, size: Int, description: String): String {
            if (index < 0) {
                return TextFormat.format("%s (%s) must not be negative", description, index)
            }
            if (size < 0) {
                throw IllegalArgumentException(StringBuilder(26).append("negative size: ").append(size).toString())
            }
            return TextFormat.format("%s (%s) must not be greater than size (%s)", description, index, size)
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    val sizeMessage = StringBuilder(26).append("negative size: ").append(size).toString()
                    throw IllegalArgumentException(sizeMessage)
                }
                message = TextFormat.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = TextFormat.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, index == size is allowed here, as a position after the
            // last element.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(positionIndexMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // Picks the message in this order: start outside 0..size, then end outside 0..size,
            // then end < start. For example, start 4, end 2, size 10 reaches the last case.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size)
                        if (end >= 0 && end <= size)
                            TextFormat.format("end index (%s) must not be less than start index (%s)", end, start)
                        else positionIndexMessage(end, size, "end index")
                    else positionIndexMessage(start, size, "start index")
                )
            }
        }

        // Rounds away from zero, then negates
        @JvmStatic
        fun roundAwayFromZeroNegated(value: Float): Int {
            // For example, 2.1 gives ceil 3.0 and returns -3, -2.1 gives floor -3.0 and returns 3,
            // and 0.0 returns 0.
            return (if (value >= 0.0f) Math.ceil(value.toDouble()) else Math.floor(value.toDouble())).toFloat().toInt() * -1
        }

        @JvmStatic
        fun copyWithValue(
            state: androidx.compose.animation.core.l_2<Float, m_2>,
            value: Float
        ): androidx.compose.animation.core.l_2<Float, m_2> {
            // Copies state.a, the vector value c.a, f, k and m into a new l_2; only the value
            // changes, and the vector value is wrapped in a new m_2.
            val vectorValue = state.c.a
            val lastFrameTime = state.f
            val finishedTime = state.k
            val running = state.m
            return androidx.compose.animation.core.l_2(state.a, value, m_2(vectorValue), lastFrameTime, finishedTime, running)
        }

        @JvmStatic
        fun hexToBytes(hex: String): ByteArray {
            // An odd length is rejected before any parsing, so "abc" fails even though each
            // character is a hex digit.
            if (hex.length % 2 != 0) {
                throw IllegalArgumentException("Expected a string of even length")
            }
            val size = hex.length / 2
            val bytes = ByteArray(size)
            for (index in 0 until size) {
                val charIndex = index * 2
                // Character.digit accepts both upper and lower case, so "0aFF" gives the bytes
                // 0x0a and 0xff (stored as -1).
                val high = Character.digit(hex[charIndex], 16)
                val low = Character.digit(hex[charIndex + 1], 16)
                if (high == -1 || low == -1) {
                    throw IllegalArgumentException("input is not hexadecimal")
                }
                bytes[index] = (high * 16 + low).toByte()
            }
            return bytes
        }

        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val builder = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                // Masking with 0xff turns negative bytes into 0..255, so byte -1 gives "ff" and
                // the output always has two lowercase digits per byte.
                val value = b.toInt() and 0xff
                builder.append("0123456789abcdef"[value / 16])
                builder.append("0123456789abcdef"[value % 16])
            }
            return builder.toString()
        }

        @JvmStatic
        fun intsEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun codesEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun kindsEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun loadingStrategyEquals(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun capitalizationEquals(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        suspend fun <R> executeCancellable(database: l_2, signal: CancellationSignal?, callable: Callable<R>): R {
            if (database.j() && database.e().T().i0()) {
                return callable.call()
            }
            coroutineContext[r_2.a]
            val properties = database.k
            var dispatcherValue: Any? = properties["QueryDispatcher"]
            if (dispatcherValue == null) {
                val executor = database.b
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property internalQueryExecutor has not been initialized"
                    )
                dispatcherValue = executor.asCoroutineDispatcher()
                properties["QueryDispatcher"] = dispatcherValue
            }
            val dispatcher = dispatcherValue as CoroutineDispatcher
            // The callable runs in a GlobalScope job on that dispatcher, and its result or
            // exception resumes the suspended caller.
            return suspendCancellableCoroutine { continuation ->
                val job = GlobalScope.launch(dispatcher) {
                    try {
                        continuation.resume(callable.call())
                    } catch (e: Throwable) {
                        continuation.resumeWithException(e)
                    }
                }
                // Cancelling the caller cancels the signal and the job. Job.cancel does not
                // interrupt a callable that is already running, so the signal is the only way
                // shown here to stop work in progress.
                continuation.invokeOnCancellation {
                    signal?.cancel()
                    job.cancel()
                }
            }
        }
    }

    override fun migrate(database: SQLiteDatabase) {
        // Each instance runs exactly one branch; applying several versions needs one instance per
        // version, called in order.
        when (version) {
            25 -> {
                database.execSQL("ALTER TABLE user_attributes_table ADD COLUMN type INTEGER DEFAULT 0")
            }

            26 -> {
                // The four statements create session_table_temp, copy the 18 listed columns, drop
                // the old table and rename the copy; any column not listed is not carried over.
                androidx.core.view.d_2.m(database,
                    "CREATE TABLE IF NOT EXISTS session_table_temp ( session_id TEXT,started_at INTEGER,duration INTEGER,user_events TEXT,user_attributes TEXT,user_events_keys TEXT,user_attributes_keys TEXT,user_email TEXT,uuid TEXT,user_name TEXT,os TEXT,app_token TEXT,device TEXT,sdk_version TEXT,app_version TEXT,crash_reporting_enabled INTEGER,users_page_enabled INTEGER,sync_status INTEGER )",
                    "INSERT INTO session_table_temp SELECT session_id,started_at,duration,user_events,user_attributes,user_events_keys,user_attributes_keys,user_email,uuid,user_name,os,app_token,device,sdk_version,app_version,crash_reporting_enabled,users_page_enabled,sync_status FROM session_table",
                    "DROP TABLE IF EXISTS session_table",
                    "ALTER TABLE session_table_temp RENAME TO session_table")
            }

            27 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS experiments_table ( experiment_id INTEGER PRIMARY KEY AUTOINCREMENT,experiment TEXT)")
            }

            28 -> {
                // Both tables link trace_id to log_id with ON DELETE CASCADE, so deleting a log
                // row also removes its attribute rows.
                database.execSQL("CREATE TABLE IF NOT EXISTS apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES apm_network_log(log_id) ON DELETE CASCADE )")
                database.execSQL("CREATE TABLE IF NOT EXISTS dangling_apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES dangling_apm_network_log(log_id) ON DELETE CASCADE )")
            }

            else -> {
                // Any version other than 25 to 28 checks whether production_usage exists and
                // rebuilds session_table only when it is missing, so running this branch again is
                // harmless once the column exists.
                var hasProductionUsage = false
                var cursor: Cursor? = null
                try {
                    // LIMIT 0 returns no rows but still exposes the column names through
                    // getColumnIndex.
                    cursor = database.rawQuery("SELECT * FROM session_table LIMIT 0", arrayOf<String>())
                    if (cursor!!.getColumnIndex("production_usage") != -1) {
                        hasProductionUsage = true
                    }
                } catch (e: Exception) {
                    // When rawQuery itself failed, the rebuild runs right away and the method
                    // returns; if getColumnIndex threw instead, execution falls through to the
                    // same rebuild below.
                    if (cursor == null) {
                        androidx.core.view.d_2.m(database,
                            "CREATE TABLE IF NOT EXISTS session_table_temp ( session_id TEXT, started_at INTEGER, duration INTEGER, user_events TEXT, user_attributes TEXT, user_events_keys TEXT, user_attributes_keys TEXT, user_email TEXT, uuid TEXT, user_name TEXT, os TEXT, app_token TEXT, device TEXT, sdk_version TEXT, app_version TEXT, crash_reporting_enabled INTEGER, users_page_enabled INTEGER, sync_status INTEGER, production_usage TEXT DEFAULT \"\", stitched_session_lead INTEGER )",
                            "INSERT INTO session_table_temp(session_id,started_at,duration,user_events,user_attributes,user_events_keys,user_attributes_keys,user_email,uuid,user_name,os,app_token,device,sdk_version,app_version,crash_reporting_enabled,users_page_enabled,sync_status,stitched_session_lead) SELECT session_id,started_at,duration,user_events,user_attributes,user_events_keys,user_attributes_keys,user_email,uuid,user_name,os,app_token,device,sdk_version,app_version,crash_reporting_enabled,users_page_enabled,sync_status,stitched_session_lead FROM session_table",
                            "DROP TABLE IF EXISTS session_table",
                            "ALTER TABLE session_table_temp RENAME TO session_table")
                        return
                    }
                } catch (e: Throwable) {
                    cursor?.close()
                    throw e
                }
                cursor?.close()
                if (hasProductionUsage) {
                    return
                }
                // The INSERT reads stitched_session_lead from the old table, so the rebuild
                // succeeds only if that column already exists there; production_usage is not
                // copied and gets its DEFAULT value.
                androidx.core.view.d_2.m(database,
                    "CREATE TABLE IF NOT EXISTS session_table_temp ( session_id TEXT, started_at INTEGER, duration INTEGER, user_events TEXT, user_attributes TEXT, user_events_keys TEXT, user_attributes_keys TEXT, user_email TEXT, uuid TEXT, user_name TEXT, os TEXT, app_token TEXT, device TEXT, sdk_version TEXT, app_version TEXT, crash_reporting_enabled INTEGER, users_page_enabled INTEGER, sync_status INTEGER, production_usage TEXT DEFAULT \"\", stitched_session_lead INTEGER )",
                    "INSERT INTO session_table_temp(session_id,started_at,duration,user_events,user_attributes,user_events_keys,user_attributes_keys,user_email,uuid,user_name,os,app_token,device,sdk_version,app_version,crash_reporting_enabled,users_page_enabled,sync_status,stitched_session_lead) SELECT session_id,started_at,duration,user_events,user_attributes,user_events_keys,user_attributes_keys,user_email,uuid,user_name,os,app_token,device,sdk_version,app_version,crash_reporting_enabled,users_page_enabled,sync_status,stitched_session_lead FROM session_table",
                    "DROP TABLE IF EXISTS session_table",
                    "ALTER TABLE session_table_temp RENAME TO session_table")
            }
        }
    }

    override fun onSuccess(result: Boolean?) {
        // The Boolean result is ignored; success is only logged.
        InstabugLog.log("IBG-BR", "Deleting visual user steps operation succeeded")
    }

    /**
     * Sets sync_status to 2 for each id with its own update and no transaction; ids that match no
     * row change nothing.
     */
    fun markSessionsSynced(sessionIds: List<String>) {
        for (sessionId in sessionIds) {
            val database = DatabaseManager.getInstance().openDatabase()
            val values = ContentValues()
            values.put("sync_status", 2)
            try {
                database.update("session_table", values, "session_id = ? ", arrayOf(sessionId))
            } finally {
                synchronized(database) {}
            }
        }
    }

    override fun onFailure(throwable: Throwable) {
        // Logs the failure message together with the throwable under the same tag as onSuccess.
        SessionTaskHandler.logError("IBG-BR", StringBuilder("Deleting visual user steps operation failed due to: "), throwable)
    }
}
