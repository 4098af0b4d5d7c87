/*
 * Routes the app to its login, home, org-picker and error screens. The constructor takes the
 * session manager and the error log manager from the application's main component, so both
 * lateinit fields are set before any method runs. handleState turns a StateData's navigation
 * action into a screen. It skips some transitions when the app returns from the background and the
 * matching screen is already on top. The other public methods open error screens directly.
 * LoginErrorActivity receives its error type and back behaviour through the "errorType" and
 * "logOutOnBack" extras.
 */
package app.helper

import android.content.ContextWrapper
import android.content.Intent
import errors.ErrorType
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.activity.DeferredActivityAction
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity
import com.symezo.frontlinemobile.feature.login.activity.LoginErrorActivity
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.OrgPickerActivity
import com.symezo.frontlinemobile.feature.reauthorization.activity.ReAuthorizationActivity
import com.symezo.frontlinemobile.logging.manager.ErrorLogManager
import com.symezo.frontlinemobile.logging.manager.LogMetaData
import com.symezo.frontlinemobile.service.NavigationAction
import com.symezo.frontlinemobile.service.SessionManagerService
import com.symezo.frontlinemobile.service.StateData
import com.symezo.frontlinemobile.util.StringResolver

class AppNavigator(private val application: FLApplication) {

    lateinit var mSessionManagerService: SessionManagerService
    lateinit var flLogManager: ErrorLogManager

    /**
     * Both services are resolved once, at construction, so every method below can use them.
     */
    init {
        val appComponent = application.mainComponent
        mSessionManagerService = appComponent.sessionManagerServiceProvider.get()
        flLogManager = appComponent.errorLogManagerProvider.get()
    }

    /**
     * Opens the general login error screen, then logs the message through logError.
     */
    fun showLoginError(context: ContextWrapper, message: String?, metaData: LogMetaData?) {
        val action = NavigationAction.GOTO_LOGIN
        val errorType: ErrorType = ErrorType.LOAD_LOGIN_GENERAL_ERROR
        val errorIntent = Intent(context, LoginErrorActivity::class.java).apply {
            // CLEAR_TASK only acts together with NEW_TASK. The pair empties the current back
            // stack, so the error screen becomes the only screen in the task.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("errorType", errorType)
            // This path passes false, while the resume and maintenance error paths in handleState
            // pass true.
            putExtra("logOutOnBack", false)
        }
        context.startActivity(errorIntent)
        logError(message, metaData)
    }

    fun logError(message: String?, metaData: LogMetaData?) {
        // A null message becomes an empty string. Null metadata is replaced by a default that
        // names logError in AppNavigator, so the log manager always receives non-null values.
        flLogManager.logError(message ?: "", metaData ?: LogMetaData("", "logError", "AppNavigator"), true)
    }

    /**
     * A null event never equals APP_COMING_TO_FOREGROUND_FROM_BACKGROUND, so every guarded
     * transition below runs when it is null.
     */
    fun handleState(activity: BaseActivity, state: StateData, event: AppLifecycleEvent?) {
        when (state.state) {
            NavigationAction.GOTO_LOGIN -> {
                // The top screen is known only by its simple class name, which is compared with
                // fixed strings below.
                val currentActivity = (activity.applicationContext as FLApplication).topActivityName
                // Example: returning from the background with LoginActivity on top does nothing,
                // and the session is kept. Any other event, or any other top screen, logs out and
                // opens login.
                if (!(event == AppLifecycleEvent.APP_COMING_TO_FOREGROUND_FROM_BACKGROUND
                                && (currentActivity == "LoginActivity"
                                || currentActivity == "WelcomeActivity"))) {
                    // Logging out comes before the launch, so the login screen starts without a
                    // session.
                    mSessionManagerService.logOut()
                    activity.startActivity(LoginActivity.createIntent(activity))
                }
            }

            NavigationAction.GOTO_HOME -> {
                // Home is not reopened when the app only returns from the background, so the user
                // stays on the current screen.
                if (event != AppLifecycleEvent.APP_COMING_TO_FOREGROUND_FROM_BACKGROUND) {
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
            }
            // Ambiguous login and the org picker share one route; see redirectToOrgPicker.
            NavigationAction.GOTO_AMBIGUOUS_LOGIN -> redirectToOrgPicker(activity, event)
            NavigationAction.GOTO_ORG_PICKER -> redirectToOrgPicker(activity, event)
            NavigationAction.GOTO_ERROR -> {
                val errorIntent = Intent(activity, LoginErrorActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                // This route always shows the force-upgrade error and sets no logOutOnBack extra.
                errorIntent.putExtra("errorType", ErrorType.APP_FORCE_UPGRADE)
                activity.startActivity(errorIntent)
            }
            NavigationAction.GO_TO_RESUME_ERROR -> {
                val intent = Intent(activity, LoginErrorActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                // Unlike the other error routes, the error type comes from the state rather than
                // being fixed here.
                intent.putExtra("errorType", state.error)
                intent.putExtra("logOutOnBack", true)
                activity.startActivity(intent)
            }
            NavigationAction.GO_TO_MAINTENANCE_ERROR -> {
                val errorMainActivityIntent = Intent(activity, LoginErrorActivity::class.java)
                errorMainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                errorMainActivityIntent.putExtra("logOutOnBack", true)
                errorMainActivityIntent.putExtra("errorType", ErrorType.APP_SCHEDULED_MAINTENANCE)
                activity.startActivity(errorMainActivityIntent)
            }
        }
    }

    /**
     * A 503 or an unreachable host: the service-unavailable screen opens once; when the network
     * returns, DeferredActivityAction restarts the app at the splash screen.
     */
    fun handleForcedErrorState(activity: BaseActivity, stringFetcher: StringResolver, event: AppLifecycleEvent?) {
        // The screen opens only when it is not already on top and the activity is not finishing.
        // This stops repeated failures from stacking screens.
        if (!activity.isServiceUnAvailableScreenOnTop && !activity.isFinishing) {
            DeferredActivityAction(activity, 1).run()
        }
    }

    /**
     * Opens the screen for an error that ends the session from outside any screen. A session that
     * is no longer accepted (SERVICE_UNAVAILABLE after a 401) goes to re-authorisation; any other
     * type to the login error screen.
     */
    fun sendUserToErrorTypeActivity(errorType: ErrorType) {
        val intent = if (errorType == ErrorType.SERVICE_UNAVAILABLE) {
            ReAuthorizationActivity.createIntent(application)
        } else {
            Intent(application, LoginErrorActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("errorType", errorType)
                .putExtra("logOutOnBack", true)
        }
        // The launch uses the application context rather than an activity. The login error intent
        // carries NEW_TASK, which Android needs for a start from a non-activity context.
        application.startActivity(intent)
    }

    /**
     * Only a return from the background with OrgPickerActivity or RolePickerActivity on top is
     * skipped. Every other case launches the picker with no flags, on top of the current task.
     */
    private fun redirectToOrgPicker(activity: BaseActivity, event: AppLifecycleEvent?) {
        if (event == AppLifecycleEvent.APP_COMING_TO_FOREGROUND_FROM_BACKGROUND) {
            if ((activity.applicationContext as FLApplication).topActivityName == "OrgPickerActivity") {
                return
            }
            if ((activity.applicationContext as FLApplication).topActivityName == "RolePickerActivity") {
                return
            }
        }
        activity.startActivity(Intent(activity, OrgPickerActivity::class.java))
    }
}
