/*
 * Collects stateless helpers in the companion object of a class whose kind property none of them
 * read. They cover SQL text for a table migration, character and whitespace tests, float packing,
 * bit masks and copy-on-write edits of flat Object arrays. Other helpers cancel channels, close
 * resources while keeping the first failure, and create a ViewModel by reflection. The location
 * check reads an Activity through a WeakReference and fails closed, returning false whenever the
 * activity, service or provider query is unavailable.
 */
package app.util2

import android.app.Activity
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import java.io.Closeable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Small helpers the app calls (location access, arrays, text).
 */
class CoreHelpers(val kind: Int) {

    companion object {
        private const val ADD_PRODUCTION_USAGE_COLUMN = "Alter TABLE session_table ADD COLUMN production_usage TEXT"

        /**
         * The temp table has a long_message column that anrs_table lacks, and the copy leaves it
         * at its default. The steps must run in order: create, copy, drop, rename. Dropping before
         * the copy would lose every row.
         */
        private const val CREATE_TABLE_ANRS = "CREATE TABLE IF NOT EXISTS anrs_table_temp ( " +
                "anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, " +
                "temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\")"

        private const val INSERT_ANR_INTO_TABLE_TEMP = "INSERT INTO anrs_table_temp(anr_id," +
                "anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token," +
                "state) SELECT anr_id,anr_main_thread_data,anr_rest_of_threads_data," +
                "anr_upload_state,temporary_server_token,state FROM anrs_table"

        private const val DROP_ANRS_TABLE = "DROP TABLE IF EXISTS anrs_table"

        private const val RENAME_TEMP_TABLE = "ALTER TABLE anrs_table_temp RENAME TO anrs_table"

        @JvmStatic
        fun isWhitespace(c: Char): Boolean {
            // isSpaceChar also accepts Unicode space separators such as the no-break space, which
            // isWhitespace rejects.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        // x goes to the high 32 bits, y to the low 32 bits
        @JvmStatic
        fun packOffset(x: Float, y: Float): Long {
            // y is masked because toLong sign-extends, so a negative float's bits would otherwise
            // fill the high half and overwrite x.
            return (y.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32)
        }

        // Adds every lower flag bit; flags from 16 up only combine with the other flags from 16 up
        @JvmStatic
        fun withPrecedingStates(state: Int): Int {
            if (state == 16) return 16
            // For example, 32 has 5 trailing zeros, so lowerBits is 31, and 31 and 0x70 is 16,
            // giving 48. A state of 0 has 32 trailing zeros, so every bit is set and the result is
            // 0xff.
            val trailingZeros = Integer.numberOfTrailingZeros(state)
            var lowerBits = 0
            for (bit in 0 until trailingZeros) {
                lowerBits = lowerBits or (1 shl bit)
            }
            return state or (lowerBits and if (state < 16) 0xff else 0x70)
        }

        @JvmStatic
        fun insertEntryAtIndex(buffer: Array<Any?>, keyIndex: Int, key: Any?, value: Any?): Array<Any?> {
            // Keys and values sit side by side, and the array grows by one pair. For example,
            // [a,1,b,2] with keyIndex 2 becomes [a,1,k,v,b,2]. An index outside 0..size makes
            // copyInto throw.
            val newBuffer = arrayOfNulls<Any?>(buffer.size + 2)
            buffer.copyInto(newBuffer, endIndex = keyIndex)
            buffer.copyInto(newBuffer, keyIndex + 2, keyIndex, buffer.size)
            newBuffer[keyIndex] = key
            newBuffer[keyIndex + 1] = value
            return newBuffer
        }

        @JvmStatic
        fun removeEntryAtIndex(keyIndex: Int, buffer: Array<Any?>): Array<Any?> {
            // Drops the pair at keyIndex and keyIndex+1 by shifting the tail left two slots. An
            // array shorter than 2 makes the allocation throw.
            val newBuffer = arrayOfNulls<Any?>(buffer.size - 2)
            buffer.copyInto(newBuffer, endIndex = keyIndex)
            buffer.copyInto(newBuffer, keyIndex, keyIndex + 2, buffer.size)
            return newBuffer
        }

        @JvmStatic
        fun removeNodeAtIndex(nodeIndex: Int, buffer: Array<Any?>): Array<Any?> {
            val newBuffer = arrayOfNulls<Any?>(buffer.size - 1)
            buffer.copyInto(newBuffer, endIndex = nodeIndex)
            buffer.copyInto(newBuffer, nodeIndex, nodeIndex + 1, buffer.size)
            return newBuffer
        }

        @JvmStatic
        fun addSuppressed(e: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when an exception is asked
            // to suppress itself, so that case is skipped.
            if (e !== exception) {
                e.addSuppressed(exception)
            }
        }

        @JvmStatic
        fun appendPlaceholders(count: Int, builder: StringBuilder) {
            // For example, a count of 3 builds "?,?,?". A count of zero or less appends nothing.
            for (i in 0 until count) {
                builder.append("?")
                if (i < count - 1) {
                    builder.append(",")
                }
            }
        }

        @JvmStatic
        fun cancelConsumed(channel: ReceiveChannel<*>, cause: Throwable?) {
            // A null cause cancels with the default exception, and an existing
            // CancellationException is passed on unchanged. Any other failure is wrapped so that
            // its cause is kept.
            channel.cancel(cause?.let {
                it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it)
            })
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // The bounds 2..36 are those of Character.MIN_RADIX and MAX_RADIX.
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
        }

        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            when {
                closeable == null -> {}
                // With no earlier failure, an exception from close propagates to the caller.
                cause == null -> closeable.close()
                else ->
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        // A close failure is recorded on the earlier exception and is not thrown,
                        // so the first error stays the primary one.
                        addSuppressed(cause, closeException)
                    }
            }
        }

        @JvmStatic
        fun createViewModel(modelClass: Class<*>): ViewModel {
            return try {
                // This needs an accessible no-argument constructor. A class that is not a
                // ViewModel raises an unwrapped ClassCastException, and an exception thrown inside
                // the constructor is not caught here either.
                modelClass.getDeclaredConstructor().newInstance() as ViewModel
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }

        @JvmStatic
        fun charEquals(c: Char, other: Char, ignoreCase: Boolean): Boolean {
            if (c == other) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upper = Character.toUpperCase(c)
            val otherUpper = Character.toUpperCase(other)
            // Comparing the lowercase forms of the uppercase results also matches characters whose
            // uppercase forms differ but fold to the same lowercase one.
            return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper)
        }

        @JvmStatic
        fun valuesEqual(value: Int, other: Int): Boolean {
            return value == other
        }

        @JvmStatic
        fun indexSegment(index: Int, shift: Int): Int {
            // Selects a 5-bit slot from 0 to 31. For example, index 70 with shift 5 gives 2, and
            // with shift 0 it gives 6.
            return index shr shift and 0x1f
        }

        /**
         * Both this method and isLocationEnabled run the same full check: the GPS provider must be
         * enabled and both permissions must be granted.
         */
        @JvmStatic
        fun hasLocationPermission(reference: WeakReference<Activity>): Boolean = hasLocationAccess(reference)

        @JvmStatic
        fun isLocationEnabled(reference: WeakReference<Activity>): Boolean = hasLocationAccess(reference)

        @JvmStatic
        fun hasLocationAccess(reference: WeakReference<Activity>): Boolean {
            // Returns false if the activity has been collected or the service is not a
            // LocationManager.
            val manager = reference.get()?.getSystemService("location") as? LocationManager ?: return false
            try {
                if (!manager.isProviderEnabled("gps")) {
                    return false
                }
            } catch (e: Exception) {
                // Any exception from the provider query is treated as location being off.
                return false
            }
            val applicationContext = reference.get()?.applicationContext
            // Both fine and coarse permission must be granted, and
            // GPS must be enabled. Each step reads the weak reference again, so an activity
            // cleared in between gives false.
            if (applicationContext != null &&
                ContextCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
            ) {
                val context = reference.get()?.applicationContext
                if (context != null &&
                    ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                ) {
                    return true
                }
            }
            return false
        }
    }

}
