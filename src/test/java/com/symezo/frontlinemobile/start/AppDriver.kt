package com.symezo.frontlinemobile.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.service.RefreshAesopTokenTimerService
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import com.symezo.stubserver.StubServer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.ContinuationInterceptor

/**
 * Drives the app under Robolectric as Android would: the stand-in server on a free port, the
 * server setting pointed at it before the Application is made, the launcher from the manifest, and
 * each activity the app starts after it. Shared by the start command and the start-path tests.
 */
class AppDriver private constructor(val server: StubServer) {
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** The activity on top, the last one the app started that has not finished. */
    val current: Activity get() = controllers.last { !it.get().isFinishing }.get()

    /** Starts the launcher activity named in the manifest. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: throw IllegalStateException("The manifest names no launcher activity")
        return open(intent)
    }

    /** Brings up the activity an intent names, as the system would for startActivity. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val clazz = Class.forName(intent.component!!.className) as Class<Activity>
        // The screen below leaves the foreground, as on a device (its event subscriptions end).
        controllers.lastOrNull()?.let { runCatching { it.pause().stop() } }
        val controller = Robolectric.buildActivity(clazz, intent).setup()
        controllers.add(controller)
        settle()
        return controller.get()
    }

    /** Presses Back on the top screen and brings the screen below to the foreground if it closes. */
    fun back() {
        @Suppress("DEPRECATION")
        current.onBackPressed()
        resumeTop()
    }

    /** Once the top screens have finished (Back, or the app closing them), resumes the one below, as Android would. */
    fun resumeTop() {
        settle()
        if (!controllers.last().get().isFinishing) return
        while (controllers.isNotEmpty() && controllers.last().get().isFinishing) {
            controllers.removeAt(controllers.size - 1).let { runCatching { it.pause().stop().destroy() } }
        }
        controllers.lastOrNull()?.restart()?.resume()
        settle()
    }

    /**
     * Home, then back to the app: the top screen stops and the process goes to the background, then
     * the screen starts again, the process comes to the foreground, and the screen resumes. The
     * process's lifecycle is told here as ProcessLifecycleOwner would (Robolectric starts no
     * androidx.startup provider).
     */
    fun leaveAndReturn() {
        val top = controllers.last { !it.get().isFinishing }
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        top.pause().stop()
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        settle()
        top.restart()
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        top.resume()
        settle()
    }

    /**
     * Waits until the app has started another activity, or has finished its work without starting
     * one (see [settle]; [timeout] is how far the main looper's clock may run on for delayed
     * messages). Returns the intent of the started activity.
     */
    fun waitForNextActivity(timeout: Duration = Duration.ofSeconds(10)): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: Intent? = null
        runUntilIdle(timeout, false) { started = app.nextStartedActivity; started != null }
        return started
    }

    /** Follows the app to its next screen; null when it starts none. */
    fun follow(timeout: Duration = Duration.ofSeconds(10)): Activity? {
        val intent = waitForNextActivity(timeout) ?: return null
        return open(intent)
    }

    /**
     * Closes the screen on top once it has finished (as after its own finish()), hands the screen
     * below the result it set, as Android delivers it, and brings that screen back to the front.
     */
    fun returnToPrevious(): Activity {
        val top = controllers.removeAt(controllers.lastIndex)
        val closed = top.get()
        runCatching { top.pause().stop().destroy() }
        val below = controllers.last { !it.get().isFinishing }
        val result = shadowOf(closed)
        runCatching { shadowOf(below.get()).receiveResult(closed.intent, result.resultCode, result.resultIntent) }
        below.restart().resume()
        settle()
        return below.get()
    }

    /**
     * Lets [time] pass on the main looper's clock, as a user pausing on the screen would, and waits
     * until the app's work is done: the main looper, the Rx schedulers, EventBus's background
     * thread, the Aesop token timer, OkHttp's calls, the coroutine dispatchers and the background
     * loopers. [time] is looper time, not wall time: delayed messages and frames due within it run
     * (each after the work before it is done); what is due later, as periodic timers and endless
     * animations are, is not waited for.
     */
    fun settle(time: Duration = Duration.ofSeconds(1)) = runUntilIdle(time, true) { false }

    private fun runUntilIdle(horizon: Duration, passTime: Boolean, done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val limit = SystemClock.uptimeMillis() + horizon.toMillis()
        val ceiling = System.nanoTime() + CEILING.toNanos()
        while (true) {
            // As Compose's own test rule does while it waits: state written outside a composition
            // is sent on, so the screens that read it recompose.
            Snapshot.sendApplyNotifications()
            main.idle()
            if (done()) return
            val mark = AppWork.handedOn.get()
            val busy = busyParts()
            if (busy.isEmpty() && mark == AppWork.handedOn.get() && main.isIdle) {
                val now = SystemClock.uptimeMillis()
                val next = nextMessageTime()
                val to = if (next in 1..limit) next else if (passTime) limit else return
                if (to <= now) return
                main.idleFor(Duration.ofMillis(to - now))
            } else {
                if (System.nanoTime() > ceiling) throw AssertionError("The app is still busy after $CEILING: $busy")
                Thread.sleep(1)
            }
        }
    }

    /** The uptime at which the main looper's next message or frame is due; 0 when none is. */
    private fun nextMessageTime(): Long {
        var message = ReflectionHelpers.getField<Message?>(Looper.getMainLooper().queue, "mMessages")
        var barrier = false                              // Choreographer's: only asynchronous messages pass it
        var next = 0L
        while (message != null) {
            barrier = barrier || message.target == null
            if (message.target != null && (!barrier || message.isAsynchronous) && (next == 0L || message.`when` < next)) next = message.`when`
            message = ReflectionHelpers.getField<Message?>(message, "next")
        }
        // A frame the Choreographer has asked for comes with the next vsync, as the clock advances.
        if (barrier || ReflectionHelpers.getField<Boolean>(Choreographer.getInstance(), "mFrameScheduled")) {
            val frame = SystemClock.uptimeMillis() + ShadowChoreographer.getFrameDelay().toMillis()
            if (next == 0L || frame < next) next = frame
        }
        return next
    }

    /** The parts of the app that have work in hand. */
    private fun busyParts(): List<String> {
        val busy = mutableListOf<String>()
        if (AppWork.pendingRx()) busy.add("Rx")
        if (AppWork.eventBusTasks.get() > 0) busy.add("EventBus")
        // The Aesop token timer's due task has run (and handed on its request) once a task queued after it has.
        val bus = EventBus.getDefault()
        ReflectionHelpers.getField<Map<Any, *>>(bus, "typesBySubscriber").keys.toList()
            .filterIsInstance<RefreshAesopTokenTimerService>().forEach { service ->
                val timer = ReflectionHelpers.getField<Timer>(service, "timer")
                val ran = CountDownLatch(1)
                val queued = runCatching { timer.schedule(object : TimerTask() { override fun run() = ran.countDown() }, 1) }
                if (queued.isSuccess && !ran.await(CEILING.toMillis(), TimeUnit.MILLISECONDS)) busy.add("Aesop token timer")
            }
        val app = RuntimeEnvironment.getApplication() as FLApplication
        runCatching { app.mainComponent.okHttpClientProvider.get().dispatcher }.getOrNull()
            ?.let { if (it.runningCallsCount() + it.queuedCallsCount() > 0) busy.add("OkHttp") }
        // Dispatchers.Default and IO share one scheduler; its summary counts tasks queued and running.
        val coroutines = ReflectionHelpers.getField<Any>(Dispatchers.Default, "coroutineScheduler").toString()
        if (Regex("(CPU|blocking|queue size|tasks|acquired) = [1-9]").containsMatchIn(coroutines) || !coroutines.contains("queues = []")) busy.add("coroutines")
        ShadowLooper.getAllLoopers().filter { it != Looper.getMainLooper() && it.thread.isAlive }
            .forEach { runCatching { shadowOf(it).idle() } }
        return busy
    }

    /**
     * Signs in through the stand-in's sign-in page the way the login WebView would: loads the
     * page the WebView was given, submits the form for [username] (or the first user listed), and
     * hands the redirect the page answers with to the WebView's client.
     */
    fun signIn(username: String? = null) {
        val webView = findView(current.window.decorView, WebView::class.java)
            ?: throw IllegalStateException("No WebView on " + current.javaClass.simpleName)
        val pageUrl = shadowOf(webView).lastLoadedUrl
            ?: throw IllegalStateException("The WebView was given no page")
        val page = http("GET", pageUrl, null).second
        val fields = linkedMapOf<String, String>()
        Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").findAll(page)
            .forEach { fields[it.groupValues[1]] = unescape(it.groupValues[2]) }
        val users = Regex("<button type=\"submit\" name=\"username\" value=\"([^\"]+)\"").findAll(page)
            .map { unescape(it.groupValues[1]) }.toList()
        fields["username"] = username ?: users.first()
        val form = fields.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val action = URL(URL(pageUrl), "/connect/authorize").toString()
        val redirect = http("POST", action, form).first
            ?: throw IllegalStateException("The sign-in page did not redirect")
        val client: WebViewClient = shadowOf(webView).webViewClient
        @Suppress("DEPRECATION")
        if (!client.shouldOverrideUrlLoading(webView, redirect)) webView.loadUrl(redirect)
        settle()
    }

    /**
     * Launcher -> welcome ("Get started") -> sign-in page as [user] -> the fingerprint offer (job 4,
     * on a device with a sensor) declined; returns the intent of the screen the app routes to.
     */
    fun launchAndSignIn(user: String): Intent? {
        launch()
        follow()                                         // splash -> welcome (first run)
        click("Get started")
        follow()                                         // welcome -> sign-in
        signIn(user)
        repeat(50) {
            waitForNextActivity(Duration.ofMillis(200))?.let { return it }
            if (visibleTexts().contains("No thanks")) {
                click("No thanks")
                return waitForNextActivity()
            }
        }
        return null
    }

    /**
     * Signs [user] in and follows the app to Home (through the organisation and role pickers as an
     * employee, for a user with two roles).
     */
    fun home(user: String): HomeActivity {
        var home = open(launchAndSignIn(user)!!)
        if (home !is HomeActivity) {
            follow()
            click("Employee")
            click("Continue")
            home = follow()!!
        }
        settle()
        return home as HomeActivity
    }

    /** The texts a user sees on the activity's windows, top to bottom. */
    fun visibleTexts(activity: Activity = current): List<String> {
        val texts = mutableListOf<String>()
        collectTexts(activity.window.decorView, texts)
        if (activity is FragmentActivity) {
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .mapNotNull { it.dialog?.window?.decorView }
                .forEach { collectTexts(it, texts) }
        }
        shownDialog()?.let { collectTexts(it, texts) }
        return texts
    }

    /** Scrolls [view] into sight and taps it as a finger does, at its centre in the window: it must be laid out there, with a size. */
    fun tap(view: View) {
        assertTrue(runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.toString()) + " is not on screen",
            view.isShown && view.width > 0 && view.height > 0)
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        settle()
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        settle()
    }

    /**
     * Presses what shows [label], as a user would: a view with that text (or its clickable
     * parent), or a Compose element with that text (or the clickable element around it).
     */
    fun click(label: String, activity: Activity = current) {
        val dialogs = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
        if (!(dialogs + listOfNotNull(shownDialog()) + activity.window.decorView).any { clickIn(it, label) }) throw IllegalStateException("Nothing shows \"" + label + "\" on " + activity.javaClass.simpleName)
        settle()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun clickIn(view: View, label: String): Boolean {
        if (view.visibility != View.VISIBLE) return false
        if (view is ViewRootForTest) {
            view.measureAndLayoutForTest()
            val node = findSemantics(view.semanticsOwner.unmergedRootSemanticsNode, label)
            var target = node
            while (target != null) {
                val onClick = target.config.getOrNull(SemanticsActions.OnClick)
                if (onClick != null) {
                    onClick.action?.invoke()
                    return true
                }
                target = target.parent
            }
        }
        if (view is TextView && view.text?.toString() == label) {
            var target: View? = view
            while (target != null && !target.isClickable) target = target.parent as? View
            (target ?: view).performClick()
            return true
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) if (clickIn(view.getChildAt(i), label)) return true
        }
        return false
    }

    /** The window of a plain dialog (an AlertDialog shown without a fragment) still on screen. */
    private fun shownDialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    private fun findSemantics(node: SemanticsNode, label: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true) return node
        node.children.forEach { child -> findSemantics(child, label)?.let { return it } }
        return null
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(file: File, activity: Activity = current) {
        val root = activity.window.decorView
        val width = if (root.width > 0) root.width else 480
        val height = if (root.height > 0) root.height else 800
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun stop() {
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is ViewRootForTest) {
            // Lazy lists compose their rows when measured: lay out what is pending first, as Compose's test rule does.
            view.measureAndLayoutForTest()
            collectSemantics(view.semanticsOwner.unmergedRootSemanticsNode, out)
        }
        if (view is TextView && !view.text.isNullOrBlank()) out.add(view.text.toString())
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
        }
    }

    private fun collectSemantics(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out.add(it.text) }
        node.children.forEach { collectSemantics(it, out) }
    }

    fun <T : View> findView(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findView(view.getChildAt(i), type)?.let { return it }
        }
        return null
    }

    /** Returns the redirect location (if any) and the body. */
    private fun http(method: String, url: String, form: String?): Pair<String?, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = method
        if (form != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(form.toByteArray()) }
        }
        val code = connection.responseCode
        val body = (if (code >= 400) connection.errorStream else connection.inputStream)?.use { it.readBytes().decodeToString() } ?: ""
        return Pair(connection.getHeaderField("Location"), body)
    }

    private fun unescape(s: String) =
        s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&#39;", "'").replace("&amp;", "&")

    companion object {
        /** How long a wait may last before it fails: a safety net; a wait ends when the app is idle. */
        private val CEILING: Duration = Duration.ofMinutes(2)

        /** The setting ConfigService reads for the server's address. */
        const val SERVER_PROPERTY = "frontline.server"

        /**
         * Starts the stand-in server and points the app at it; the Application (lazy in these
         * tests) is made afterwards, on first use, as the manifest names it.
         */
        fun start(): AppDriver {
            val server = StubServer.start(0)
            System.setProperty(SERVER_PROPERTY, server.baseUrl())
            // On Android, Retrofit answers enqueued calls on the main thread: it knows Android by the
            // VM's name, read once when its Platform class loads.
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try { Class.forName("retrofit2.Platform") } finally { System.setProperty("java.vm.name", vm) }
            // Frames come only as the clock advances: an endless animation (a spinner) cannot keep
            // the looper busy for ever.
            ShadowChoreographer.setPaused(true)
            // A device makes one Application per process; Robolectric makes one per test in the same
            // JVM, and the view-model factory keeps the first it is given (robolectric#6251).
            ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "_instance", null)
            // Compose keeps one main-thread dispatcher per JVM, made with the first test's Choreographer,
            // and a test ending with its dispatch scheduled leaves it waiting for good (robolectric#9043):
            // each app starts with this test's frames, and what waits is dispatched afresh.
            val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            ReflectionHelpers.setField(ui, "choreographer", Choreographer.getInstance())
            ReflectionHelpers.setField(AndroidUiDispatcher.Main[MonotonicFrameClock]!!, "choreographer", Choreographer.getInstance())
            ReflectionHelpers.setField(ui, "scheduledTrampolineDispatch", false)
            ReflectionHelpers.setField(ui, "scheduledFrameDispatch", false)
            // Compose's snapshot-change listener is started once per JVM, on an earlier test's looper:
            // each app starts its own, so state changes recompose its screens.
            val snapshots = Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager")
            listOf("started", "sent").forEach { (ReflectionHelpers.getStaticField<Any>(snapshots, it) as java.util.concurrent.atomic.AtomicBoolean).set(false) }
            AppWork.install()
            val app = RuntimeEnvironment.getApplication()
            // Android starts the manifest's content providers with the app; Robolectric only on first use.
            Robolectric.setupContentProvider(FirebaseInitProvider::class.java, app.packageName + ".firebaseinitprovider")
            return AppDriver(server)
        }
    }
}

/**
 * The work the app hands to other threads, counted so the driver can wait for it: the tasks due
 * within a second on the Rx schedulers, and EventBus's background deliveries. [handedOn] counts
 * every piece handed on, so a look at all parts that saw it change looks again.
 */
private object AppWork {
    val handedOn = AtomicLong()
    val eventBusTasks = AtomicInteger()
    private val rxTasks: MutableSet<Disposable> = ConcurrentHashMap.newKeySet()

    fun pendingRx(): Boolean {
        rxTasks.removeIf { it.isDisposed }
        return rxTasks.isNotEmpty()
    }

    fun install() {
        rxTasks.clear()
        eventBusTasks.set(0)
        RxJavaPlugins.setIoSchedulerHandler { Tracking(it) }
        RxJavaPlugins.setComputationSchedulerHandler { Tracking(it) }
        RxJavaPlugins.setNewThreadSchedulerHandler { Tracking(it) }
        RxJavaPlugins.setSingleSchedulerHandler { Tracking(it) }
        // A device makes one EventBus per process; these tests make many apps in one JVM, and an
        // earlier app's subscribers would still take this app's events.
        ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
        val bus = EventBus.getDefault()
        val executor = ReflectionHelpers.getField<ExecutorService>(bus, "executorService")
        ReflectionHelpers.setField(bus, "executorService", object : AbstractExecutorService() {
            override fun execute(command: Runnable) {
                eventBusTasks.incrementAndGet()
                handedOn.incrementAndGet()
                try {
                    executor.execute { try { command.run() } finally { eventBusTasks.decrementAndGet() } }
                } catch (e: RejectedExecutionException) {
                    eventBusTasks.decrementAndGet()
                    throw e
                }
            }
            override fun shutdown() = executor.shutdown()
            override fun shutdownNow(): List<Runnable> = executor.shutdownNow()
            override fun isShutdown() = executor.isShutdown
            override fun isTerminated() = executor.isTerminated
            override fun awaitTermination(timeout: Long, unit: TimeUnit) = executor.awaitTermination(timeout, unit)
        })
    }

    /** A task due within a second is waited for until it has run or is cancelled; periodic ones are not. */
    private fun track(task: Disposable, delay: Long, unit: TimeUnit): Disposable {
        if (unit.toMillis(delay) <= 1000) {
            rxTasks.add(task)
            handedOn.incrementAndGet()
        }
        return task
    }

    private class Tracking(private val scheduler: Scheduler) : Scheduler() {
        override fun createWorker(): Worker {
            val worker = scheduler.createWorker()
            return object : Worker() {
                override fun schedule(run: Runnable, delay: Long, unit: TimeUnit) = track(worker.schedule(run, delay, unit), delay, unit)
                override fun dispose() = worker.dispose()
                override fun isDisposed() = worker.isDisposed
            }
        }

        override fun scheduleDirect(run: Runnable, delay: Long, unit: TimeUnit) = track(scheduler.scheduleDirect(run, delay, unit), delay, unit)

        override fun schedulePeriodicallyDirect(run: Runnable, initialDelay: Long, period: Long, unit: TimeUnit) =
            scheduler.schedulePeriodicallyDirect(run, initialDelay, period, unit)
    }
}

/** Starts the app's driver before each test and stops it after: `@get:Rule val appDriver = AppDriverRule()`. */
class AppDriverRule : ExternalResource() {
    lateinit var driver: AppDriver

    override fun before() {
        driver = AppDriver.start()
    }

    override fun after() {
        driver.stop()
    }
}
