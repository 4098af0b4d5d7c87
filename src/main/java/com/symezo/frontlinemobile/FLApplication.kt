/*
 * Sets up app-wide services at process start, then reacts to the whole app entering and leaving
 * the foreground. onCreate registers a connectivity receiver, turns on Firebase collection, builds
 * the dependency component that fills the injected fields, installs an RxJava error handler,
 * creates the notification channel and stores an app identifier. The app itself observes the
 * process lifecycle. On stop it records the background state and may send a local broadcast. On
 * start it records the foreground state, posts an event and fetches the mobile configuration,
 * whose result drives maintenance and upgrade messages, premium SDK setup and
 * configurationLiveData.
 */
package com.symezo.frontlinemobile

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.symezo.common.util.Log
import app.di3.AppContext
import com.symezo.frontlinemobile.depencymgmt.components.DaggerMainComponent
import com.symezo.frontlinemobile.custom.Utils
import com.symezo.frontlinemobile.depencymgmt.components.MainComponent
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory
import com.symezo.frontlinemobile.helper.ConfigCatManager
import com.symezo.frontlinemobile.model.MobileConfiguration
import com.symezo.frontlinemobile.service.SharedPreferencesService
import com.symezo.frontlinemobile.service.UserProductsService
import com.symezo.frontlinemobile.service.events.AppForegroundEvent
import com.symezo.frontlinemobile.util.NetworkStateReceiver
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class FLApplication : Application(), LifecycleObserver {
    /**
     * Assigned only by initMainComponent, which runs in onCreate or later through initialize.
     */
    lateinit var mainComponent: MainComponent
    /**
     * Gets a value only when a fetched configuration passes checkCurrentAppVersion, so observers
     * never see one that fails that check.
     */
    private val _configurationLiveData = MutableLiveData<MobileConfiguration>()
    val configurationLiveData : LiveData<MobileConfiguration>
    get() = _configurationLiveData

    /**
     * Handed to every configuration request so the request's subscription is held here.
     */
    var disposable = CompositeDisposable()

    /**
     * The injected fields are filled by mainComponent.inject(this); reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userProductsService: UserProductsService

    @Inject
    lateinit var sharedPreferencesService: SharedPreferencesService

    @Inject
    lateinit var configCatManager: ConfigCatManager

    @Inject
    lateinit var subscriptionFactory: SubscriptionFactory

    /**
     * Compared by simple class name when the app goes to the background; null means no broadcast
     * is sent.
     */
    var topActivityName: String? = null

    /** Cleared once the status answer after a return to the app is in. */
    var statusCheckAllowed = true

    /** Whether the app is in the foreground, as the process lifecycle handlers below last saw it. */
    var lifecycleState = LifecycleState.ON_STOP

    /**
     * initAppIdentifier uses the injected preferences service, so it must come after
     * initMainComponent. The observer is added last, so lifecycle callbacks run with the services
     * already injected.
     */
    override fun onCreate() {
        super.onCreate()
        initReceivers()
        initCrashlytics()
        initMainComponent()
        initRxJavaErrorHandler()
        createNotificationChannel()
        initAppIdentifier()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun initReceivers() {
        val theFilter = IntentFilter()
        /** Set the filter to catch only this intent */
        theFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")

        val networkStateReceiver = NetworkStateReceiver()
        /* Register this broadcast receiver with the system for the whole application */
        registerReceiver(networkStateReceiver, theFilter)
    }

    /**
     * Crashlytics, Analytics and Performance collection are switched on at every process start.
     */
    private fun initCrashlytics() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)

        val firebasePerformance = FirebasePerformance.getInstance()
        firebasePerformance.setPerformanceCollectionEnabled(true)
    }

    fun initMainComponent() {
        // Both modules wrap this application, and the component injects the fields above right
        // after it is built.
        mainComponent = DaggerMainComponent.builder().serviceModule(ServiceModule(this)).appContext(AppContext(this)).build()
        mainComponent.inject(this)
    }

    /** Builds the component when it is not there yet (a view model can ask before any screen). */
    fun initialize() {
        if (!::mainComponent.isInitialized) initMainComponent()
    }

    private fun initRxJavaErrorHandler() {
        // Errors that no subscriber can receive are logged at debug level. Without a handler,
        // RxJava passes them to the thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler { Log.d(TAG, "Exception in RxJava with no remaining subscriber to handle.", it) }
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)

            val channel = NotificationChannel(getString(R.string.channel_id), name, NotificationManager.IMPORTANCE_HIGH)
            channel.description = description

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * A channel's sound is fixed once it exists, so each chosen sound gets its own channel id; the
     * messaging service posts to the id stored as "current_notification_channel_id".
     */
    fun updateNotificationChannel(soundUri: Uri?, channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH)
            channel.description = getString(R.string.channel_description)
            // A null soundUri gives a channel with no sound.
            channel.setSound(soundUri, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * The process lifecycle reports ON_STOP once no activity of the app is started any longer, so
     * this marks the whole app as backgrounded, not a single screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        lifecycleState = LifecycleState.ON_STOP
        sharedPreferencesService.saveBoolean("isInBackground", true)
        localBroadCastOnAppBackgrounded()
    }

    /**
     * Posts AppForegroundEvent on the default EventBus before the configuration request starts, so
     * subscribers do not wait for the network.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        lifecycleState = LifecycleState.ON_RESUME
        sharedPreferencesService.saveBoolean("isInBackground", false)
        EventBus.getDefault().post(AppForegroundEvent())
        //Get latest mobile configuration calling configCat sdk
        fetchMobileConfiguration()
    }

    private fun localBroadCastOnAppBackgrounded() {
        topActivityName?.let {
            // Only JobListActivity is told about backgrounding; for any other top screen this does
            // nothing.
            if (it == JobListActivity::class.java.simpleName){
                val intent = Intent("appBackgrounded")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        }
    }


    private fun fetchMobileConfiguration() {
        // Nothing is fetched when no organization is selected or when the foreground call is
        // turned off in configCatManager.
        if (userProductsService?.getSelectedOrganizationId() != null) {
            configCatManager?.run {
                if (isEnabledForeGroundConfigCall) {
                    retrieveMobileConfiguration(userProductsService?.getSelectedOrganizationId(), disposable,
                        {
                            // The maintenance message and checkAppVersion run for every result.
                            // After that, either premium handling runs and the value is published,
                            // or only the upgrade message is shown. A null configuration counts as
                            // premium off.
                            if (isMaintenanceScheduled(it)) {
                                displayMaintenanceMsg()
                            }

                            checkAppVersion(it)
                            if (checkCurrentAppVersion(it))  {
                                handlePremiumFeaturesFlag(it?.isSubstitutePremiumFeaturesAvailable() ?: false)
                                _configurationLiveData?.value = it
                            }else {
                                displayAppUpgradeMsg()
                            }

                        },
                        {
                            // A failed fetch is only logged, and configurationLiveData keeps its
                            // last value.
                            handleGetMobileConfigurationError(it)
                        })
                }
            }
        }
    }

    private fun handleGetMobileConfigurationError(throwable: Throwable) {
        Log.d(TAG, "Failed to retrieve mobile configuration.", throwable)
    }

    /**
     * Runs only when premium is on and the SDK is not yet set up. With an empty flid, the block is
     * skipped and the flag stays false, so the next foreground fetch tries again.
     */
    private fun handlePremiumFeaturesFlag(isEnabled: Boolean) {
        if (isEnabled) {
            if (!subscriptionFactory.isSubscriptionSDKInitialized){
                GlobalScope.launch(Dispatchers.IO) {
                   userProductsService.flid.takeIf { it.isNotEmpty() }?.let {
                       subscriptionFactory.getSubscriptionManager().initSubscriptionSdk(it, Utils.getFullName(userProductsService), userProductsService.email)
                       subscriptionFactory.isSubscriptionSDKInitialized = true
                   }
                }
            }
        }
    }

    /**
     * The UUID is made only when the stored value is null or empty, so it stays the same across
     * launches until the preference is cleared. It is then read back so the stored value is what
     * gets logged.
     */
    private fun initAppIdentifier() {
        val identifier = sharedPreferencesService.getStringPref("applicationIdentifier")

        if (identifier.isNullOrEmpty()) {
            val id = UUID.randomUUID().toString()
            sharedPreferencesService.saveString("applicationIdentifier", id)
        }

        val loggedIdentifier =
            sharedPreferencesService.getStringPref("applicationIdentifier")
        Log.d("APPLICATION IDENTIFIER ", loggedIdentifier)
    }

    companion object {
        const val TAG = "FLApplication"
    }

    /**
     * ON_START is stored as ON_RESUME, and ON_STOP as ON_STOP.
     */
    enum class LifecycleState { ON_RESUME, ON_STOP }
}
