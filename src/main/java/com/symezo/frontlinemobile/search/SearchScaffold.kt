/*
 * Hosts the search screen in a full-size Material 3 Surface coloured by the theme's fl_background,
 * and composes a SearchContent for the activity inside it.
 */
package com.symezo.frontlinemobile.search

import android.util.TypedValue

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import com.symezo.frontlinemobile.R

internal class SearchScaffold(private val activity: GlobalSearchActivity)
{
    @Composable
    operator fun invoke()
    {
        val background = TypedValue()
        // The colour is resolved from the activity's theme, not from LocalContext as SearchContent
        // does.
        activity.theme.resolveAttribute(R.attr.fl_background, background, true)

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = colorResource(background.resourceId),
            content = {
                SearchContent(activity)()
            }
        )

    }


}
