/*
 * Supplies a LazyColumn's item content, turning each release note into one ReleaseNoteItem drawn
 * with the given context. An empty list yields no items.
 */
package com.symezo.frontlinemobile.feature.settings.activity

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

import com.symezo.frontlinemobile.model.Update

class ReleaseNotesLazyContent(
    private val context: Context,
    private val notes: List<Update>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.items(notes) { note ->
            ReleaseNoteItem(context, note)
        }
    }
}
