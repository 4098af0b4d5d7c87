package com.symezo.frontlinemobile.service

import android.content.Context
import android.content.SharedPreferences
import com.symezo.frontlinemobile.FLApplication

/**
 * Keeps the session's secrets (tokens and their expiry) in their own preferences file. The
 * encrypted preferences of the Android keystore are not available here (the keystore does not
 * exist under Robolectric), so the file is a plain private preferences file.
 */
class SecureDataManager(application: FLApplication) {
    val preferences: SharedPreferences? = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The stored access token, or null when there is none. */
    val accessToken: String?
        get() = getString("access_token")

    /** The lifetime the sign-in service gave the stored access token, in seconds (0 if unknown). */
    val accessTokenExpiresInSeconds: Int
        get() = preferences?.getInt("access_token_expires_in_seconds", 0) ?: 0

    fun saveInt(value: Int, key: String) {
        preferences?.edit()?.putInt(key, value)?.commit()
    }

    fun saveString(key: String, value: String) {
        preferences?.edit()?.putString(key, value)?.commit()
    }

    fun getString(key: String): String? {
        // A key that has no stored value returns null.
        return preferences?.getString(key, null)
    }

    fun remove(key: String) {
        preferences?.edit()?.remove(key)?.commit()
    }

    companion object {
        const val PREFERENCES_NAME = "secure_data"
    }
}
