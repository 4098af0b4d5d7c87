/*
 * Implements a javax.inject Provider whose get() builds one of several app-wide services, chosen
 * by the caseIndex fixed at construction. Each branch takes the Application from module. Where a
 * service needs collaborators, the branch reads them from providers on app.mainComponent and
 * assigns them onto the new object before returning it. get() keeps no state of its own, so each
 * call re-runs the chosen branch.
 */
package app.di3

import app.analytics.DateTimeUtils
import app.helper.AppNavigator
import app.location.gps.LocationPermissionHelper
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge
import com.symezo.frontlinemobile.service.InsightsService
import com.symezo.frontlinemobile.service.NotificationServices
import com.symezo.frontlinemobile.service.ConfigService
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.WeekSummaryRepository
import org.greenrobot.eventbus.EventBus
import javax.inject.Provider

/** Builds the dependency selected by [caseIndex]. */
class CoreServiceProvider(
    val module: AppContext,
    val caseIndex: Int
) : Provider<Any?> {

    override fun get(): Any? {
        // Indexes 0 to 8 have their own branch. Every other value, for example 9, 42 or -1, falls
        // into the else branch and yields a WeekSummaryRepository.
        return when (caseIndex) {

            0 -> {
                val app = module.application
                // The outer apply returns the NotificationServices itself. The inner apply only
                // brings mainComponent's providers into scope for the two assignments.
                NotificationServices().apply {
                    app.mainComponent.apply {
                        notificationsApi = notificationsAPIProvider.get()
                        tokenManager = authHeaderBuilderProvider.get()
                    }
                }
            }

            1 -> ConfigService()
            2 -> DateTimeUtils.getInstance()
            // getDefault returns EventBus's process-wide default bus, so every caller of this
            // index shares one bus.
            3 -> EventBus.getDefault()
            4 -> AppNavigator(module.application)

            5 -> {
                val app = module.application
                InsightsService(app)
            }

            6 -> {
                val app = module.application
                LocationPermissionHelper().apply {
                    app.mainComponent.apply {
                        googleApiService = playServicesAvailabilityProvider.get()
                        sharedPreferencesService = sharedPreferencesServiceProvider.get()
                        userProductsService = userProductsServiceProvider.get()
                    }
                }
            }

            7 -> {
                val app = module.application
                PermissionCheckerBridge(app).apply {
                    app.mainComponent
                }
            }

            8 -> {
                val app = module.application
                SessionStorageService(app)
            }

            else -> {
                val app = module.application
                WeekSummaryRepository(app)
            }
        }
    }
}
