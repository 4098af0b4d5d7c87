/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging and turns them into
 * notifications or device re-registration. onMessageReceived checks for a stored access token,
 * then the hasUserProducts flag, then the user's substitute flags. It then picks the screen a tap
 * opens, builds the notification and posts it. Each stop along the way records a reason, except
 * the two missing-permission returns. onNewToken marks the device unregistered. When an access
 * token and an application identifier are stored, it fetches status and requests an access token,
 * so that DeviceRegistrationCallback can register the new token.
 */
package com.symezo.frontlinemobile.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.annotation.RawRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.symezo.common.util.Log
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import com.symezo.frontlinemobile.feature.jobulator.model.RegistrationReason
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.OrgPickerActivity
import com.symezo.frontlinemobile.feature.settings.ui.NotificationSound
import com.symezo.frontlinemobile.feature.splash.SplashActivity
import com.symezo.frontlinemobile.service.events.ForegroundNotificationEvent
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import joblistings.JobListingsCache
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDateTime

class FLFirebaseMessagingService : FirebaseMessagingService() {

    lateinit var jobulatorService: JobulatorService
    lateinit var userProductsService: UserProductsService
    lateinit var sharedPreferencesService: SharedPreferencesService
    lateinit var getStatusRepository: StatusRefresher
    lateinit var mSecureDataManager: SecureDataManager
    lateinit var mTokenManager: TokenManager
    lateinit var sessionStorageService: SessionStorageService

    override fun onCreate() {
        super.onCreate()
        (application as FLApplication).mainComponent.also {
            // The job service, user products and preferences come through the service's injector.
            it.inject(this)
            // Android calls onCreate before onMessageReceived or onNewToken, so these
            // provider-based fields are set by the time either method reads them.
            getStatusRepository = it.statusRefresherProvider.get()
            mSecureDataManager = it.secureDataManagerProvider.get()
            mTokenManager = it.tokenManagerProvider.get()
            sessionStorageService = it.sessionStorageServiceProvider.get()
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val isSubstituteUserValue = sharedPreferencesService.getBooleanPref("isSubstituteUser")
        val hasSubstituteUserValue = sharedPreferencesService.getBooleanPref("hasSubstituteUser")
        val hasUserProductsValue = sharedPreferencesService.getBooleanPref("hasUserProducts")
        val accessToken = mSecureDataManager.getString("access_token")
        // Only the exact string true in the data payload marks a BFF push; a missing key or any
        // other value does not.
        val isBFFNotification = remoteMessage.data["isBFFNotification"] == "true"

        if (!accessToken.isNullOrBlank()) {
            if (hasUserProductsValue) {
                // The checks run in order. A BFF push opens SplashActivity whatever the roles, a
                // substitute user opens the job list, and a user who only has a substitute user
                // opens the organization picker. With none of these, the push is dropped before
                // any notification is built.
                val activityClass: Class<*> = when {
                    isBFFNotification -> SplashActivity::class.java
                    isSubstituteUserValue -> JobListActivity::class.java
                    hasSubstituteUserValue -> OrgPickerActivity::class.java
                    else -> {
                        sharedPreferencesService.saveLastIgnoredPushReason("has no enabled substitute role")
                        return
                    }
                }

                val newJobsTitle: String = this.getString(R.string.new_jobs_available_title)
                val newJobsMessage: String = this.getString(R.string.new_jobs_available_message)

                val intent = Intent(this, activityClass)
                // All three PendingIntents use request code 0 and state FLAG_IMMUTABLE, which
                // Android 12 and later require; only the task-stack intent also replaces an
                // existing match with FLAG_UPDATE_CURRENT.
                val pendingIntent: PendingIntent? = if (isBFFNotification) {
                    intent.action = Intent.ACTION_MAIN
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    PendingIntent.getActivity(
                            this,
                            DEFAULT_REQUEST_CODE,
                            intent, PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    if (activityClass == OrgPickerActivity::class.java) {
                        PendingIntent.getActivity(
                                this,
                                DEFAULT_REQUEST_CODE,
                                intent, PendingIntent.FLAG_IMMUTABLE
                        )
                    } else {
                        // HomeActivity and its declared parents go beneath the target screen, so
                        // Back from the job list lands on Home instead of leaving the app.
                        TaskStackBuilder.create(this)
                                .addNextIntentWithParentStack(Intent(this, HomeActivity::class.java))
                                .addNextIntent(Intent(this, activityClass))
                                .getPendingIntent(
                                        DEFAULT_REQUEST_CODE,
                                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                    }
                }

                val notificationSound = NotificationSoundHelper.getSoundUri(applicationContext, sharedPreferencesService)

                val currentNotificationChannelId = sharedPreferencesService.getStringPref("current_notification_channel_id")

                // The stored channel id is used when present, else SubAlertMobile_Push. The
                // channel check below uses the same fallback and must stay in step with it. From
                // Android 8 the channel's own settings govern sound and importance.
                var nBuilder = NotificationCompat.Builder(this,
                        currentNotificationChannelId ?: "SubAlertMobile_Push")
                        .setSmallIcon(R.mipmap.ic_notification_logo)
                        .setColor(ContextCompat.getColor(applicationContext, R.color.plum600))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                        .setSound(notificationSound)

                if (!isBFFNotification) {
                    nBuilder
                            .setContentTitle(newJobsTitle)
                            .setContentText(newJobsMessage)
                } else {
                    // A BFF push takes its title from the payload, falls back to Test Notification
                    // and has no body text.
                    nBuilder
                            .setContentTitle(remoteMessage.data["title"] ?: "Test Notification")
                }

                // The job listing cache is cleared for every push that reaches this point,
                // including one that later stops at a permission check without a notification.
                JobListingsCache.jobListings = null
                val lifecycleState = (application as FLApplication).lifecycleState

                if (!isBFFNotification) {
                    // A non-BFF push needs hasSubstituteUser. A user with isSubstituteUser but
                    // without hasSubstituteUser passed the screen choice above, yet is dropped
                    // here.
                    if (hasSubstituteUserValue) {
                        // A channel switched off by the user counts as disabled; the push is still posted
                        val notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled() &&
                            (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                                    .getNotificationChannel(currentNotificationChannelId ?: "SubAlertMobile_Push")?.importance != NotificationManager.IMPORTANCE_NONE)
                        // The visible-push timestamp is written only when notifications are on.
                        // The lock only excludes other code that is synchronized on the same
                        // preferences object.
                        if (notificationsEnabled) {
                            synchronized(sharedPreferencesService) {
                                sharedPreferencesService.saveString("lastVisiblePushTimestamp", LocalDateTime().toString())
                            }
                        } else {
                            sharedPreferencesService.saveLastIgnoredPushReason(
                                "push notifications disabled by user using notification channel"
                            )
                        }
                        // From Android 13, posting needs the POST_NOTIFICATIONS grant. Without it
                        // the method returns and saves no ignored-push reason, though the
                        // timestamp above may already be written.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                            ContextCompat.checkSelfPermission(
                                this,
                                Manifest.permission.POST_NOTIFICATIONS
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            return
                        }
                        // The fixed id 1 makes each push replace the previous notification instead
                        // of stacking.
                        NotificationManagerCompat.from(this).notify(1, nBuilder.build())
                        // The in-app event is posted only after notify, and only while the app is
                        // resumed.
                        if (lifecycleState == FLApplication.LifecycleState.ON_RESUME) {
                            EventBus.getDefault().post(ForegroundNotificationEvent())
                        }
                    } else {
                        sharedPreferencesService.saveLastIgnoredPushReason("has no enabled substitute role")
                    }
                } else {
                    // A BFF push skips the channel check, the timestamp and the foreground event;
                    // only the permission check can stop it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return
                    }
                    NotificationManagerCompat.from(this).notify(1, nBuilder.build())
                }
            } else {
                sharedPreferencesService.saveLastIgnoredPushReason("has no user products")
            }
        } else {
            sharedPreferencesService.saveLastIgnoredPushReason("has no access token")
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Registration is marked false in both stores first, so the device counts as unregistered
        // even when the checks below stop early. The token itself is handed on only to
        // DeviceRegistrationCallback.
        sharedPreferencesService.saveBoolean("isDeviceRegistered", false)
        sessionStorageService.isDeviceRegistered = false
        val applicationIdentifier = sharedPreferencesService.getStringPref("applicationIdentifier")
        val accessToken = mSecureDataManager.getString("access_token")
        if (accessToken.isNullOrBlank() || applicationIdentifier.isNullOrBlank()) {
            sharedPreferencesService.saveLastFailedRegistrationReason(
                RegistrationReason.NEW_TOKEN_ARRIVED
                    .description + ": accessToken or appInstanceId isNullOrBlank"
            )
            return
        }

        // The access token is requested only after the status fetch completes, and only if the
        // user then has a substitute user. exceptionally logs a failure of the fetch or of this
        // body and returns null, so the error goes no further.
        getStatusRepository.fetchStatus().thenAccept { _ ->
            if (userProductsService.hasSubstituteUser()) {
                mTokenManager.requestAccessToken(
                    DeviceRegistrationCallback(
                        this,
                        token
                    )
                )
            }
        }.exceptionally {
            Log.e("FLFirebaseMessagingService", it.message, it)
            null
        }
    }

    object NotificationSoundHelper {

        fun getSoundUri(context: Context, sharedPreferencesService: SharedPreferencesService): Uri {
            val selectedSound =
                sharedPreferencesService.getStringPref("selected_notification_sound")

            // With no stored name the choice falls back to Mobile_Push, and toSoundType maps any
            // unknown name to MOBILE_PUSH, so a sound is always resolved.
            return buildResourceUri(toSoundType(selectedSound ?: "Mobile_Push").soundResId, context)
        }

        fun toSoundType(soundName: String): NotificationSound =
            when (soundName) {
                "Update" -> NotificationSound.UPDATE
                "Short_Code" -> NotificationSound.SHORT_CODE
                "Asterisk" -> NotificationSound.ASTERISK
                "Jobulator" -> NotificationSound.JOBULATOR
                "Steel_Drum" -> NotificationSound.STEEL_DRUM
                "Alert" -> NotificationSound.ALERT
                "Mobile_Push" -> NotificationSound.MOBILE_PUSH
                "Enlightenment" -> NotificationSound.ENLIGHTENMENT
                "Accent" -> NotificationSound.ACCENT
                "Bounce" -> NotificationSound.BOUNCE
                "Breeze" -> NotificationSound.BREEZE
                "Chimes" -> NotificationSound.CHIMES
                "Frontline" -> NotificationSound.FRONTLINE
                else -> NotificationSound.MOBILE_PUSH
            }

        fun buildResourceUri(@RawRes soundId: Int, context: Context): Uri =
            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$soundId")
    }

    companion object {
        /**
         * Every PendingIntent in this service uses this request code.
         */
        const val DEFAULT_REQUEST_CODE = 0
    }
}
