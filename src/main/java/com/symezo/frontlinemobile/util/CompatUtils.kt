/*
 * Wraps Android APIs whose signatures changed at API 33 (TIRAMISU). Each helper checks SDK_INT and
 * calls the typed or flags-object overload on 33 and later, and the older overload below that. The
 * extension functions hold the logic, and the CompatUtils object forwards to them so callers can
 * pass the receiver as an argument.
 */
package com.symezo.frontlinemobile.util

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

fun PackageManager.getPackageInfoCompat(packageName: String): PackageInfo =
    if (SDK_INT >= TIRAMISU)
        /**
         * Flags of 0 request no optional fields in the returned PackageInfo.
         */
        this.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    else
        this.getPackageInfo(packageName, 0)

inline fun <reified T : Parcelable> Bundle.getParcelableArrayListCompat(key: String): ArrayList<T>? =
    if (SDK_INT >= TIRAMISU)
        getParcelableArrayList(key, T::class.java)
    else
        @Suppress("DEPRECATION")
        this.getParcelableArrayList(key)

/**
 * The class c is used only on API 33 and later; below that the value comes back untyped, so the
 * result is Serializable? rather than T.
 */
fun <T: Serializable> Intent.getSerializableExtraCompat(key: String, c: Class<T>): Serializable? =
    if (SDK_INT >= TIRAMISU)
        getSerializableExtra(key, c)
    else
        getSerializableExtra(key)

fun <T: Serializable> Bundle.getSerializableCompat(key: String, c: Class<T>): Serializable? =
    if (SDK_INT >= TIRAMISU)
        getSerializable(key, c)
    else
        getSerializable(key)

/**
 * The same helpers for callers that name the receiver as the first argument.
 */
object CompatUtils {
    @JvmStatic
    fun <T : Serializable> getSerializableExtraCompat(intent: Intent, key: String, c: Class<T>): Serializable? =
        intent.getSerializableExtraCompat(key, c)

    @JvmStatic
    fun <T : Serializable> getSerializableCompat(bundle: Bundle, key: String, c: Class<T>): Serializable? =
        bundle.getSerializableCompat(key, c)

    // Because it is inline with a reified type and has no JvmStatic, it can be called only from
    // Kotlin.
    inline fun <reified T : Parcelable> getParcelableArrayListCompat(bundle: Bundle, key: String): ArrayList<T>? =
        bundle.getParcelableArrayListCompat(key)
}
