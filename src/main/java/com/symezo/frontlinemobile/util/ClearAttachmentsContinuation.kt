/*
 * Deletes the attachments folder under the cache directory and everything inside it, and does
 * nothing when cacheDir is null.
 */
package com.symezo.frontlinemobile.util

import android.content.Context
import java.io.File

fun clearAttachments(context: Context) {
    context.cacheDir?.run { File(this, "attachments") }?.let { FileDeleter.deleteRecursively(it) }}
