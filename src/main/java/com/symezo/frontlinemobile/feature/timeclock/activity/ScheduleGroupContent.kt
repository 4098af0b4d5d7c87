/*
 * Lays out the time-attendance schedule list with Compose. showScheduleGroups hosts a Scaffold
 * whose lazy list emits one showScheduleGroup block per group, in list order. Each block shows the
 * group's role and location, a divider, one card row per schedule, and a closing divider. Every
 * colour comes from a theme attribute resolved through the Context passed in, so both functions
 * should be given the same themed Context.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.timeclock.model.ScheduleGroup
import app.util.TypefaceCache
import themes.resolveThemeValue

object ScheduleGroupContent {
    /**
     * Draws one group as a column: role in 17sp medium sans-serif, location in 14sp with 8dp below
     * it, then the schedule rows between two 1dp dividers. A group with no schedules shows the two
     * dividers directly touching.
     */
    @Composable
    fun showScheduleGroup(context: Context, scheduleGroup: ScheduleGroup) {
        // The 24dp top padding is what separates consecutive groups in the lazy list, since the
        // list adds no spacing between items.
        val columnModifier = Modifier.padding(top = 24.dp)
        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                Text(
                    text = scheduleGroup.employeeRole,
                    modifier = Modifier.padding(start = 16.dp),
                    color = colorResource(context.theme.resolveThemeValue(R.attr.primaryTitleText, true).resourceId),
                    fontSize = 17.sp,
                    fontStyle = null,
                    fontWeight = null,
                    fontFamily = FontFamily(TypefaceCache.SANS_SERIF_MEDIUM)
                )

                Text(
                    text = scheduleGroup.locationName,
                    modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
                    color = colorResource(context.theme.resolveThemeValue(R.attr.gray5, true).resourceId),
                    fontSize = 14.sp,
                    fontStyle = null,
                    fontWeight = null,
                    fontFamily = FontFamily(TypefaceCache.SANS_SERIF_MEDIUM)
                )

                Divider(
                    modifier = Modifier,
                    thickness = 1.dp,
                    color = colorResource(context.theme.resolveThemeValue(R.attr.fl_section_divider, true).resourceId)
                )

                // One card row per schedule: name with optional paid icon on the left, time span on the right
                for (schedule in scheduleGroup.schedules) {
                    // Background comes before padding in the chain, so the card colour also fills
                    // the 8dp above and below the text, and fillMaxWidth makes each card span the
                    // full column width.
                    val rowModifier = Modifier
                        .background(
                            color = colorResource(context.theme.resolveThemeValue(R.attr.cardBackground, true).resourceId),
                            shape = RectangleShape
                        )
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)

                    // Both children take weight 1f, so the row splits in half: name and optional
                    // paid icon on the left, time on the right. The time text is "from - to" when
                    // scheduleFromTime is set, e.g. from "9:00" and to "17:00" give "9:00 -
                    // 17:00"; otherwise it is the formatted duration plus " Hours", e.g. "8" gives
                    // "8 Hours".
                    Row(
                        modifier = rowModifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        content = {
                            Row(
                                modifier = Modifier.weight(1f),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    Text(
                                        text = schedule.scheduleName,
                                        modifier = Modifier.padding(start = 16.dp),
                                        color = colorResource(context.theme.resolveThemeValue(R.attr.primaryTitleText, true).resourceId),
                                        fontSize = 15.sp,
                                        fontStyle = null,
                                        fontWeight = null
                                    )

                                    if (schedule.isPaid) {
                                        // Size is set before padding, so the 4dp start padding is
                                        // taken out of the 15dp box and the icon is fitted into an
                                        // 11dp by 15dp area, keeping its aspect ratio under
                                        // ContentScale.Fit.
                                        Image(
                                            painter = painterResource(R.drawable.icn_paidtime),
                                            contentDescription = "",
                                            modifier = Modifier.width(15.dp).height(15.dp).padding(start = 4.dp),
                                            alignment = Alignment.Center,
                                            contentScale = ContentScale.Fit,
                                            alpha = DefaultAlpha,
                                            colorFilter = null
                                        )
                                    }
                                }
                            )

                            val scheduleTime = if (schedule.scheduleFromTime != null) {
                                "${schedule.scheduleFromTime} - ${schedule.scheduleToTime}"
                            } else {
                                "${schedule.formattedDuration} Hours"
                            }

                            Text(
                                text = scheduleTime,
                                modifier = Modifier.weight(1f),
                                color = colorResource(context.theme.resolveThemeValue(R.attr.primaryTitleText, true).resourceId),
                                fontSize = 15.sp,
                                fontStyle = null,
                                fontWeight = null
                            )
                        }
                    )
                }

                Divider(
                    modifier = Modifier,
                    thickness = 1.dp,
                    color = colorResource(context.theme.resolveThemeValue(R.attr.fl_section_divider, true).resourceId)
                )
            }
        )
    }

    /**
     * Shows all groups in one scrolling list. Items are addressed by index with no key, so item
     * identity is positional, and contentType routes through NullContentTypeLambda, giving every
     * item a null type.
     */
    @Composable
    fun showScheduleGroups(context: Context, scheduleGroups: List<ScheduleGroup>) {
        // The Scaffold's innerPadding is forwarded as the list's contentPadding, so the first and
        // last groups are inset by it while the background still fills the whole area.
        Scaffold(
            content = { innerPadding ->
                val lazyColumnModifier = Modifier.fillMaxSize().background(
                    color = colorResource(context.theme.resolveThemeValue(R.attr.fl_background, true).resourceId),
                    shape = RectangleShape
                )
                LazyColumn(
                    modifier = lazyColumnModifier,
                    contentPadding = innerPadding,
                    content = {
                        items(
                            count = scheduleGroups.size,
                            key = null,
                            contentType = { index ->
                                NullContentTypeLambda.invoke(scheduleGroups[index])
                            },
                            itemContent = { index ->
                                showScheduleGroup(context, scheduleGroups[index])
                            }
                        )
                    }
                )
            }
        )
    }
}
