/*
 * Supplies another set of app services through a javax.inject Provider selected by caseIndex. They
 * cover absence handling, logging, crash and performance reporting, feature groups, connectivity,
 * secure storage, and the user's product and session state. Branches build the object and wire
 * collaborators from app.mainComponent's providers. In two cases the branch also subscribes the
 * result to the event bus it was given. Inside those branches, order matters: the bus and the
 * preferences service must be assigned before they are used later in the same block.
 */
package app.di3

import android.content.Context
import android.net.ConnectivityManager
import com.symezo.frontlinemobile.feature.FeatureGroupManager
import app.session5.UserSessionHolder
import com.symezo.frontlinemobile.logging.manager.DynatraceManager
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.JobulatorServiceHolder
import com.symezo.frontlinemobile.service.LoggingService
import com.symezo.frontlinemobile.service.PlayServicesAvailability
import com.symezo.frontlinemobile.service.SecureDataManager
import com.symezo.frontlinemobile.service.CrashReportingService
import com.symezo.frontlinemobile.service.UserProductsService
import com.symezo.frontlinemobile.util.NetworkStateMonitor
import org.greenrobot.eventbus.EventBus
import javax.inject.Provider

/** Builds the dependency selected by [caseIndex]. */
class ServiceProvider(
    val module: AppContext,
    val caseIndex: Int
) : Provider<Any?> {

    override fun get(): Any? {
        // Explicit branches run from 0 to 9. Index 10 and any other value return a
        // UserProductsService.
        return when (caseIndex) {

            0 -> {
                val app = module.application
                AbsenceService(app).apply {
                    // run is used only for its scope. Its result is discarded, and the outer apply
                    // still returns the AbsenceService.
                    app.mainComponent.run {
                        userProductsService = userProductsServiceProvider.get()
                        sessionStorageService = sessionStorageServiceProvider.get()
                        eventBus = eventBusProvider.get()
                        dateService = dateTimeUtilsProvider.get()
                        absenceAPI = absenceAPIProvider.get()
                        networkHeaderManager = authHeaderBuilderProvider.get()
                    }
                    // This must come after the run block, because eventBus is only assigned inside
                    // it. The guard skips registration if the service is already a subscriber,
                    // since EventBus throws on a second register.
                    if (!eventBus.isRegistered(this)) {
                        eventBus.register(this)
                    }
                }
            }

            1 -> LoggingService(module.application)
            2 -> {
                CrashReportingService()
            }

            3 -> {
                val app = module.application
                DynatraceManager().apply {
                    // DynatraceManager gets the Application and session storage by direct
                    // assignment rather than through a nested apply.
                    application = app
                    sessionStorageService = app.mainComponent.sessionStorageServiceProvider.get()
                }
            }
            4 -> {
                val app = module.application
                FeatureGroupManager(app).apply {
                    app.mainComponent.apply {
                        userProductsService = userProductsServiceProvider.get()
                        sessionStorageService = sessionStorageServiceProvider.get()
                    }
                }
            }

            5 -> {
                val app = module.application
                PlayServicesAvailability(app)
            }

            6 -> {
                val app = module.application
                JobulatorServiceHolder().apply {
                    app.mainComponent.apply {
                        // resolved but not kept
                        userProductsServiceProvider.get()
                        jobulatorService = jobulatorServiceProvider.get()
                    }
                }
            }

            7 -> {
                val app = module.application
                // The non-null cast throws if getSystemService returns null for the connectivity
                // service, so this branch never hands out a monitor without a ConnectivityManager.
                NetworkStateMonitor(app, app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            }

            8 -> {
                val app = module.application
                SecureDataManager(app)
            }

            9 -> {
                val app = module.application
                UserSessionHolder().apply {
                    app.mainComponent.apply {
                        userService = applicationUserCacheProvider.get()
                        userRepository = userProductsServiceProvider.get()
                    }
                }
            }

            else -> {
                val app = module.application
                UserProductsService(app).apply {
                    app.mainComponent.run {
                        // These assignments must stay first, because sharedPreferencesService and
                        // eventBus are both read later in this branch.
                        sharedPreferencesService = sharedPreferencesServiceProvider.get()
                        sessionStorageService = sessionStorageServiceProvider.get()
                        eventBus = eventBusProvider.get()
                        // resolved but not kept
                        crashReportingServiceProvider.get()
                    }
                    // restore the persisted selection and access flags (the organisation and user
                    // ids fall back to their stored values in their getters)
                    selectedEmployeeCenterAppUserId = sharedPreferencesService.prefs.getString("selectedEmployeeCenterAppUserId", null)
                    // Employee center access is inferred from the stored selection. Any non-null
                    // id sets the flag, while a missing id leaves it at its existing value rather
                    // than forcing it to false.
                    if (selectedEmployeeCenterAppUserId != null) {
                        hasEmployeeCenterAccess = true
                    }
                    // Each flag reads its own preference key through getBoolean. The value used
                    // for an absent key is decided inside that method.
                    hasProfessionalGrowthAccess = sharedPreferencesService.getBoolean("hasProfessionalGrowthAccess")
                    hasRecruitAndHireAccess = sharedPreferencesService.getBoolean("hasRecruitAndHireAccess")
                    hasRecruitAndHireInsights = sharedPreferencesService.getBoolean("hasRecruitAndHireInsights")
                    timeAndAttendanceEnabled = sharedPreferencesService.getBoolean("time_and_attendance_enabled")
                    // Registration comes last, after state is restored. It is guarded the same way
                    // as the absence service, so a repeat subscribe does not throw.
                    if (!eventBus.isRegistered(this)) {
                        eventBus.register(this)
                    }
                }
            }
        }
    }
}
