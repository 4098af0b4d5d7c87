/*
 * Acts as an indexed javax.inject Provider for data, network and session services: get() switches
 * on caseIndex and returns the matching object. Constructor branches pass the Application straight
 * in. Field-injected branches create the object, then read each collaborator from a provider on
 * app.mainComponent and assign it, so those providers must be ready before get() is called. A few
 * branches return instances from getInstance-style calls instead of new objects. The session
 * manager branch pulls many other services through mainComponent, so building it can trigger
 * building several more.
 */
package app.di3

import android.content.Context
import app.helper.InstabugHelper
import app.holder.InstanceHolder
import app.location.TrueTimeClient
import com.symezo.frontlinemobile.logging.manager.ErrorLogManager
import com.symezo.frontlinemobile.service.AbsenceDependencies
import com.symezo.frontlinemobile.service.AccessTokenManager
import com.symezo.frontlinemobile.service.SessionManagerService
import com.symezo.frontlinemobile.service.ApplicationUserCache
import com.symezo.frontlinemobile.service.DeviceCalendarService
import com.symezo.frontlinemobile.service.EmployeeListType
import com.symezo.frontlinemobile.service.EmployeeSearchService
import com.symezo.frontlinemobile.service.FeedbackServices
import com.symezo.frontlinemobile.service.GeocoderHelper
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.service.OfflineLoggingService
import com.symezo.frontlinemobile.service.PreferencesStore
import com.symezo.frontlinemobile.service.ProfessionalGrowthService
import com.symezo.frontlinemobile.service.StatusRefresher
import com.symezo.frontlinemobile.service.TimeClockService
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder
import com.symezo.frontlinemobile.token.manager.TokenManager
import absence.create.flow.AbsenceRequestService
import org.greenrobot.eventbus.EventBus
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import javax.inject.Provider

/** Builds the dependency selected by [caseIndex]. */
class RepositoryProvider(
    val module: AppContext,
    val caseIndex: Int
) : Provider<Any?> {

    override fun get(): Any? {
        // Indexes 0 to 20 are explicit. Index 21 and any value outside that range, negative ones
        // included, produce AbsenceDependencies.
        return when (caseIndex) {

            0 -> {
                val app = module.application
                // feedbackStore is filled from userProductsServiceProvider. tokenManager is filled
                // from authHeaderBuilderProvider, not from the TokenManager built at index 20.
                FeedbackServices().apply {
                    app.mainComponent.apply {
                        feedbackApi = feedbackAPIProvider.get()
                        feedbackStore = userProductsServiceProvider.get()
                        tokenManager = authHeaderBuilderProvider.get()
                    }
                }
            }

            1 -> {
                val app = module.application
                OfflineLoggingService().apply {
                    // The message list is emptied before wiring, so the returned logger starts
                    // with no queued offline messages.
                    offlineMessages.clear()
                    app.mainComponent.apply {
                        loggingService = loggingServiceProvider.get()
                        // resolved but not kept
                        sessionStorageServiceProvider.get()
                        userProductsServiceProvider.get()
                    }
                    // Registration uses EventBus's default bus directly rather than
                    // eventBusProvider. The isRegistered check avoids the exception EventBus
                    // throws when one subscriber is registered twice.
                    val defaultBus = EventBus.getDefault()
                    if (!defaultBus.isRegistered(this)) {
                        defaultBus.register(this)
                    }
                }
            }

            2 -> {
                val app = module.application
                // GeocoderHelper is used here as a value, so this branch returns that existing
                // object rather than creating one. The block only reads mainComponent and changes
                // nothing.
                GeocoderHelper.apply {
                    app.mainComponent
                }
            }

            3 -> AccessTokenManager(module.application)
            4 -> InstanceHolder.getInstance()

            5 -> AbsenceRequestService(module.application)
            6 -> DeviceCalendarService(module.application)
            7 -> {
                val app = module.application
                EmployeeSearchService().apply {
                    // A fresh Gson and the Type read from a new EmployeeListType are set before
                    // any provider lookups. The EmployeeListType object itself is not kept.
                    gson = Gson()
                    employeeListType = EmployeeListType().type
                    app.mainComponent.apply {
                        userProductsService = userProductsServiceProvider.get()
                        // resolved but not kept
                        sessionManagerServiceProvider.get()
                        employeeCenterAPI = employeeCenterAPIProvider.get()
                        sharedPreferencesService = sharedPreferencesServiceProvider.get()
                        // resolved but not kept
                        dateTimeUtilsProvider.get()
                        networkHeaderManager = authHeaderBuilderProvider.get()
                    }
                }
            }

            8 -> {
                val app = module.application
                ErrorLogManager(app)
            }

            // FirebaseAnalytics.getInstance takes a Context and returns the SDK's shared instance.
            // The application context is passed, so no shorter-lived context is held.
            9 -> FirebaseAnalytics.getInstance(module.application.applicationContext)
            10 -> StatusRefresher(module.application)
            11 -> ApplicationUserCache(module.application)
            12 -> InstabugHelper(module.application)
            13 -> {
                val app = module.application
                JobulatorService(app)
            }

            14 -> {
                val app = module.application
                // Only secureDataManager is wired here. Other branches in this class take
                // authHeaderBuilderProvider's value under the names tokenManager or
                // networkHeaderManager.
                AuthHeaderBuilder().apply {
                    app.mainComponent.apply {
                        secureDataManager = secureDataManagerProvider.get()
                    }
                }
            }

            15 -> {
                val app = module.application
                TrueTimeClient(app)
            }

            16 -> {
                val app = module.application
                ProfessionalGrowthService(app)
            }

            17 -> {
                val app = module.application
                // This is the widest wiring in the class, with fourteen provider lookups. Ten
                // results are stored: authentication, jobulator, user products, session storage,
                // event bus, crash reporting, user products API, secure data, header builder and
                // Instabug. Four are dropped.
                SessionManagerService(app).apply {
                    app.mainComponent.apply {
                        authenticationService = authenticationServiceProvider.get()
                        jobulatorService = jobulatorServiceProvider.get()
                        userProductsService = userProductsServiceProvider.get()
                        sessionStorageService = sessionStorageServiceProvider.get()
                        eventBus = eventBusProvider.get()
                        // resolved but not kept
                        analyticsLoggerProvider.get()
                        timeClockServiceProvider.get()
                        crashReportingService = crashReportingServiceProvider.get()
                        // resolved but not kept
                        preferencesStoreProvider.get()
                        loggingServiceProvider.get()
                        userProductsAPI = userProductsAPIProvider.get()
                        secureDataManager = secureDataManagerProvider.get()
                        networkHeaderManager = authHeaderBuilderProvider.get()
                        instabugManager = instabugHelperProvider.get()
                    }
                    // looked up but not kept
                    app.resources
                }
            }

            18 -> {
                val app = module.application
                // The store is backed by a named SharedPreferences file opened with
                // Context.MODE_PRIVATE, which limits access to this app. Every get() opens the
                // same name, so separate PreferencesStore instances see the same stored data.
                PreferencesStore(app.getSharedPreferences("com.symezo.frontlinemobile", Context.MODE_PRIVATE))
            }

            19 -> {
                val app = module.application
                TimeClockService().apply {
                    app.mainComponent.apply {
                        timeClockAPI = timeClockAPIProvider.get()
                        userProductsService = userProductsServiceProvider.get()
                        // resolved but not kept
                        dateTimeUtilsProvider.get()
                        sessionStorageService = sessionStorageServiceProvider.get()
                        authSession = applicationUserCacheProvider.get()
                        networkHeaderManager = authHeaderBuilderProvider.get()
                    }
                }
            }

            20 -> {
                val app = module.application
                TokenManager(app)
            }

            else -> {
                val app = module.application
                // In this fallback branch, AbsenceDependencies holds just the absence API and the
                // header manager, both taken from mainComponent.
                AbsenceDependencies().apply {
                    app.mainComponent.apply {
                        absenceAPI = absenceAPIProvider.get()
                        networkHeaderManager = authHeaderBuilderProvider.get()
                    }
                }
            }
        }
    }
}
