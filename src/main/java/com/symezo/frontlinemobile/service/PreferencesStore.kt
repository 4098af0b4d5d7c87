/*
 * Wraps a SharedPreferences instance with typed accessors and app-specific records: theme choice,
 * push registration history, location prompts, review-prompt throttling and per-user widget order.
 * On construction it registers itself with the default EventBus, so log-out and
 * organization-change events clear session keys on the main thread. The put*2 helpers write
 * synchronously with commit, while the record methods use apply, which updates memory at once and
 * writes to disk in the background. @Synchronized methods serialize their read-modify-write
 * sequences on this instance.
 */
package com.symezo.frontlinemobile.service

import android.content.SharedPreferences
import app.util.ThemeMode
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.model.UserWidgetPreference
import com.symezo.frontlinemobile.feature.reviews.ReviewCounts
import com.symezo.frontlinemobile.feature.reviews.ReviewTrigger
import com.symezo.frontlinemobile.service.events.LogOutEvent
import com.symezo.frontlinemobile.service.events.OrganizationChangedEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDateTime

open class PreferencesStore(val prefs: SharedPreferences) {

    init {
        val bus = EventBus.getDefault()
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    fun getString(key: String): String? = prefs.getString(key, null)

    fun getStringOrDefault(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun putString2(key: String, value: String) {
        prefs.edit().putString(key, value).commit()
    }

    fun putBoolean2(key: String, value: Boolean?) {
        // A null value is stored as false.
        prefs.edit().putBoolean(key, value ?: false).commit()
    }
    
    /**
     * Takes the value before the key, unlike the other put helpers.
     */
    fun putInt2(value: Int, key: String) {
        prefs.edit().putInt(key, value).commit()
    }

    open fun getThemeSelection(): ThemeMode {
        val index = prefs.getInt("theme_selection_", 0)
        // The stored int is a ThemeMode ordinal, so reordering the enum changes the meaning of
        // saved values; a missing key yields 0, the first entry.
        val selectedTheme = ThemeMode.entries.find { it.ordinal == index }

        // an index matching no entry: the legacy dark value is migrated to DARK_MODE and stored, anything else is LIGHT_MODE
        if (selectedTheme == null) {
            return if (index == R.id.dark_selection_) {
                val defaultValue = ThemeMode.DARK_MODE
                setThemeSelection(defaultValue)
                defaultValue
            } else {
                ThemeMode.LIGHT_MODE
            }
        }
        return selectedTheme
    }

    @Synchronized
    fun setThemeSelection(themeMode: ThemeMode) {
        prefs.edit().putInt("theme_selection_", themeMode.ordinal).apply()
    }

    @Synchronized
    fun recordPushRegistration(token: String, status: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean("isDeviceRegistered", status)
        // isDeviceRegistered is always written; the token and a local ISO timestamp go under the
        // registered keys when status is true, and under the unregistered keys otherwise.
        if (status) {
            editor.putString("lastPushTokenRegistered", token)
            editor.putString("lastPushRegistrationTimestamp", LocalDateTime.now().toString())
        } else {
            editor.putString("lastPushTokenUnregistered", token)
            editor.putString("lastPushUnregistrationTimestamp", LocalDateTime.now().toString())
        }
        editor.apply()
    }

    @Synchronized
    fun recordFailedRegistration(reason: String) {
        val editor = prefs.edit()
        editor.putString("lastFailedRegistrationReason", reason)
        editor.putString("lastFailedRegistrationTimestamp", LocalDateTime.now().toString())
        editor.apply()
    }

    @Synchronized
    fun recordIgnoredPush(reason: String) {
        val editor = prefs.edit()
        editor.putString("lastIgnoredPushReason", reason)
        editor.putString("lastIgnoredPushTimestamp", LocalDateTime.now().toString())
        editor.apply()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onLogOut(@Suppress("UNUSED_PARAMETER") event: LogOutEvent) {
        // Each removal is committed separately and synchronously on the main thread.
        prefs.edit().remove("recentBffContacts").commit()
        prefs.edit().remove("hasSubstituteUser").commit()
        prefs.edit().remove("isMultiOrgSub").commit()

        prefs.edit().remove("flId").commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onOrganizationChanged(@Suppress("UNUSED_PARAMETER") event: OrganizationChangedEvent) {
        prefs.edit().remove("recentBffContacts").commit()
    }

    @Synchronized
    fun setLocationServicesTried(userKey: String) {
        val editor = prefs.edit()
        // The key is suffixed with userKey, so the flag is kept per user.
        editor.putBoolean("haveTriedToEnableLocationServices$userKey", true)
        editor.apply()
    }

    @Synchronized
    fun setGpsDisabledDialogShown(userKey: String, show: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean("shouldShowGPSDisabledDialog$userKey", show)
        editor.apply()
    }

    @Synchronized
    fun shouldAskForReview(reviewType: ReviewTrigger, userKey: String): Boolean {
        // A prompt needs all three cool-downs passed and the trigger's count at its threshold
        // minus one. Missing timestamps read as 0, so for a new user those cool-downs pass.
        // Example for APP_STORE_REVIEW, threshold 2: first call, positiveCount 0, no prompt and
        // the count becomes 1; a later call with the cool-downs passed prompts and resets every
        // count.
        val thirtyDays = TimeUnit.DAYS.toMillis(30L)
        val originalDeclinedDays = TimeUnit.DAYS.toMillis(183L)
        val currentTime = Date().time
        val lastAsked = prefs.getLong("dateLastAskedToReview$userKey", 0L)
        val lastDeclined = prefs.getLong("dateLastDeclinedReview$userKey", 0L)
        val lastReviewWritten = prefs.getLong("dateLastReviewWritten$userKey", 0L)
        var needPrompt = false

        // The comparisons are strict: a timestamp exactly at the boundary still blocks the prompt.
        val coolDown30 = (lastAsked + thirtyDays) < currentTime
        val coolDownAfterDecline = (lastDeclined + originalDeclinedDays) < currentTime
        val coolDownAfterReview = (lastReviewWritten + TimeUnit.DAYS.toMillis(365L)) < currentTime

        val thirtyDayCondition = coolDown30 && coolDownAfterDecline && coolDownAfterReview

        val serializeValue = "reviewTypesAsked$userKey"
        val reviewTypesToken = object : TypeToken<ReviewCounts>() {}.type
        val gson = Gson()

        // Without a stored JSON string, counting starts from a fresh ReviewCounts.
        val dateFromDb: ReviewCounts = prefs.getString(serializeValue, null)?.let {
            gson.fromJson<ReviewCounts>(it, reviewTypesToken)!!
        } ?: ReviewCounts()

        val (currentCoolDownCount, currentCoolDownType) = when (reviewType) {
            ReviewTrigger.APP_STORE_REVIEW -> dateFromDb.positiveCount to 2
            ReviewTrigger.CONTEXTUAL_REVIEW -> dateFromDb.neutralCount to 2
            // CUSTOM_REVIEW needs negativeCount at 9 or more; for any other trigger the pair is 0
            // to 0, so 0 >= -1 holds and only the cool-downs decide.
            ReviewTrigger.CUSTOM_REVIEW -> dateFromDb.negativeCount to 10
            else -> 0 to 0
        }

        val changedOneFlyoutLess = currentCoolDownCount >= currentCoolDownType - 1

        var updatedReviews = dateFromDb
        if (changedOneFlyoutLess && thirtyDayCondition) {
            needPrompt = true
            // Prompting resets the counts of every trigger type, not only the one asked about.
            updatedReviews = ReviewCounts()
        } else {
            // The count still increments when the threshold is met but a cool-down blocks the
            // prompt.
            when (reviewType) {
                ReviewTrigger.APP_STORE_REVIEW -> updatedReviews.positiveCount++
                ReviewTrigger.CONTEXTUAL_REVIEW -> updatedReviews.neutralCount++
                ReviewTrigger.CUSTOM_REVIEW -> updatedReviews.negativeCount++
                else -> {}
            }
        }

        val editor = prefs.edit()
        // Counts are always saved; the last-asked time is updated only when a prompt is returned.
        editor.putString(serializeValue, gson.toJson(updatedReviews, reviewTypesToken))
        if (needPrompt) {
            editor.putLong("dateLastAskedToReview$userKey", currentTime)
        }
        editor.apply()

        return needPrompt
    }

    @Synchronized
    fun getWidgets(userKey: String): List<UserWidgetPreference.Widget>? {
        // widgetOrder holds one JSON list for all users; the result is null when the key is
        // missing, the JSON is null, or no entry's userComboId equals userKey.
        val widgetData = prefs.getString("widgetOrder", null)

        widgetData?.let {
            val userPreferenceTokenType = object : TypeToken<List<UserWidgetPreference>>() {}
            val userPreferenceFromDb = Gson().fromJson<List<UserWidgetPreference>>(it, userPreferenceTokenType.type)

            return userPreferenceFromDb?.find { userWidgetInfo -> userWidgetInfo.userComboId == userKey }?.widgets
        } ?: run {
            return null
        }
    }
}
