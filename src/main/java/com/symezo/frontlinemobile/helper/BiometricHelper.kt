/*
 * Wraps AndroidX biometric authentication and keeps per-user preference flags for it. The boolean
 * flags are read and written through SharedPreferencesService under keys built from
 * userProductsService.flid plus a fixed suffix, so each flid value gets its own pair of flags. One
 * BiometricPrompt is held in this object. createBiometricPrompt must run before showBiometric, and
 * each new call replaces the prompt and its callback.
 */
package com.symezo.frontlinemobile.helper

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.service.SharedPreferencesService
import com.symezo.frontlinemobile.service.UserProductsService

object BiometricHelper {

    /**
     * This is lateinit, so calling showBiometric before createBiometricPrompt throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var biometricPrompt: BiometricPrompt

    fun isBiometricAuthAvailable(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        // Only biometric classes are checked here, while the prompt built below also accepts a
        // device credential, so this can be false on a device where the prompt could still
        // succeed.
        return biometricManager.canAuthenticate(BIOMETRIC_WEAK or
                BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
    }

    fun getHasShownFingerprint(userProductsService: UserProductsService, sharedPreferencesService: SharedPreferencesService) : Boolean {
        return sharedPreferencesService.getBooleanPref(userProductsService.flid + "fingerPrintPrompt")
    }

    @JvmStatic
    fun saveHasShownFingerprint(userProductsService: UserProductsService, sharedPreferencesService: SharedPreferencesService)  {
        sharedPreferencesService.saveBoolean(userProductsService.flid + "fingerPrintPrompt", true)
    }

    fun getFingerprintEnrolled(userProductsService: UserProductsService, sharedPreferencesService: SharedPreferencesService) : Boolean {
        // Unlike the other accessors, a null flid returns false at once without reading
        // preferences.
        val flid = userProductsService.flid ?: return false
        return sharedPreferencesService.getBooleanPref(flid + "fingerPrintEnrolled")
    }

    @JvmStatic
    fun saveFingerprintEnrolled(userProductsService: UserProductsService, sharedPreferencesService: SharedPreferencesService, enrolled:Boolean)  {
        sharedPreferencesService.saveBoolean(userProductsService.flid + "fingerPrintEnrolled", enrolled)
    }


    fun createBiometricPrompt(activity: FragmentActivity, callback: BiometricPrompt.AuthenticationCallback) {
        // Authentication callbacks are delivered on the main thread through this executor.
        val executor = ContextCompat.getMainExecutor(activity)
        biometricPrompt = BiometricPrompt(activity, executor, callback)
    }

    private fun createPromptInfo(context: Context) : BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.sign_in))
            .setAllowedAuthenticators(BIOMETRIC_WEAK or BIOMETRIC_STRONG or DEVICE_CREDENTIAL)
            .setConfirmationRequired(false)
            .build()
    }

    fun showBiometric(context: Context){
        val promptInfo = createPromptInfo(context)
        biometricPrompt.authenticate(promptInfo)
    }
}
