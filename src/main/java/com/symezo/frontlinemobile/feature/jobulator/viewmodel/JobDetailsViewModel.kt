/*
 * View model for a job's details screen that exposes LiveData for the attachment list and for a
 * single attachment download. It also holds the Jobulator service holder, token manager and error
 * log manager that the token callbacks read. The callbacks post into filesState and downloadState,
 * refreshToken starts the list load, and openFile opens a downloaded file in another app.
 */
package com.symezo.frontlinemobile.feature.jobulator.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.model.DownloadState
import com.symezo.frontlinemobile.feature.jobulator.model.GetFilesState
import com.symezo.frontlinemobile.logging.manager.ErrorLogManager
import com.symezo.frontlinemobile.service.JobulatorServiceHolder
import com.symezo.frontlinemobile.token.manager.TokenManager
import io.reactivex.disposables.CompositeDisposable
import app.dialog.DismissClickListener
import java.io.File

 class JobDetailsViewModel constructor(application: Application) : AndroidViewModel(application) {

    /**
     * Written by FilesTokenCallback with Success or Fail.
     */
    val filesState = MutableLiveData<GetFilesState>()

    /**
     * Written by AttachmentTokenCallback and DownloadExceptionHandler; Success holds the cached
     * file and its extension.
     */
    val downloadState = MutableLiveData<DownloadState>()

    val attachmentsVisible = MutableLiveData<Boolean>()


     val jobulatorServiceCoordinator: JobulatorServiceHolder

     val tokenManager: TokenManager

     val flLogManager: ErrorLogManager

     /**
      * Requires the application to be FLApplication, otherwise the cast throws; each dependency is
      * fetched once from its provider when the view model is created.
      */
     init {
        val component = (application as FLApplication).mainComponent
        jobulatorServiceCoordinator = component.jobulatorServiceHolderProvider.get()
        tokenManager = component.tokenManagerProvider.get()
        flLogManager = component.errorLogManagerProvider.get()
    }

     /**
      * Gets a fresh token and reloads the attachment list of absenceId; a download that failed
      * once is retried when the list arrives.
      */
     fun refreshToken(absenceId: String, disposable: CompositeDisposable) {
         // The callback gets the caller's composite, so the caller decides when the request is
         // cancelled.
         tokenManager.requestAuthTokens(FilesTokenCallback(disposable, this, absenceId))
     }

     companion object {

         fun openFile(context: Context, file: File, fileExtension: String) {
            try {
                // The authority must match a FileProvider declared for the app, and the file must
                // lie under its configured paths; otherwise getUriForFile throws, and the catch
                // below handles it.
                val uri = FileProvider.getUriForFile(context, "com.symezo.frontlinemobile.provider", file)

                val viewIntent = Intent(Intent.ACTION_VIEW)
                // An extension the map does not know yields a null type.
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
                viewIntent.setDataAndType(uri, mimeType)
                // Lets the receiving app read the content URI without having file access of its
                // own.
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                val resolvedActivity = viewIntent.resolveActivity(context.packageManager)
                // When no app can handle the intent, a dialog shows the no-supported-app message
                // instead of starting anything.
                if (resolvedActivity != null) {
                    ContextCompat.startActivity(context, viewIntent, null)
                } else {
                    val errorMsg = context.getString(R.string.No_supported_app_to_open_file)
                    AlertDialog.Builder(context)
                            .setTitle("")
                            .setMessage(errorMsg)
                            .setPositiveButton(context.getString(R.string.ok), DismissClickListener(12))
                            .create()
                            .show()
                }
            } catch (exception: Exception) {
                // Any failure, including a URI that cannot be built, is only printed.
                exception.printStackTrace()
            }
        }
    }
}
