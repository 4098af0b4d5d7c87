package app.helper

import app.core.AppContextHolder
import app.core.FeatureState
import app.core.util.MultiHandler
import app.dispatch3.CallbackDispatcher
import app.dispatch4.ActionRunner
import app.onboarding.OnboardingType
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.service.SessionStorageService
import com.instabug.bug.BugReporting

class InstabugHelper(private val application: FLApplication) {
    lateinit var sessionStorageService: SessionStorageService

    init {
        val appComponent = application.mainComponent
        sessionStorageService = appComponent.sessionStorageServiceProvider.get()
    }

    fun initInstabug() {
        val instabugSetting = sessionStorageService.mobileConfiguration
        // A stored mobile configuration takes precedence. Without one, the saved preference is
        // used, and it defaults to enabled.
        val isInstabugEnable = instabugSetting?.isInstaBugEnable
                ?: sessionStorageService.preferences.getBoolean("isInstaBugEnable", true)
        val featureState = if (isInstabugEnable) FeatureState.ENABLED else FeatureState.DISABLED
        val builder = AppContextHolder
                .Builder(application, "YOUR_INSTABUG_APP_TOKEN")
                .setOnboardingTypes(OnboardingType.SHAKE)
                .setFeatureState(featureState)
        app.sync2.ApiEventDispatcher.dispatch<Any>("Instabug.setWelcomeMessageState",
                CallbackDispatcher())
        BugReporting.setShakingThreshold(1400)
        BugReporting.setReportTypes(0)
        BugReporting.setOptions(8)
        // A bug report comment must have at least 10 characters.
        BugReporting.setCommentMinimumCharacterCount(10, 0)
    }


    fun identifyUser(
        request: Map<String, String?>?,
        displayName: String?,
        applicationUserName: String?,
        email: String?
    ) {

        app.sync2.ApiEventDispatcher.dispatch<Any>("Instabug.identifyUser",
                ActionRunner(displayName
                        ?: "", applicationUserName, email, 1))

        // Each attribute is sent in its own dispatch, and null values become empty strings. A null
        // map sends no attributes.
        request?.forEach {
            app.sync2.ApiEventDispatcher.dispatch<Any>("Instabug.setUserAttribute",
                    MultiHandler(2, it.key, it.value ?: ""))
        }

    }
}
