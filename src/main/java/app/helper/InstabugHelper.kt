package app.helper

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.service.SessionStorageService
import com.instabug.bug.BugReporting
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.ui.onboarding.WelcomeMessage

/** The app's calls into the bug-reporting SDK, over its public entry points (an inert stand-in in this build). */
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
        val featureState = if (isInstabugEnable) Feature.State.ENABLED else Feature.State.DISABLED
        // A shake opens the bug reporter.
        Instabug.Builder(application, "YOUR_INSTABUG_APP_TOKEN")
                .setInvocationEvents(InstabugInvocationEvent.SHAKE)
                .build(featureState)
        Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED)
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

        // A missing display name is sent as an empty string; the application user name is the id.
        Instabug.identifyUser(displayName ?: "", email, applicationUserName)

        // Each attribute is sent in its own call, and null values become empty strings. A null
        // map sends no attributes.
        request?.forEach {
            Instabug.setUserAttribute(it.key, it.value ?: "")
        }

    }

    /** Forgets the identified user and the attributes set for it, as at log-out. */
    fun clearUserId() {
        Instabug.logoutUser()
    }
}
