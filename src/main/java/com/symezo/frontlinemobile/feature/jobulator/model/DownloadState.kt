/*
 * Models a download as in progress, succeeded with a file and extension, or failed.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

import java.io.File

sealed class DownloadState {
    class Success(val file: File, val fileExtension: String) : DownloadState()
    class Fail(val throwable: Throwable, val attachmentId: Int? = null) : DownloadState()
    object InProgress : DownloadState()
}
