/*
 * Runs when a token arrives: it downloads one job attachment, copies the response body into an
 * attachments folder under the app cache, and reports the result through the view model's
 * downloadState. The request runs on the io scheduler and delivers to the main thread. There, the
 * success callback starts a viewModelScope coroutine that does the file work on Dispatchers.IO and
 * posts Success afterwards. A failed request posts Fail and logs an error. Exceptions inside the
 * coroutine go to DownloadExceptionHandler instead.
 */
package com.symezo.frontlinemobile.feature.jobulator.viewmodel

import io.reactivex.internal.observers.ConsumerSingleObserver

import io.reactivex.disposables.CompositeDisposable

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import android.content.Context
import androidx.lifecycle.viewModelScope
import auth.TokenCallback
import com.symezo.frontlinemobile.feature.jobulator.model.DownloadState
import com.symezo.frontlinemobile.feature.jobulator.model.JobAttachment
import com.symezo.frontlinemobile.logging.manager.LogMetaData
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

 /**
  * The context supplies cacheDir; the attachment supplies the id, downloadKey, display name and
  * extension used for the request and the file.
  */
 class AttachmentTokenCallback constructor(private val disposables: CompositeDisposable, private val context: Context, private val attachment: JobAttachment, private val viewModel: JobDetailsViewModel) : TokenCallback {
     override fun onTokenReceived(vo: TokenResponseVO) {

        val jobulatorService = viewModel.jobulatorServiceCoordinator.jobulatorService
        // The headers come from attachmentHeaders, built from the token just received, and are
        // sent along with the attachment's id and downloadKey.
        val single = jobulatorService.jobulatorAPI
                .downloadFile(jobulatorService.attachmentHeaders(vo), attachment.id, attachment.downloadKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<ResponseBody>({ response: ResponseBody ->

                    val exceptionHandler = DownloadExceptionHandler(viewModel, attachment)

                    // Any exception thrown in this coroutine, including the rethrown IOException
                    // and the missing-cache-directory one, goes to exceptionHandler, which posts
                    // Fail; Success below is then not posted.
                    viewModel.viewModelScope.launch(exceptionHandler) {
                        val cacheDir = context.cacheDir
                        val attachmentDir = cacheDir?.let { File(it, "attachments") }
                        // The file name comes from createDisplayName, so two attachments with the
                        // same display name share one file, and the later download overwrites the
                        // earlier.
                        val attachmentFile = File(attachmentDir, attachment.createDisplayName())
                        // The let lambda ends in a Unit value, so the trailing elvis throws only
                        // when attachmentDir is null.
                        withContext(Dispatchers.IO) {
                            // Without a cache directory there is nowhere to store the attachment
                            attachmentDir?.let { directory ->
                                try {
                                    if (!directory.exists()) {
                                        directory.mkdirs()
                                    }
                                    // Errors from creating the folder or file are only printed; if
                                    // the path still cannot be opened, FileOutputStream throws an
                                    // IOException that is handled below.
                                    attachmentFile.createNewFile()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                var input: InputStream? = null
                                var output: OutputStream? = null
                                try {
                                    input = response.byteStream()
                                    output = FileOutputStream(attachmentFile)
                                    val buffer = ByteArray(4096)
                                    var read: Int

                                    // Copies at most 4096 bytes per pass until read returns -1;
                                    // for example, a 10,000-byte body needs at least three writes,
                                    // such as 4096, 4096 and 1808.
                                    while (true) {
                                        read = input.read(buffer)
                                        if (read == -1) {
                                            break
                                        }
                                        output.write(buffer, 0, read)
                                    }
                                    output.flush()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    // Rethrown so the coroutine fails and the exception handler
                                    // posts Fail instead of Success.
                                    throw e
                                } finally {
                                    input?.close()
                                    output?.close()
                                }
                            } ?: throw IOException("Unable to get Cache Directory instance")
                        }

                        // Runs on the scope's dispatcher only after the copy has finished; Success
                        // carries the file and extension in the form openFile takes.
                        viewModel.downloadState.postValue(DownloadState.Success(attachmentFile, attachment.fileExtension))
                    }
                }, { throwable: Throwable ->
                    throwable.printStackTrace()
                    viewModel.downloadState.postValue(DownloadState.Fail(throwable, attachment.id))
                    // getErrorDetail supplies both the detail appended to the log message and the
                    // request id, which falls back to an empty string when absent.
                    val errorDetail = BFFErrorThrowable.getErrorDetail("", throwable)
                    viewModel.flLogManager.logError(
                            "DownloadFileError" + errorDetail.errorDetail,
                            LogMetaData(errorDetail.requestId ?: "", "downloadAttachment",
                                    JobDetailsViewModel::class.java.simpleName), false)
                })
        single.subscribe(observer)

        // Added after subscribe so that disposing the composite cancels the pending request or
        // drops its result; a composite that is already disposed disposes the observer at once.
        disposables.add(observer)
    }
}
