package com.symezo.frontlinemobile.util

import java.io.File

/**
 * Deletes a file or a whole directory tree children first, since File.delete cannot remove a
 * non-empty directory.
 */
object FileDeleter {

    fun deleteRecursively(file: File) {
        try {
            if (file.isDirectory) {
                file.list()?.run {
                    for (child in this) {
                        deleteRecursively(File(file, child))
                    }
                }
            }
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
