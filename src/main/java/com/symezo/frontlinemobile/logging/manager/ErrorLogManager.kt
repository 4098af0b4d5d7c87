/*
 * Hands error messages to a background coroutine and keeps a cached snapshot of the current user's
 * metadata for logging. The constructor pulls its collaborators from the application's
 * mainComponent and registers with the default EventBus. It also builds an app version string
 * once. logError passes through logMessage, which launches FilterAndLogCoroutine on
 * Dispatchers.Default with this manager, the message, its metadata, the level and the Kibana flag.
 * buildUserMetaData assembles the snapshot from the user products and session services. EventBus
 * subscribers rebuild the snapshot on user switch and clear it on logout.
 */
package com.symezo.frontlinemobile.logging.manager

import android.content.pm.PackageInfo
import android.os.Build
import app.diagnostics5.SdkHelper
import app.helper.InstabugHelper
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.service.OfflineLoggingService
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.UserProductsService
import com.symezo.frontlinemobile.service.events.LogOutEvent
import com.symezo.frontlinemobile.service.events.SwitchUserEvent
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import com.symezo.frontlinemobile.util.getPackageInfoCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ErrorLogManager internal constructor(private val application: FLApplication) {
    /**
     * Collaborators are resolved once at construction from the mainComponent providers and kept as
     * public properties.
     */
    val dynatraceManager
            : DynatraceManager = application.mainComponent.dynatraceManagerProvider.get()
    val sessionStorageService
            : SessionStorageService = application.mainComponent.sessionStorageServiceProvider.get()
    val userProductsService
            : UserProductsService = application.mainComponent.userProductsServiceProvider.get()
    val kibanaLoggingManager
            : OfflineLoggingService = application.mainComponent.offlineLoggingServiceProvider.get()
    val instabugManager
            : InstabugHelper = application.mainComponent.instabugHelperProvider.get()
    /**
     * Cached snapshot: cleared to null on LogOutEvent and rebuilt on each SwitchUserEvent; this
     * class assigns it nowhere else.
     */
    var userMetaData: UserMetaData? = null
    /**
     * Set in init to versionName followed by the build code in parentheses, e.g. "2.3.1(451)".
     */
    private var appVersion = ""

    init {
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val packageInfo: PackageInfo = application.packageManager.getPackageInfoCompat(application.packageName)

        appVersion = packageInfo.versionName +
                "(" +
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    packageInfo.versionCode.toLong()
                }) +
                ")"
    }

    /**
     * Returns at once; the actual logging runs later on a background dispatcher. sendToKibana
     * defaults to false.
     */
    fun logError(logData: String, logMetaData: LogMetaData, sendToKibana: Boolean = false) {
       this.logMessage(logData, LogLevel.ErrorLog, logMetaData, sendToKibana)
    }

    /**
     * The lock covers only creating the scope and launching, not the coroutine's work. Each call
     * uses a new standalone scope, so launched logs run concurrently with no ordering between
     * them.
     */
    private fun logMessage(logMessage: String, logLevel: LogLevel, logMetaData: LogMetaData, sendToKibana: Boolean) = synchronized(this) {
        CoroutineScope(Dispatchers.Default).launch {
            FilterAndLogCoroutine(this@ErrorLogManager, logMessage, logMetaData, logLevel, sendToKibana).execute()
        }
    }

    /** Build user meta data from userProductsService */
    fun buildUserMetaData(): UserMetaData {
        /** Get Organization from userProductsService */
        var orgId = userProductsService.getSelectedOrganizationId() ?: ""
        // Stays empty unless the resolved organization has a non-null name.
        var orgName = ""
        val flId = userProductsService.flid
        val userId = userProductsService.getSelectedAppUserId() ?: ""
        val isAdmin = sessionStorageService.isAdmin

        // A resolved organization overrides the selected organization id, and its null id becomes
        // "" even if an id was found above.
        val orgObj = userProductsService.resolveSelectedOrganization()
        if (orgObj != null) {
            orgId = orgObj.id ?: ""
            orgObj.name?.let { orgName = it }
        }

        /** Get Version */
        var version = appVersion

        /** Get UserName */
        val context = application
        // Name formatting is delegated to SdkHelper, using string resources from the application.
        val userName =
            SdkHelper.getFormattedFullName(userProductsService, FromResourceStringFetcher(context.resources))

        // platform keeps its default value.
        return UserMetaData(orgId, orgName, flId, userId, userName, version, isAdmin = isAdmin)
    }

    /**
     * ASYNC mode means EventBus calls these handlers on its background thread pool, not on the
     * poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onLogOut(event: LogOutEvent?) {
        userMetaData = null
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onSwitchUser(event: SwitchUserEvent) {
        // Reads the services' current state, so it reflects whichever user is selected when the
        // event is handled.
        userMetaData = buildUserMetaData()
    }

}
