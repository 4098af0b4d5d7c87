package com.symezo.common.util

/**
 * The app's debug log, written to the device log under the caller's tag.
 */
object Log {
    @JvmStatic
    fun d(tag: String, message: String?) {
        android.util.Log.d(tag, message ?: "")
    }

    @JvmStatic
    fun d(tag: String, message: String?, throwable: Throwable?) {
        android.util.Log.d(tag, message ?: "", throwable)
    }

    @JvmStatic
    fun e(tag: String, message: String?, throwable: Throwable?) {
        android.util.Log.e(tag, message ?: "", throwable)
    }
}
