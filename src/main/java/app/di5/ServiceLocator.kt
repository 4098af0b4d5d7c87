/*
 * Holds crash-related dependencies that are built on first use. client is a file-backed crash
 * report store whose directory comes from the application-context and attachment-directory
 * providers. cache combines early-crash preferences with the legacy EarlyCrashSettings. Each
 * createService call builds a new ViewTextScanner around the shared client.
 */
package app.di5

import app.binding.ViewTextScanner
import app.core.AppContextHolder
import app.crash3.CrashSupport
import app.crash.settings.EarlyCrashSettings
import app.crash.store.CrashCacheHandler
import app.crash.store.CrashDirectory
import app.crash.store.FileCrashReportStore
import app.view.bridge.ConfigProvider
import com.instabug.library.networkv2.NetworkManager
import crash.request.EarlyCrashRequestFactory
import renlatro.CrashFeaturesHandler
import renlatro.EarlyRenlaTro
import renlatro.EarlyRenlaTroStore
import renlatro.EarlyCrashPrefs

internal object ServiceLocator {
    /**
     * Kotlin's default lazy mode is synchronized, so each instance is created once even under
     * concurrent first access.
     */
    private val clientLazy = lazy {
        FileCrashReportStore(CrashDirectory.Provider(ApplicationContextProvider, AttachmentDirectoryProvider))
    }

    private val cacheLazy = lazy {
        EarlyRenlaTroStore(
            cachePrefs = EarlyCrashPrefs(AppContextHolder.getApplicationContext()),
            legacyCache = EarlyCrashSettings.get()
        )
    }

    /**
     * This is built on cache, so its first access also creates the cache.
     */
    private val storeLazy = lazy { CrashFeaturesHandler(cache) }

    val client: CrashCacheHandler
        get() = clientLazy.value

    val cache: EarlyRenlaTro
        get() = cacheLazy.value

    fun createService(): ViewTextScanner {
        val client = this.client
        val config = ConfigProvider.getInstance()
        val requestFactory = EarlyCrashRequestFactory(config)
        val manager = NetworkManager()
        val crashSupport = CrashSupport.getInstance()
        return ViewTextScanner(client, requestFactory, manager, crashSupport)
    }
}
