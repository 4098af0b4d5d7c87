/*
 * Turns on screen-loading tracking by registering activity lifecycle callbacks, either at once or
 * through a pause callback, depending on a mode read from the application context. start reads the
 * mode and either calls loadScreenData or registers the pause callback. It catches any Throwable
 * and hands it to an error helper with a fixed message. loadScreenData fetches the native
 * repository once, builds the loading callbacks from it and registers them with the lifecycle
 * dispatcher. The three non-final fields remember what has already been obtained or registered, so
 * repeated calls do not register twice.
 */
package app.binding;

import app.viewbinding.MenuHost;

import app.prefs.ConfigurationHolder;
import app.view.bridge.ConfigProvider;
import app.crash3.CrashSupport;
import app.crash3.ServiceProvider;
import app.lifecycle4.ActivityLifecycleCallback;
import app.lifecycle4.ActivityLifecycleDispatcher;
import app.callback3.ScreenLoadingLifecycleCallbacks;
import app.callback3.ScreenLoadingPauseCallback;
import app.mapping2.ResultSupplier;
import app.util3.AppDataHelper;
import app.diagnostics5.SdkHelper;
import app.deps.DependencySource;
import app.metrics.MetricsReporter;
import app.logging.ErrorLogger;
import app.screenloading.NativeScreenLoadingRepo;
import app.crashrequest.CrashRequestFactory;
import app.crashrequest.CrashRequestSource;
import app.result.ResultFailure;
import app.result.ResultUtils;
import app.result.Unit;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.Executor;

public final class ScreenLoadingStarter implements MenuHost {
    public final Object appVitalsBroadcastReceiverWrapper;
    /**
     * Null until start registers the pause callback; the null check in start uses it to register
     * at most once.
     */
    public Object activityCallback;
    public final Object appDataHelper;
    public final Object configProvider;
    public final Object crashSupport;
    public final Object errorLogger;
    public final Object executor;
    public final Object lifecycleDispatcher;
    /**
     * Null until loadScreenData registers the loading callbacks; it guards against registering
     * them twice.
     */
    public Object loadingCallback;
    public final Object metricsReporter;
    /**
     * Cached repository; it stays null while provide returns null, so each later loadScreenData
     * call tries again.
     */
    public Object nativeRepo;
    public final Object sdkEvents;
    public final Object sdkLocator;

    /**
     * The sdkHelper argument is not stored, and activityCallback, loadingCallback and nativeRepo
     * start null.
     */
    public ScreenLoadingStarter(ConfigurationHolder appVitalsBroadcastReceiverWrapper, Executor executor, ConfigProvider configProvider, ServiceProvider sdkLocator, CrashSupport crashSupport, ActivityLifecycleDispatcher lifecycleDispatcher, DependencySource sdkEvents, MetricsReporter metricsReporter, ErrorLogger errorLogger, AppDataHelper appDataHelper, SdkHelper sdkHelper) {
        this.appVitalsBroadcastReceiverWrapper = appVitalsBroadcastReceiverWrapper;
        this.executor = executor;
        this.configProvider = configProvider;
        this.sdkLocator = sdkLocator;
        this.crashSupport = crashSupport;
        this.lifecycleDispatcher = lifecycleDispatcher;
        this.sdkEvents = sdkEvents;
        this.metricsReporter = metricsReporter;
        this.errorLogger = errorLogger;
        this.appDataHelper = appDataHelper;
    }

    /**
     * Every step runs inside the try so that any Throwable, including a failed cast, becomes a
     * ResultFailure instead of escaping; success yields Unit.
     */
    public void start() {
        Object result;
        try {
            // The application context comes from the appDataHelper supplier and is only used to
            // read the mode.
            Context applicationContext = (Context) ((ResultSupplier) this.appDataHelper).invoke();
            // getMode is static, so this call only forces a NullPointerException when
            // configProvider is null, and that exception is caught below.
            this.configProvider.getClass();
            // A mode of 2 registers the loading callbacks at once; any other value only installs
            // the pause callback.
            if (ConfigProvider.getMode(applicationContext) == 2) {
                loadScreenData();
            } else {
                if (this.activityCallback == null) {
                    // The crashSupport supplier produces the callback, which must be both an
                    // ActivityLifecycleCallback and a ScreenLoadingPauseCallback, or a cast fails
                    // and is caught.
                    Object screenLoadingPauseCallback = ((ResultSupplier) this.crashSupport).invoke();
                    ((ActivityLifecycleDispatcher) this.lifecycleDispatcher).addCallback((ActivityLifecycleCallback) screenLoadingPauseCallback);
                    this.activityCallback = (ScreenLoadingPauseCallback) screenLoadingPauseCallback;
                }
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultFailure.of(th);
        }
        // exceptionOrNull returns null for Unit, so only a caught failure reaches the error call.
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            com.google.crypto.tink.aead.c_2.h((ErrorLogger) this.errorLogger, "Error while starting ScreenLoading feature", error);
        }
    }

    /**
     * Public and callable more than once; it does not catch exceptions itself, so only calls made
     * from start are covered by start's catch.
     */
    public void loadScreenData() {
        if (this.nativeRepo == null) {
            this.nativeRepo = (NativeScreenLoadingRepo) ((CrashRequestSource) this.sdkEvents).provide();
        }
        NativeScreenLoadingRepo repo = (NativeScreenLoadingRepo) this.nativeRepo;
        // Callbacks are built only once a repository exists and only while none are registered
        // yet.
        if (repo != null && this.loadingCallback == null) {
            // The sdkLocator supplier gives a factory, and the factory builds the lifecycle
            // callbacks around the repository.
            Object callback = ((CrashRequestFactory) ((ResultSupplier) this.sdkLocator).invoke()).create(repo);
            ((ActivityLifecycleDispatcher) this.lifecycleDispatcher).addCallback((ActivityLifecycleCallback) callback);
            this.loadingCallback = (ScreenLoadingLifecycleCallbacks) callback;
        }
    }

    /**
     * Fills the same fields from layout widgets instead of services, including the three fields
     * that otherwise start null.
     */
    public ScreenLoadingStarter(LinearLayout appVitalsBroadcastReceiverWrapper, RelativeLayout configProvider, TextView sdkLocator, TextView crashSupport, TextView lifecycleDispatcher, TextView sdkEvents, TextView metricsReporter, TextView errorLogger, TextView appDataHelper, TextView loadingCallback, TextView nativeRepo, TextView activityCallback, LinearLayout executor) {
        this.appVitalsBroadcastReceiverWrapper = appVitalsBroadcastReceiverWrapper;
        this.configProvider = configProvider;
        this.sdkLocator = sdkLocator;
        this.crashSupport = crashSupport;
        this.lifecycleDispatcher = lifecycleDispatcher;
        this.sdkEvents = sdkEvents;
        this.metricsReporter = metricsReporter;
        this.errorLogger = errorLogger;
        this.appDataHelper = appDataHelper;
        this.loadingCallback = loadingCallback;
        this.nativeRepo = nativeRepo;
        this.activityCallback = activityCallback;
        this.executor = executor;
    }
}
