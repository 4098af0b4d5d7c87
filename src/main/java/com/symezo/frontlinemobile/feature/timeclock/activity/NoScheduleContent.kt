/*
 * Renders the empty state for the time-clock screen: a full-size box filled with the theme's
 * background colour, with a centred, padded message saying there is no schedule. Both colours are
 * resolved from theme attributes through the passed Context, so the look follows whichever theme
 * that Context carries.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symezo.frontlinemobile.R
import themes.resolveThemeValue

object NoScheduleContent {
    @Composable
    fun showEmptySchedule(context: Context) {
        // The message is centred through the BoxScope align modifier, and the padding applied
        // after it keeps 12dp on every side, so long text wraps 24dp narrower than the box.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(context.theme.resolveThemeValue(R.attr.fl_background, true).resourceId), RectangleShape),
            content = {
                Text(
                    text = stringResource(R.string.you_have_no_schedule),
                    modifier = Modifier.align(Alignment.Center).padding(12.dp),
                    color = colorResource(context.theme.resolveThemeValue(R.attr.quadiaryTitleText, true).resourceId),
                    fontSize = 17.sp,
                    fontStyle = null,
                    fontWeight = null
                )
            }
        )
    }
}
