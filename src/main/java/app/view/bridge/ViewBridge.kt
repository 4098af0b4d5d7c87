/*
 * Holds two untyped slots, networkResponseToTraceConsumer and traceObject, and reuses one class
 * for many unrelated roles. The roles include an emoji-aware edit text helper, an accessibility
 * provider for a score view, an attachment runnable, an APM validator, a termination-report
 * callback, a grouped-list toggler and a singleton built from manifest meta-data. A constructor,
 * or a direct assignment as in getInstance, fills the slots. Most methods then cast each slot back
 * to the type their role expects, so calling a method that doesn't match how the object was built
 * fails at that cast. The companion also walks a node tree, recursing into every child.
 */
package app.view.bridge

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.BaseBundle
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.R
import androidx.appcompat.widget.m_2
import androidx.compose.runtime.l0_2
import androidx.compose.ui.focus.y_2
import androidx.compose.ui.graphics.E_2
import androidx.compose.ui.input.pointer.s_2
import androidx.compose.ui.input.pointer.v_2
import androidx.compose.ui.layout.F_2
import androidx.compose.ui.node.l_2
import androidx.compose.ui.node.p_2
import androidx.compose.ui.node.s0_2
import androidx.compose.ui.node.x_2
import androidx.compose.ui.platform.S_2

import a11y.NodeInfo
import accessibility.VirtualViewProvider
import apm.ApmConfig
import apmlog.ApmLogger
import attachments.AttachmentUtils
import backend.BackendContextFactory
import backend.BackendRegistry
import callback.FailureCallback
import com.symezo.frontlinemobile.feature.premium.ui.expandable.GroupToggleListener
import com.instabug.library.networkv2.RequestResponse
import com.instabug.survey.ui.custom.NpsAbstractView
import diagnostics.NonFatals
import emoji.EmojiEditHelper
import emoji.EmojiInputConnectionWrapper
import emoji.EmojiKeyListenerWrapper
import emoji.EmojiWatcher
import events.CoreEvent
import events.CoreEventBus
import factory.InstanceFactory
import grouplist.GroupPosition
import grouplist.GroupedList
import listener.ValueListener
import logging.CoreLogger
import model.Termination
import modifier.NodeChain
import network.ApiRequest
import servicelocator.CrashServiceLocator
import settings.ConfigHolder
import support.SupportUtils
import task.SafeRunnable
import termination.TerminationSender
import util.SdkHelper
import validation.Validator

import java.lang.reflect.InvocationTargetException

import javax.inject.Provider

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.j_2

import org.json.JSONObject

class ViewBridge : InstanceFactory<BackendRegistry>, ApiRequest.Callback<RequestResponse, Throwable>,
    VirtualViewProvider, SafeRunnable, Validator<Unit>, S_2, ValueListener<Boolean>, FailureCallback,
    Flow<Any?> {
    /**
     * First role slot. Depending on the constructor it holds a text view, edit text, float scratch
     * array, score view, config, provider, Uri, list, flow or meta-data bundle. Each method casts
     * it to its own type.
     */
    @JvmField
    var networkResponseToTraceConsumer: Any? = null

    /**
     * Second role slot, paired with the first: for example an EmojiEditHelper, an IntArray for
     * window location, a logger, a termination, a file name or a token.
     */
    @JvmField
    var traceObject: Any? = null

    /**
     * Leaves both slots null; getInstance uses this and assigns the slots afterwards.
     */
    constructor()

    constructor(group: ViewGroup, firstView: TextView, secondView: TextView) {
        this.networkResponseToTraceConsumer = firstView
        this.traceObject = secondView
    }

    /**
     * Pairs the edit text with its own EmojiEditHelper; readEmojiCompatAttributes,
     * wrapInputConnection and setEmojiEnabled rely on this pairing.
     */
    constructor(context: EditText) {
        this.networkResponseToTraceConsumer = context
        this.traceObject = EmojiEditHelper(context)
    }

    constructor(context: Any?, traceObject: Any?) {
        this.networkResponseToTraceConsumer = context
        this.traceObject = traceObject
    }

    /**
     * The slots are filled in reverse of parameter order: the string goes to traceObject and the
     * list to the first slot.
     */
    constructor(text: String, list: ArrayList<*>) {
        this.traceObject = text
        this.networkResponseToTraceConsumer = list
    }

    /**
     * Mode 16 puts a separate y_2(1) in each slot, which attachNode and hasPendingNodes cast back.
     * Mode 19 fills only the first slot, with a 16-entry array wrapper, and leaves traceObject
     * null. Any other value gives each slot its own empty LinkedHashMap.
     */
    constructor(mode: Int) {
        when (mode) {
            16 -> {
                networkResponseToTraceConsumer = y_2(1)
                traceObject = y_2(1)
            }
            19 -> networkResponseToTraceConsumer =
                androidx.compose.runtime.collection.b_2(arrayOfNulls<x_2>(16))
            else -> {
                networkResponseToTraceConsumer = LinkedHashMap<Any?, Any?>()
                traceObject = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Needs the EditText constructor. Reads emojiCompatEnabled from the AppCompatTextView
     * styleable and applies it; an absent attribute counts as true.
     */
    fun readEmojiCompatAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val context: Context = (networkResponseToTraceConsumer as EditText).context
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.AppCompatTextView,
            defStyleAttr,
            0
        )
        var emojiCompatEnabled = true
        try {
            if (typedArray.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                emojiCompatEnabled =
                    typedArray.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true)
            }

        } finally {
            // Runs in finally, so the TypedArray is recycled even when reading the attribute
            // throws.
            typedArray.recycle()
        }
        setEmojiEnabled(emojiCompatEnabled)
    }

    /**
     * Reads the value currently held by traceObject and throws rather than ever returning a null
     * policy.
     */
    fun requireMeasurePolicy(): F_2 {
        val value = (traceObject as l0_2<*>).value as F_2?
        return value
            ?: throw IllegalStateException("Intrinsic size is queried but there is no measure policy in place.")
    }

    /**
     * A null connection yields null. A connection that is already an EmojiInputConnectionWrapper
     * comes back as it is, so it is never wrapped twice. Any other connection is wrapped around
     * the helper's edit text together with the given EditorInfo.
     */
    fun wrapInputConnection(inputConnection: InputConnection?, outAttrs: EditorInfo?): EmojiInputConnectionWrapper? {
        val helper = traceObject as EmojiEditHelper
        if (inputConnection == null) return null
        val impl = helper.impl
        if (inputConnection is EmojiInputConnectionWrapper) return inputConnection
        return EmojiInputConnectionWrapper(impl.editText, inputConnection, outAttrs)
    }

    /**
     * Does nothing when the requested state equals the current one. On a change, the order is:
     * drop any pending init callback, flip the flag, and then, only when enabling, reprocess the
     * current text with the current load state. Disabling leaves existing text as it is here.
     */
    fun setEmojiEnabled(enabled: Boolean) {
        val watcher = (traceObject as EmojiEditHelper).impl.watcher
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                // Unregisters the pending load callback from the shared emoji instance
                val emojiCompat = androidx.emoji2.text.f.a()
                val callback = watcher.initCallback
                SupportUtils.checkNotNull(callback, "initCallback cannot be null")
                // Removal happens under the write lock, which is released in finally, so it stays
                // unlocked even if remove throws.
                val lock = emojiCompat.a
                lock.writeLock().lock()
                try {
                    emojiCompat.b.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.enabled = enabled
            if (enabled) {
                val loadState = androidx.emoji2.text.f.a().b()
                EmojiWatcher.processText(watcher.editText, loadState)
            }
        }
    }

    /**
     * Recurses to the topmost View ancestor first, so fs takes each level's contribution from the
     * root down to this view. At each level the scratch array is filled from the negated scroll
     * offsets and combined into fs, then filled from the position and combined again.
     */
    fun accumulateViewMatrix(view: View, fs: FloatArray) {
        val parent = view.parent
        val scratch = networkResponseToTraceConsumer as FloatArray
        // A view with a View parent uses its left and top inside that parent. The topmost view
        // uses its location in the window instead.
        if (parent is View) {
            accumulateViewMatrix(parent, fs)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            E_2.d(scratch)
            E_2.f(scratch, scrollX, scrollY)
            androidx.compose.ui.platform.F_2.b(fs, scratch)
            val left = view.left.toFloat()
            val top = view.top.toFloat()
            E_2.d(scratch)
            E_2.f(scratch, left, top)
            androidx.compose.ui.platform.F_2.b(fs, scratch)
        } else {
            // traceObject must be an IntArray of at least two entries, because getLocationInWindow
            // writes x and y into it.
            val location = traceObject as IntArray
            view.getLocationInWindow(location)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            E_2.d(scratch)
            E_2.f(scratch, scrollX, scrollY)
            androidx.compose.ui.platform.F_2.b(fs, scratch)
            val left = location[0].toFloat()
            val top = location[1].toFloat()
            E_2.d(scratch)
            E_2.f(scratch, left, top)
            androidx.compose.ui.platform.F_2.b(fs, scratch)
        }
        // The view's own matrix is folded in last, and only when it is not the identity.
        val matrix = view.matrix
        if (!matrix.isIdentity) {
            SupportUtils.copyMatrix(scratch, matrix)
            androidx.compose.ui.platform.F_2.b(fs, scratch)
        }
    }

    /**
     * Eleven virtual items with ids 0 through 10, one for each score.
     */
    override fun getItemIds(): List<Int> {
        return (0..10).toList()
    }

    /**
     * Bounds come from the score rect at the same index, with top replaced by floor(F / 1.7). For
     * example, F = 170 gives top 100. The index must be within the rect array.
     */
    override fun populateItemNode(index: Int, info: NodeInfo) {
        info.setDescription(describeScore(index))
        val npsView = networkResponseToTraceConsumer as NpsAbstractView
        val top = Math.floor(npsView.F / 1.7).toInt()
        val rect = Rect(npsView.s[index])
        rect.top = top
        info.setBounds(rect)
    }

    /**
     * Selects the score. When npsView.p is set, npsView.k is passed to it. The same text that
     * populateItemNode uses is then announced.
     */
    override fun onItemClicked(index: Int) {
        val npsView = networkResponseToTraceConsumer as NpsAbstractView
        npsView.setScore(index)
        val listener = npsView.p
        if (listener != null) {
            listener.v(npsView.k)
        }
        SdkHelper.announce(describeScore(index))
    }

    /**
     * Wraps the downstream collector, a new z_2 instance and the function in traceObject into one
     * j_2. The upstream flow held in the first slot is then collected through that wrapper.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val flag = kotlin.jvm.internal.z_2()
        @Suppress("UNCHECKED_CAST")
        val operation = j_2(flag, collector, traceObject as Function2<Any?, Any?, Any?>)
        @Suppress("UNCHECKED_CAST")
        (networkResponseToTraceConsumer as Flow<Any?>).collect(operation)
    }

    /**
     * Reads the host view from traceObject, whereas populateItemNode, onItemClicked and getItemAt
     * read the score view from the first slot.
     */
    override fun getHostView(): View {
        return traceObject as NpsAbstractView
    }

    /**
     * Returns true only when all of these hold: the APM feature is available, APM is enabled,
     * screen loading is available and enabled, auto UI traces are enabled, and end screen loading
     * is available. Checks run in that order, and the first one that fails picks the message.
     */
    override fun isValid(item: Unit): Boolean {
        val config = networkResponseToTraceConsumer as ApmConfig
        val featureAvailable = config.isApmFeatureAvailable()
        val logger = traceObject as ApmLogger
        val message: String
        if (featureAvailable) {
            if (!config.isApmEnabled()) {
                message = "endScreenLoading wasn't called. Please make sure to enable APM first by following the instructions at this link: https://docs.instabug.com/reference#enable-or-disable-apm"
            } else if (config.isScreenLoadingFeatureAvailable()) {
                if (!config.isScreenLoadingEnabled()) {
                    message = "endScreenLoading wasn't called as Screen Loading seems to be disabled. Please make sure to enable Screen Loading first by following the instructions at this link: https://docs.instabug.com/reference/enable-or-disable-screen-loading"
                } else if (!config.isAutoUiTracesEnabled()) {
                    message = "endScreenLoading wasn't called as Auto UI Traces seems to be disabled. Please make sure to enable Auto UI Traces first by following the instructions at this link: https://docs.instabug.com/reference#enable-or-disable-auto-ui-traces"
                } else {
                    if (config.isEndScreenLoadingFeatureAvailable()) {
                        return true
                    }
                    // All three availability failures log this same account-level message.
                    message = "endScreenLoading wasn\u2019t called as the feature seems to be disabled for your Instabug company account. Please contact support for more information."
                }
            } else {
                message = "endScreenLoading wasn\u2019t called as the feature seems to be disabled for your Instabug company account. Please contact support for more information."
            }
        } else {
            message = "endScreenLoading wasn\u2019t called as the feature seems to be disabled for your Instabug company account. Please contact support for more information."
        }
        // Reached only from a failing branch, each of which has assigned message, so every false
        // result is logged exactly once.
        logger.logMessage(message)
        return false
    }

    /**
     * Calls m_2.y with the holder and context, then m_2.t with the holder, whatever the boolean
     * value is.
     */
    override fun onValueChanged(value: Boolean) {
        val context = traceObject as Context
        val holder = networkResponseToTraceConsumer as ConfigHolder
        m_2.y(holder, context)
        m_2.t(holder)
    }

    /**
     * Resolves both providers on every call and constructs a new BackendRegistry each time.
     */
    override fun get(): BackendRegistry {
        val context = (networkResponseToTraceConsumer as Provider<*>).get() as Context
        val contextFactory = (traceObject as Provider<*>).get()
        return BackendRegistry(context, contextFactory as BackendContextFactory)
    }

    /**
     * A null error is dropped silently. Otherwise the rate limiter first tries to handle it for
     * the termination in traceObject, and the error is logged only when handleError returns false.
     */
    override fun onError(error: Throwable?) {
        if (error != null &&
            !(networkResponseToTraceConsumer as TerminationSender).rateLimiter.value
                .handleError(error, traceObject as Termination)
        ) {
            SdkHelper.logError("IBG-CR", "Failed to report termination", error)
        }
    }

    override fun m(view: View, fs: FloatArray) {
        E_2.d(fs)
        accumulateViewMatrix(view, fs)
    }

    /**
     * Any success resets the rate limiter store's timestamp and count to zero, even if the
     * response or its body is null. The crash id is read from the body's JSON "id" field.
     */
    override fun onSuccess(response: RequestResponse?) {
        val sender = networkResponseToTraceConsumer as TerminationSender
        val store = sender.rateLimiter.value.store
        store.setTimestamp(0L)
        store.setCount(0)
        if (response != null) {
            val responseBody = response.responseBody
            if (responseBody != null) {
                // runCatching also catches a body that isn't a String or lacks "id". That failure
                // is logged and reported as a non-fatal, and crashId becomes null.
                val crashId: String? = runCatching { JSONObject(responseBody as String).getString("id") }
                    .getOrElse { e ->
                        SdkHelper.logError("IBG-CR", "Failed to extract crash id", e)
                        NonFatals.report(0, "Failed to extract crash id", e)
                        null
                    }
                val termination = traceObject as Termination
                // Posted even when crashId is null. Only a non-null id updates the termination to
                // state 2, saves it in the cache and notifies the sender.
                CoreEventBus.instance.post(CoreEvent.CrashReported(termination.reference, crashId))
                if (crashId != null) {
                    termination.crashId = crashId
                    termination.state = 2
                    CrashServiceLocator.instance.getTerminationCache().update(termination)
                    sender.onReported(termination)
                }
            }
        }
    }

    /**
     * Logs the error and nothing else.
     */
    override fun onFailure(e: Throwable) {
        SdkHelper.logError("IBG-CR", "Error while deleting ANR state file", e)
    }

    /**
     * Looks up android.os.SystemProperties.get by reflection and compares the returned property
     * with the app's package name. Each reflection failure is logged and leaves debugApp null, so
     * the result is false.
     */
    fun isDebugAppPackage(): Boolean {
        val context = networkResponseToTraceConsumer as Context?
        val packageName = if (context != null) context.applicationContext.packageName else ""
        val logger = traceObject as ApmLogger
        var debugApp: String? = null

        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            try {
                val getMethod = systemPropertiesClass.getDeclaredMethod(
                    "get",
                    String::class.java
                )
                try {
                    debugApp = getMethod.invoke(null, "debug.instabug.apm.app") as String?
                } catch (e: IllegalAccessException) {
                    logger.logException(e.message.orEmpty(), e)
                } catch (e: InvocationTargetException) {
                    logger.logException(e.message.orEmpty(), e)
                }
            } catch (e: NoSuchMethodException) {
                logger.logException(e.message.orEmpty(), e)
            }
        } catch (e: ClassNotFoundException) {
            logger.logException(e.message.orEmpty(), e)
        }

        // The empty check means a null context never matches. For example, package "a.b" matches
        // only when the property is exactly "a.b".
        return packageName.isNotEmpty() && packageName == debugApp

    }

    /**
     * With toHead, calls c on the primary. Otherwise it tries d on the primary and calls c on the
     * secondary only when d returns false.
     */
    fun attachNode(x_: x_2, toHead: Boolean) {
        val primary = networkResponseToTraceConsumer as y_2
        if (toHead) {
            primary.c(x_)
        } else if (!primary.d(x_)) {
            (traceObject as y_2).c(x_)
        }
    }

    /**
     * Both the Uri and the name must be non-null; otherwise a warning is logged and nothing is
     * added. The map changes only when it exists and the file passes isSizeAllowed with 5.0.
     */
    override fun run() {
        val uri = networkResponseToTraceConsumer as Uri?
        if (uri == null) {
            SdkHelper.logWarning("IBG-Core", "fileUri object passed to Instabug.addFileAttachment() is null")
            return
        }
        val fileName = traceObject as String?
        if (fileName == null) {
            SdkHelper.logWarning("IBG-Core", "fileNameWithExtension passed to Instabug.addFileAttachment() is null")
            return
        }
        CoreSettings.getInstance()
        val files = SettingsStore.getInstance().attachmentFiles
        if (files != null && AttachmentUtils.isSizeAllowed(uri, 5.0)) {
            // Keeps at most three attachments, dropping the oldest one
            if (files.size == 3 && !files.containsKey(uri)) {
                // Evicts the first key in the map's iteration order. An existing Uri skips
                // eviction because re-adding it only replaces its name.
                files.remove(files.keys.iterator().next())
            }
            files[uri] = fileName
        }
        // Logged whether or not the file was accepted.
        SdkHelper.logDebug("IBG-Core", "addFileAttachment file uri: $uri")
    }

    /**
     * Builds "<score> <label>", where the label is chosen by whether score equals the view's
     * current score. For example, scores 7 and 7 give "7 " followed by the selected form of the
     * label.
     */
    fun describeScore(score: Int): String {
        val builder = StringBuilder().append(score).append(' ')
        val npsView = networkResponseToTraceConsumer as NpsAbstractView
        val resources = npsView.resources
        return builder.append(SdkHelper.getSelectionLabel(resources, score == npsView.score)).toString()
    }

    /**
     * Marks the group collapsed. If a listener is set, start is the sum of visibleCount over all
     * earlier groups plus one, and it is reported together with this group's item count. For
     * example, earlier visible counts of 3 and 5 give start 9.
     */
    fun collapseGroup(position: GroupPosition) {
        val list = networkResponseToTraceConsumer as GroupedList
        val expanded = list.expanded
        val group = position.group
        var i = 0
        // Set before counting, but only earlier groups are summed, so this group's new state
        // doesn't change start.
        expanded[group] = false
        val listener = traceObject as GroupToggleListener?
        if (listener != null) {
            var start = 0
            while (i < group) {
                start += list.visibleCount(i)
                i++
            }
            start++
            listener.onGroupCollapsed(start, list.groups[position.group].itemCount)
        }
    }

    /**
     * Scans the score rects in order and returns the first index whose rect contains the point
     * truncated to ints. Null entries are skipped, and Int.MIN_VALUE comes back when nothing
     * matches.
     */
    override fun getItemAt(x: Float, y: Float): Int {
        var i = 0
        while (true) {
            val rects = (networkResponseToTraceConsumer as NpsAbstractView).s
            if (i >= rects.size) {
                return Int.MIN_VALUE
            }
            val rect = rects[i] as Rect?
            if (rect != null && rect.contains(x.toInt(), y.toInt())) {
                break
            }
            i++
        }
        return i
    }

    /**
     * Same start arithmetic as collapseGroup, but marks the group expanded and reports through
     * onGroupExpanded.
     */
    fun expandGroup(position: GroupPosition) {
        val list = networkResponseToTraceConsumer as GroupedList
        val expanded = list.expanded
        val group = position.group
        expanded[group] = true
        val listener = traceObject as GroupToggleListener?
        if (listener != null) {
            var start = 0
            for (index in 0 until group) {
                start += list.visibleCount(index)
            }
            listener.onGroupExpanded(start + 1, list.groups[position.group].itemCount)
        }
    }

    /**
     * Null stays null. A NumberKeyListener or an existing EmojiKeyListenerWrapper is returned as
     * it is, and any other listener is wrapped exactly once.
     */
    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        var result = listener
        if (result !is NumberKeyListener) {
            if (result !is EmojiKeyListenerWrapper) {
                if (result == null) {
                    result = null
                } else if (result !is NumberKeyListener) {
                    result = EmojiKeyListenerWrapper(result)
                }
            }
        }
        return result
    }

    /**
     * True when the d collection of either y_2 slot is non-empty; both slots must hold y_2, as the
     * mode 16 constructor sets up.
     */
    fun hasPendingNodes(): Boolean {
        return !(((traceObject as y_2).d as s0_2).isEmpty() &&
                ((networkResponseToTraceConsumer as y_2).d as s0_2).isEmpty())
    }

    /**
     * traceObject must be another ViewBridge whose first slot holds a list of v_2. The first entry
     * whose a matches pointerId under s_2.a supplies h; with no match the result is false.
     */
    fun isPressed(pointerId: Long): Boolean {
        val changes = (traceObject as ViewBridge).networkResponseToTraceConsumer as List<*>
        val size = changes.size
        var i = 0
        var found: Any?
        while (true) {
            if (i >= size) {
                found = null
                break
            }
            found = changes[i]
            if (s_2.a((found as v_2).a, pointerId)) {
                break
            }
            i++
        }
        val change = found as v_2?
        return change?.h ?: false
    }

    companion object {
        /**
         * Shared instance of [ViewBridge].
         */
        @Volatile
        @JvmField
        var instance: ViewBridge? = null

        /**
         * Returns the shared instance, reading the manifest meta-data and the application token on first use.
         */
        @JvmStatic
        fun getInstance(context: Context): ViewBridge {
            // Double-checked locking. The volatile read skips the lock once an instance exists,
            // and the re-read inside synchronized stops two threads from each creating one.
            var current = instance
            if (current == null) {
                synchronized(ViewBridge::class.java) {
                    current = instance
                    if (current == null) {
                        val ctx = context.applicationContext
                        val created = ViewBridge()
                        var token: String? = null
                        var metaData: BaseBundle?
                        try {
                            metaData = ctx.packageManager.getApplicationInfo(
                                ctx.packageName,
                                PackageManager.GET_META_DATA
                            ).metaData
                        } catch (e: Exception) {
                            CoreLogger.logError("Error while reading Android manifest config", "IBG-Core", e)
                            metaData = null
                        }
                        created.networkResponseToTraceConsumer = metaData
                        if (metaData != null) {
                            try {
                                token = metaData.getString("com.instabug.library.application_token")
                            } catch (e: Exception) {
                                CoreLogger.logError("Error while reading token from Android Manifest", "IBG-Core", e)
                            }
                        }
                        created.traceObject = token
                        // Published only after both slots are set, so a thread that reads the
                        // volatile field sees a complete instance.
                        instance = created
                        current = created
                    }
                }
            }
            return current!!
        }

        /**
         * Recurses over the whole subtree. A node is walked only when M.c_4 is Idle, M.e and M.d
         * are false, S is false and G() is true. The walk visits entries of the L.e chain that
         * have bit 0x100 (256) in kindMask.
         */
        @JvmStatic
        fun updateNodeTree(x_: x_2) {
            val res = x_.M
            val state = res.c_4
            if (state == x_2.d_2.Idle && !res.e && !res.d && !x_.S && x_.G()) {
                val head: NodeChain.Entry = x_.L.e
                // Walks only when the head's childKindMask has bit 0x100, and stops at the first
                // entry whose childKindMask lacks it.
                if ((head.childKindMask and 0x100) != 0) {
                    var tail: NodeChain.Entry? = head
                    while (tail != null) {
                        if ((tail.kindMask and 0x100) != 0) {
                            var nodes: NodeChain.Entry? = tail
                            var effect: androidx.compose.runtime.collection.b_2<NodeChain.Entry>? = null

                            // On p_2 entries, g1 is called. On l_2 entries with the bit, the
                            // children are scanned. The next node comes from k_2.b(effect) unless
                            // exactly one child matched.
                            while (nodes != null) {
                                if (nodes is p_2) {
                                    nodes.g1(androidx.compose.ui.node.k_2.d(nodes, 256))
                                } else if ((nodes.kindMask and 0x100) != 0 && nodes is l_2) {
                                    var childNode: NodeChain.Entry? = nodes.C
                                    var fx = 0

                                    while (childNode != null) {
                                        if ((childNode.kindMask and 0x100) != 0) {
                                            ++fx
                                            // The first matching child replaces nodes. From the
                                            // second match on, that held child and every later
                                            // match go into effect, which is created lazily with
                                            // 16 slots.
                                            if (fx == 1) {
                                                nodes = childNode
                                            } else {
                                                if (effect == null) effect =
                                                    androidx.compose.runtime.collection.b_2(
                                                        arrayOfNulls<NodeChain.Entry>(16)
                                                    )
                                                if (nodes != null) {
                                                    effect.c(nodes)
                                                    nodes = null
                                                }
                                                effect.c(childNode)
                                            }
                                        }
                                        childNode = childNode.next
                                    }

                                    // With exactly one match, the loop continues on that child
                                    // without consulting effect.
                                    if (fx == 1) continue
                                }

                                nodes = androidx.compose.ui.node.k_2.b(effect)
                            }
                        }

                        if ((tail.childKindMask and 0x100) == 0) break
                        tail = tail.next
                    }
                }
            }
            // Cleared on every call, including for nodes that failed the condition above.
            x_.R = false
            val arrayOfNode3 = x_.x()
            val j3 = arrayOfNode3.c
            // The do-while runs only when j3 > 0 and visits indexes 0 until j3 once each. For
            // example, j3 = 3 visits 0, 1 and 2.
            if (j3 > 0) {
                val arrayOfNode = arrayOfNode3.a
                var k = 0
                do {
                    updateNodeTree(arrayOfNode[k] as x_2)
                } while (++k < j3)
            }
        }
    }
}
