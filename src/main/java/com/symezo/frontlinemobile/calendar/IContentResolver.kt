/*
 * Declares query and insert with the same parameters as Android's ContentResolver, so calendar
 * code can run against any implementation.
 */
package com.symezo.frontlinemobile.calendar

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

interface IContentResolver {
    fun query(uri: Uri?,
              projection: Array<String>?, selection: String?,
              selectionArgs: Array<String>?, sortOrder: String?): Cursor?

    fun insert(url: Uri?, values: ContentValues?): Uri?
}
