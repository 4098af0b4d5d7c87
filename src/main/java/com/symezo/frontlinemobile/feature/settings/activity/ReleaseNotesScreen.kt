/*
 * Wraps the release notes content in a full-screen Material 3 Surface, building a new
 * ReleaseNotesContent for the activity and invoking it on each composition.
 */
package com.symezo.frontlinemobile.feature.settings.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ReleaseNotesScreen(private val activity: ReleaseNotesActivity) {
    @Composable
    operator fun invoke() {
        Surface(modifier = Modifier.fillMaxSize()) {
            ReleaseNotesContent(activity)()
        }
    }
}
