/*
 * Holds one lazily built instance per service and hands some of them out through getters, so every
 * caller shares the same object. Kotlin's default lazy is synchronized, so each block runs at most
 * once, on the first read of its value. Construction order therefore follows access order, not
 * declaration order. Two builders reach the shared cache store through getCacheStore.
 */
package app.di

import app.dimens.ConfigDimensions
import app.dimens.DimensionProvider
import app.dispatch2.CrashReportManager
import app.executor.BackgroundExecutor
import app.lifecycle.ListenerHub
import app.mapping.MappingConverter
import app.mapping.MappingRepository
import app.repro2.ReproModesApplier
import app.survey.callback.AnnouncementListener
import app.survey.callback.DefaultAnnouncementListener
import app.survey.callback.DefaultSurveyResultCallback
import app.survey.callback.SurveyResultCallback
import clock.Clock
import prefs.PreferenceFactory
import cache.CacheRepository
import cache.CacheStore
import cache.DefaultCacheStore
import attachments.AttachmentDirectory
import app.core.AppContextHolder
import scheduling.ScheduledExecutorAdapter
import reports.ReportQueue
import com.instabug.commons.caching.SessionCacheDirectory

object ServiceLocator {
    private val settings = lazy { DefaultSurveyResultCallback() }
    private val preferences = lazy { DefaultAnnouncementListener() }
    private val reportQueue = lazy { ReportQueue() }

    private val sessionCacheDirectory = lazy {
        // The lambdas defer the context and directory lookups until the manager calls them, so
        // nothing is resolved when this instance is built; each directory lambda gets the
        // manager's argument as it.
        CrashReportManager(
            BackgroundExecutor.getInstance().ordered,
            { AppContextHolder.getContext() },
            { AttachmentDirectory.getDirectory(it) },
            { AttachmentDirectory.getInternalDirectory(it) }
        )
    }
    private val scheduledExecutor = lazy { ScheduledExecutorAdapter(BackgroundExecutor.getInstance().scheduled) }
    private val blobStore = lazy { ListenerHub() }
    /**
     * Calling getCacheStore here works although cacheStore is declared below, because this block
     * only runs after the object has finished initializing.
     */
    private val networkClient = lazy { ReproModesApplier(getCacheStore()) }
    /**
     * Reading networkClient.value builds that instance first if needed, so both hold the same
     * cache store.
     */
    private val cacheRepository = lazy { CacheRepository(getCacheStore(), networkClient.value) }

    private val cacheStore = lazy { DefaultCacheStore() }
    private val auxCache = lazy { MappingConverter }
    private val configCache = lazy {
        MappingRepository()
    }
    private val storage = lazy {
        ConfigDimensions(
            PreferenceFactory.getConfigSource()
        )
    }
    private val experiments = lazy { Clock(PreferenceFactory.clockSource.value, getCacheStore()) }

    fun getReportQueue(): ReportQueue = reportQueue.value

    fun getCacheStore(): CacheStore = cacheStore.value
    fun getSessionCacheDirectory(): SessionCacheDirectory = sessionCacheDirectory.value

    fun getPreferences(): AnnouncementListener = preferences.value
    fun getSettings(): SurveyResultCallback = settings.value
    fun getStorage(): DimensionProvider = storage.value
}
