/*
 * Builds one ScreenLoadingLifecycleCallbacks per native screen loading repo passed to create,
 * wiring in the executor, main thread handler supplier, settings store and error logger held by
 * the factory. Each call returns a new callback bound to that repo, while all callbacks from one
 * factory share the same executor and logger.
 */
package app.callback3

import app.factory.CrashRequestFactory
import app.lifecycle4.ActivityLifecycleCallback
import app.logging.ErrorLogger
import app.mainthread.MainThreadHandlerSupplier
import app.mapping2.ResultSupplier
import app.prefs.SettingsStore
import app.prefs.SettingsStoreImpl
import app.screenloading.NativeScreenLoadingRepo
import java.util.concurrent.Executor

/**
 * Factory that creates screen loading lifecycle callbacks for a given native screen loading repository.
 */
internal class ScreenLoadingCallbackFactory(
        private val executor: Executor,
        mainThreadHandlerProvider: MainThreadHandlerSupplier,
        configProvider: SettingsStoreImpl,
        private val logger: ErrorLogger
) : CrashRequestFactory<NativeScreenLoadingRepo, ActivityLifecycleCallback> {

    /**
     * Stored under the ResultSupplier and SettingsStore interfaces, the types the callbacks'
     * constructor takes.
     */
    private val mainThreadHandlerProvider: ResultSupplier = mainThreadHandlerProvider
    private val configProvider: SettingsStore = configProvider

    override fun create(type: NativeScreenLoadingRepo): ActivityLifecycleCallback = ScreenLoadingLifecycleCallbacks(
            executor = executor,
            mainThreadHandlerProvider = mainThreadHandlerProvider,
            configurationProvider = configProvider,
            nativeScreenLoadingRepo = type,
            logger = logger
    )
}
