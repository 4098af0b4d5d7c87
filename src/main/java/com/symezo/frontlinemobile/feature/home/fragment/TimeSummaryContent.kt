/*
 * Draws the weekly total for the time sheet card: a large duration beside a column with a fixed
 * label and the date range. Each colour comes from the resource id that a theme attribute resolves
 * to in the given theme. The row's own content description is the only thing screen readers hear.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import themes.resolveThemeValue

import android.content.res.Resources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symezo.frontlinemobile.R

object TimeSummaryContent {

    /**
     * totalTimeInMinutes is shown exactly as given. The caller passes an already formatted
     * duration string.
     */
    @Composable
    fun showTimeSummary(theme: Resources.Theme, totalTimeInMinutes: String, displayDateRange: String, timeSummaryContentDescription: String) {
        Row(modifier = Modifier
            .clearAndSetSemantics {
                contentDescription = timeSummaryContentDescription
            },
            verticalAlignment = Alignment.CenterVertically
        ){
            // The large duration uses the theme's toggleOnTint colour.
            Text(
                text = totalTimeInMinutes,
                modifier = Modifier.padding(start = 5.dp),
                color = colorResource(
                    resolveThemeValue(theme, R.attr.toggleOnTint, true).resourceId
                ),
                fontSize = 45.sp
            )
            Column(
                modifier = Modifier
                    .padding(start = 14.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.total_time_this_week),
                    color = colorResource(resolveThemeValue(theme, R.attr.primaryTitleText, true).resourceId),
                    fontSize = 17.sp
                )

                // The date range uses the smaller, gray5-coloured text under the label.
                Text(
                    text = displayDateRange,
                    color = colorResource(resolveThemeValue(theme, R.attr.gray5, true).resourceId),
                    fontSize = 13.sp
                )
            }
        }
    }
}
