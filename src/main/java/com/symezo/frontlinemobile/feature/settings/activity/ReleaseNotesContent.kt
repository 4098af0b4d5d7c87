/*
 * Composable body of the release notes screen. On first use it loads the bundled
 * release_notes.json into the session cache, then shows either a failure warning, an empty-list
 * message or the list. The cache in sessionStorageService is shared state, and once it holds a
 * list, later compositions skip the asset read.
 */
package com.symezo.frontlinemobile.feature.settings.activity

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.Update
import com.symezo.frontlinemobile.service.UpdateListTypeToken
import com.google.gson.Gson

class ReleaseNotesContent(private val activity: ReleaseNotesActivity) {
    @Composable
    operator fun invoke() {
        val sessionStorageService = activity.sessionStorageService
        var scheduledUpdates = sessionStorageService.scheduledUpdates
        // While the cache stays null this block runs again on each composition, retrying the read.
        if (scheduledUpdates == null) {
            val updateListType = UpdateListTypeToken().type
            val applicationContext = activity.applicationContext
            val jsonString: String? = try {
                val inputStream = applicationContext.assets.open("release_notes.json")

                // Sizes the buffer from available() and reads into it once, then decodes the bytes
                // as UTF-8.
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()
                buffer.toString(charset("UTF-8"))
            } catch (error: Exception) {
                error.printStackTrace()
                null
            }

            // Cache the parsed release notes only when they form a list
            val parsed: Any? = Gson().fromJson(jsonString, updateListType)
            if (parsed is List<*>) {
                @Suppress("UNCHECKED_CAST")
                sessionStorageService.scheduledUpdates = parsed as MutableList<Update>
            }
            // Re-reading from the cache means a parse result that is not a list leaves this null
            // too.
            scheduledUpdates = sessionStorageService.scheduledUpdates
        }
        val context: Context = LocalContext.current
        if (scheduledUpdates == null) {
            val releaseNotesFailed = stringResource(R.string.release_notes_failed)
            ShowWarningMessage(releaseNotesFailed, context)
        } else if (scheduledUpdates.isEmpty()) {
            val releaseNotesEmptyMessage = stringResource(R.string.release_notes_empty_message)
            ShowWarningMessage(releaseNotesEmptyMessage, context)
        } else {
            ReleaseNotesList(scheduledUpdates)
        }
    }
}
