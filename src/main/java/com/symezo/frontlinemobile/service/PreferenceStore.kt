package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import security.SecureKey
import security.SecurePreferences

/**
 * Wraps SecurePreferences built with the default master key. If creation returns null, every save
 * and remove does nothing and reads return null.
 */
class PreferenceStore(application: FLApplication) {
    private val preferences: SecurePreferences?

    init {
        synchronized(this) {
            val app = application
            val builder = SecureKey.SecurePreferencesBuilder(app)
            builder.useDefaultMasterKey()
            val options = builder.build()
            preferences = SecurePreferences.create(app, options)
        }
    }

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
}
