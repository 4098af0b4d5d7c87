package app.welsaria

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.core.AppContextHolder
import app.crash.state.CrashStateHelper
import app.database.DatabaseManager
import app.diagnostics3.DiagnosticsDatabase
import app.query.DatabaseTable

object AppHelpers {
    @JvmStatic
    var instance: AppHelpers? = null

    // Removes the SDK's saved state, files, preferences and databases from the disk
    @JvmStatic
    fun clearSdkData() {
        // In-memory crash state is cleared first, then the state file, the preferences and the
        // "non_fatal_state" entry are removed.
        CrashStateHelper.clearState()
        val context = AppContextHolder.getContext()
        if (context != null) {
            val file = CrashStateHelper.getStateFile(context)
            if (file.exists()) {
                FileUtils.deleteRecursive(file)
                file.delete()
            }
        }
        CrashStateHelper.clearPrefs()
        CrashStateHelper.removeState("non_fatal_state")
        val notNullContext = AppContextHolder.getContext()
        notNullContext?.also {
            // Each database is closed under its own lock before its file is deleted, so no
            // connection from this object holds the file during deletion. closable is reset to
            // null after it is closed.
            synchronized(DatabaseManager.lock) {
                DatabaseManager.connection.helper?.close()
                DatabaseManager.connection.closable?.close()
                DatabaseManager.connection.closable = null
                it.deleteDatabase(DatabaseManager.connection.helper?.databaseName)
            }
            synchronized(DatabaseTable.lock) {
                DatabaseTable.database.close()
                it.deleteDatabase(DatabaseTable.database.databaseName)
            }
            synchronized(DiagnosticsDatabase.lock) {
                DiagnosticsDatabase.helper?.apply {
                    close()
                    it.deleteDatabase(databaseName)
                }
            }
        }
    }

    /**
     * compares two versions expressed in the typical string "numerical" format, return -1 if the first version is lower than the second
     * , 0 if they are equal, and 1 if the second is lower.
     *
     * @param v1 the first version to check
     * @param v2 the second version to check
     * @return -1 if v1 < v2 , 0 of v1 == v2 , else 1
     */
    @JvmStatic
    @Throws(NumberFormatException::class)
    fun compareVersions(v1: String, v2: String): Int {
        // Trailing empty segments are dropped and missing segments count as 0, so "1.2" equals
        // "1.2.0". Segments compare numerically, so "1.10" > "1.9". A non-numeric segment such as
        // "0-beta" throws NumberFormatException.
        val varr1 = v1.split(Regex("\\.")).dropLastWhile { it.isEmpty() }
        val varr2 = v2.split(Regex("\\.")).dropLastWhile { it.isEmpty() }
        var i = 0
        while (i < varr1.size || i < varr2.size) {
            if (i < varr1.size && i < varr2.size) {
                if (varr1[i].toInt() < varr2[i].toInt()) {
                    return -1
                } else if (varr1[i].toInt() > varr2[i].toInt()) {
                    return 1
                }
            } else if (i < varr1.size) {
                if (varr1[i].toInt() != 0) {
                    return 1
                }
            } else if (i < varr2.size) {
                if (varr2[i].toInt() != 0) {
                    return -1
                }
            }
            i++
        }
        return 0
    }

    @JvmStatic
    fun truncateWithEllipsis(maxLength: Int, string: String?): String? {
        // Both the length check and the cut use the trimmed string, but short input is returned
        // untrimmed. With maxLength 3, "  abcd " becomes "abc…", which is maxLength + 1 characters
        // because of the ellipsis.
        return if (string != null && string.trim().length > maxLength) {
            string.trim().substring(0, maxLength) + "\u2026"
        } else {
            string
        }
    }

    /**
     * Try to get the installer package name of the app.
     * On SDK 30+ this uses [PackageManager.getInstallSourceInfo], falling back to
     * [PackageManager.getInstallerPackageName] if that fails; below SDK 30 it uses
     * [PackageManager.getInstallerPackageName].
     *
     * @param context A context for accessing the [PackageManager] class.
     * @return the installer package name, or `null`.
     * @see [PackageManager.getInstallerPackageName]
     */
    @SuppressLint("NewApi")
    @JvmStatic
    fun getInstallerPackage(context: Context?): String? {
        if (context != null) {
            val packageManager = context.packageManager
            if (packageManager != null) {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                    } catch (e: Throwable) {
                        packageManager.getInstallerPackageName(context.applicationContext.packageName)
                    }
                } else {
                    packageManager.getInstallerPackageName(context.applicationContext.packageName)
                }
            }
        }
        return null
    }

    @JvmStatic
    fun dismissKeyboard(activity: Activity?) {
        if (activity == null) return
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new View that is not attached to the window stands in for the
        // focused view.
        val view = activity.currentFocus ?: View(activity)
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Gets an item of type `T` from a given list of type `T` at a given index.
     *
     * @param index The index of the item.
     * @param list  The list that contains the item.
     * @return The item found at this index, or `null` if the list is null or the index is out of range.
     */
    @JvmStatic
    fun <T> getItemAt(index: Int, list: ArrayList<T>?): T? {
        return if (list != null && index >= 0 && index < list.size) {
            list[index]
        } else null
    }

    @JvmStatic
    fun <T> partitionList(list: List<T>, maxChunkSize: Int, result: ArrayList<List<T>>): List<List<T>> {
        // The chunks are subList views of the input, not copies. For example, 5 items with
        // maxChunkSize 2 give [0,1], [2,3], [4]. An empty list yields a single empty chunk.
        if (list.size > maxChunkSize) {
            result.add(list.subList(0, maxChunkSize))
            return partitionList(list.subList(maxChunkSize, list.size), maxChunkSize, result)
        }
        result.add(list)
        return result
    }

    @JvmStatic
    fun truncateString(size: Int, value: String?): String {
        if (value == null) {
            // Null becomes the literal string "null", never a null reference.
            return "null"
        }
        return if (value.length > size) {
            value.substring(0, size)
        } else {
            value
        }
    }
}
