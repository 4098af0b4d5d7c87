package com.symezo.frontlinemobile.service

import android.content.SharedPreferences
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.model.AccessToken
import com.symezo.frontlinemobile.model.InboxMessageInfo
import com.symezo.frontlinemobile.model.LoginProfile
import com.symezo.frontlinemobile.model.MobileConfiguration
import com.symezo.frontlinemobile.model.OrgSettings
import com.symezo.frontlinemobile.model.Update
import com.symezo.frontlinemobile.model.Wagestream
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.model.WorkerInstitution
import com.symezo.frontlinemobile.service.events.LogOutEvent
import com.symezo.frontlinemobile.service.events.SwitchUserEvent
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers with the default EventBus on construction and wipes stored session data on
 * LogOutEvent.
 */
class SessionStorageService(private val application: FLApplication) {
    var loginProfile: LoginProfile? = null

    var accessToken: AccessToken? = null
    // Falls back to the persisted values when nothing is cached in memory
    var wagestream: Wagestream? = null
        get() {
            return field
                    ?: Wagestream("","",
                            preferences.getBoolean("wagestreamHasAccess", false),
                            preferences.getString("wagestreamWrapUrl", null))
        }

    var mobileConfiguration : MobileConfiguration? = null
    // Falls back to the persisted values when nothing is cached in memory
    var orgSettings: OrgSettings? = null
        get() {
            // With no cached value, the Q&A flags default to true and the break flags to false.
            return field ?: OrgSettings(
                preferences.getBoolean("viewEditBreakTimeOnCustomAbsences", false),
                preferences.getBoolean("deductBreakFromAbsenceDuration", false),
                preferences.getBoolean("showBreakTimeForCustomAbsences", false),
                preferences.getBoolean("availSubsOnlyQandADefaultOnCU", true),
                preferences.getBoolean("availSubsOnlyQandADefaultOnOU", true),
            )
        }
    var sessionActive : Boolean = false
    var availableUpdates : MutableList<Update>? = null
    var scheduledUpdates : MutableList<Update>? =null
    var isSessionValid  = false
    var inboxMessageInfo: InboxMessageInfo? = null
    /**
     * Read again on every access. Mode 0 is Context.MODE_PRIVATE.
     */
    val preferences: SharedPreferences
        get() = application.getSharedPreferences("com.symezo.frontlinemobile", 0)

    init {
        // A token is restored only when its accessToken is non-null. Saving it rewrites the same
        // JSON to preferences.
        val accessTokenPrefsValue = preferences.getString("accessToken", "")
        val accessToken = Gson().b(AccessToken::class.java, accessTokenPrefsValue) as AccessToken?
        if (accessToken?.accessToken != null)
            saveAccessToken(accessToken)

        val eventBus = EventBus.getDefault()
        if (!eventBus.e(this)) {
            eventBus.k(this)
        }
    }

    /**
     * Delivered on the main thread. When posted from another thread, clearing can happen after the
     * poster has moved on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOut(event: LogOutEvent) {
        clearSession()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchUser(event: SwitchUserEvent) {
    }

    val isDeductBreakEnabled: Boolean
            get(){
                // The in-memory configuration wins; the stored flag is used only when it yields
                // null.
                return mobileConfiguration?.isDeductBreakEnable()
                ?: preferences.getBoolean("isDeductBreakEnable", false)
            }

    val isAdmin: Boolean
        get() {
            return loginProfile?.isAdmin() ?: preferences.getBoolean("login_profile_is_admin", false)
        }


    fun clearSession() {
        // Token keys use commit() so removal is on disk before returning; the filter keys use
        // apply().
        preferences.edit().remove("accessToken").commit()
        preferences.edit().remove("accessTokenExpiration").commit()
        // This writes the key back as the JSON text "null", which restores no token on the next
        // start.
        saveAccessToken(null)
        // This persists admin as false, and the key is removed again below.
        saveLoginProfile(null)
        sessionActive = false
        preferences.edit().remove("availableTabSelectedFilter").apply()
        preferences.edit().remove("scheduledTabSelectedFilter").apply()
        preferences.edit().remove("login_profile_is_admin").commit()
        preferences.edit().remove("login_profile_veritime_org_id").commit()
    }

    fun saveAccessToken(accessToken: AccessToken?) {
        this.accessToken = accessToken

        // A null token is stored as the JSON text "null", asynchronously through apply().
        val accessTokenPrefsValue = Gson().toJson(accessToken)
        preferences.edit().putString("accessToken", accessTokenPrefsValue).apply()
    }

    fun saveLoginProfile(loginProfile: LoginProfile?) {
        this.loginProfile = loginProfile

        val isAdmin = loginProfile?.isAdmin() ?: false
        preferences.edit().putBoolean("login_profile_is_admin", isAdmin).commit()
        // The org id is written only for a non-null profile, so clearing the profile leaves the
        // old value stored.
        this.loginProfile?.let {
            preferences.edit().putString("login_profile_veritime_org_id", it.veritimeOrgId).commit()
        }
    }

    companion object {
        fun getFirstInstitution(worker: Worker?): WorkerInstitution? {
            // Null when the worker or its institution list is null or empty.
            return if (worker != null && worker.institutions != null && !worker.institutions.isEmpty()) worker.institutions[0] else null
        }
    }
}
