/*
 * Holds stateless static helpers that share no state and need no call order. A clock check tests
 * whether a device time lies within about five minutes of a reference time. When it fails, a
 * caller can log the failed clock-in or clock-out and show an error dialog. Other helpers report
 * whether a foreground service is running, double a 16-byte block, turn numeric ".txt" file names
 * into longs and copy one stream into another.
 */
package app.util3

import android.app.ActivityManager
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.dialog.DismissClickListener
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.logging.manager.ErrorLogManager
import com.symezo.frontlinemobile.logging.manager.LogMetaData
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import java.util.Date

/**
 * Clock-time checks, the inaccurate-time dialog and small file/stream helpers the app calls.
 */
class AppDataHelper
{
    companion object
    {
        // Builds a message such as "Failed to Clock In due to inaccurate time." plus both
        // timestamps. The metadata tag is TimeClockOut or TimeClockIn, and null coordinates become
        // an empty string.
        @JvmStatic
        fun logClockEvent(
            flLogManager: ErrorLogManager,
            actualTimestamp: Date?,
            deviceTimestamp: Date?,
            isClockOut: Boolean,
            locationCoordinates: String?
        )
        {
            flLogManager.logError(
                "Failed to Clock ${if (isClockOut) "Out" else "In"} due to inaccurate time." + " Device time is $deviceTimestamp and actual time is $actualTimestamp",
                LogMetaData(
                    "",
                    if (isClockOut) "TimeClockOut" else "TimeClockIn", locationCoordinates.orEmpty()
                ), true
            )
        }

        @JvmStatic
        fun isDateWithinWindow(deviceTime: Date?, actualTime: Date): Boolean
        {
            if (deviceTime != null)
            {
                val upperBound = Calendar.getInstance()
                upperBound.time = actualTime
                // Both bounds are strict, so with actual time 12:00:00 a device time of 12:05:04
                // passes and 12:05:05 fails; the same holds 305 seconds earlier.
                upperBound.add(Calendar.SECOND, 305)
                val lowerBound = Calendar.getInstance()
                lowerBound.time = actualTime
                lowerBound.add(Calendar.SECOND, -305)
                return deviceTime.before(upperBound.time) && deviceTime.after(lowerBound.time)
            }

            // A null device time is treated as within the window.
            return true
        }

        @JvmStatic
        fun isAppInForeground(context: Context): Boolean
        {
            // A missing ActivityManager leaves services null, so the result is false.
            val am =
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val services = am?.getRunningServices(Int.MAX_VALUE)

            if (!services.isNullOrEmpty())
            {
                for (serviceInfo in services)
                {
                    // Any single service flagged foreground is enough, no matter which one it is.
                    if (serviceInfo.foreground) return true
                }
            }

            return false
        }

        // Doubles a 128-bit block in GF(2^128)
        @JvmStatic
        fun doubleBlockGf(block: ByteArray): ByteArray
        {
            // Any input that is not exactly 16 bytes throws IllegalArgumentException.
            require(block.size == 16) { "value must be a block." }

            val out = ByteArray(16)
            for (i in 0..15)
            {
                out[i] = ((block[i].toInt() shl 1) and 0xfe).toByte()
                // Each byte is shifted left and takes the top bit of the next byte as its new low
                // bit, so the 16 bytes shift as one big-endian value.
                if (i < 15) out[i] = (out[i].toInt() or ((block[i + 1].toInt() shr 7) and 0x01)).toByte()
            }
            // If block[0] is negative, shr 7 gives -1 and masking gives 0xff, so 0x87 is xored in.
            // Otherwise the term is 0 and out[15] is unchanged.
            out[15] = (out[15].toInt() xor (0x87 and ((block[0].toInt() shr 7) and 0xff))).toByte()
            return out
        }

        @JvmStatic
        fun parseFileTimestamp(file: File?): Long
        {
            return try
            {
                // "123.txt" gives 123. A null file, or a name
                // that is not a number, gives -1.
                var fileName = file?.name ?: ""
                if (fileName.contains(".txt"))
                {
                    // replace removes every ".txt", so "12.txt.txt" also parses to 12, while an
                    // empty name fails toLong.
                    fileName = fileName.replace(".txt", "")
                }
                fileName.toLong()
            } catch (e: Exception)
            {
                -1L
            }
        }

        @JvmStatic
        fun copyStream(input: InputStream, output: OutputStream, bufferSize: Int): Long
        {
            val buffer = ByteArray(bufferSize)
            var byteCount = 0L
            var numRead = input.read(buffer)
            // Only a negative read ends the loop. The total counts only the bytes returned by each
            // read call.
            while (numRead >= 0)
            {
                output.write(buffer, 0, numRead)
                byteCount += numRead
                numRead = input.read(buffer)
            }

            return byteCount
        }

        @JvmStatic
        fun showInaccurateTimeDialog(activity: FragmentActivity?) = getInaccurateTimeDialog(activity)

        @JvmStatic
        fun getInaccurateTimeDialog(activity: FragmentActivity?)
        {
            // A null activity shows nothing.
            if (activity != null)
            {
                val title = activity.getString(R.string.error)
                val message = activity.getString(R.string.your_device_time_is_not_accurate)
                val okText = activity.getString(R.string.ok)
                val alertDialog =
                    AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                        .setPositiveButton(
                            okText,
                            DismissClickListener(0)
                        ).create()
                alertDialog.show()
            }
        }

        @JvmStatic
        fun <T> wrapArray(array: Array<T>): Iterator<T> =
            array.iterator()
    }
}
