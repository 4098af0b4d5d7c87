/*
 * Returns composable content for ServiceUnavailableActivity: a full-size Surface wrapping
 * SystemUnavailableScreen, colored by passing the resourceId that the theme attribute resolves to
 * into colorResource, so that attribute must reference a color resource.
 */
package com.symezo.frontlinemobile.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.symezo.frontlinemobile.R
import themes.resolveThemeValue
import app.ui.unavailable.SystemUnavailableScreen

/** Unavailable screen drawn over the theme's landing background. */
fun ServiceUnavailableActivity.serviceUnavailableContent(): @Composable () -> Unit = {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colorResource(theme.resolveThemeValue(R.attr.time_clock_landing_background, true).resourceId)
    ) {
        SystemUnavailableScreen(theme)
    }
}
