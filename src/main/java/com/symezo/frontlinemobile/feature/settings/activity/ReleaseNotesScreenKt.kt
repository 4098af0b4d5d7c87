/*
 * Builds the release-notes UI in Compose: a full-screen warning with an icon and a message, and a
 * scrolling list where each update shows its date, version, optional badge, intro and points.
 * ReleaseNotesList hands its notes to ReleaseNotesLazyContent, which calls ReleaseNoteItem once
 * per note. Every color comes from a theme attribute resolved against the context's theme into a
 * resource id for colorResource, so the output follows whichever theme that context carries.
 */
package com.symezo.frontlinemobile.feature.settings.activity

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.Update
import app.util.DateUtils.formatDate as FormatDate
import app.util.ThemeUtils.resolveAttrResourceId as resolveColorAttribute
import app.util.ThemeUtils.resolveThemeValue as resolveThemeAttribute
import app.util.TypefaceCache as FontIcon

/**
 * Fills all available space with the contentBackground color and centers an icon above the
 * message. The context supplies both the theme and the icon typeface.
 */
@Composable
fun ShowWarningMessage(
    message: String,
    context: Context
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                colorResource(id = resolveThemeAttribute(context.theme, R.attr.contentBackground, true).resourceId),
                shape = RectangleShape
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The warning icon string is drawn at 50sp in the typeface from FontIcon.getTypeface, so
        // its look depends on that font rather than the default one.
        Text(
            text = stringResource(id = R.string.fl_warning_icon),
            modifier = Modifier.padding(top = 3.dp),
            color = colorResource(id = resolveThemeAttribute(context.theme, R.attr.regularText, true).resourceId),
            fontSize = 50.sp,
            fontFamily = FontFamily(FontIcon.getTypeface(context))
        )
        Text(
            modifier = Modifier.padding(horizontal = 50.dp, vertical = 20.dp),
            text = message,
            fontSize = 18.sp,
            color = colorResource(id = resolveThemeAttribute(context.theme, R.attr.regularText, true).resourceId),
        )
    }
}

@Composable
fun ReleaseNotesList(note: List<Update>) {
    // Read once here and passed into ReleaseNotesLazyContent, whose items use it for theme
    // lookups.
    val context = LocalContext.current
    // Scaffold's padding goes to contentPadding, so the first and last items are inset by it while
    // the background still fills the whole area.
    Scaffold { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    colorResource(id = resolveThemeAttribute(context.theme, R.attr.contentBackground, true).resourceId),
                    shape = RectangleShape
                ),
            contentPadding = paddingValues,
            content = ReleaseNotesLazyContent(context, note)
        )
    }
}

/**
 * Lays out one note: a row with the formatted date, the version label and, for one version only, a
 * badge, followed by the intro and one line per point.
 */
@Composable
fun ReleaseNoteItem(context: Context, note: Update) {
    Column(
        Modifier
            .padding(all = 20.dp)
            .fillMaxSize()
            .wrapContentHeight()
    ) {
        Row {
            // The date uses the pattern "MMMM dd, yyyy", which gives a full month name, a
            // two-digit day and a four-digit year. If FormatDate returns null, the text is empty.
            Text(
                text = FormatDate(note.date, "MMMM dd, yyyy") ?: "",
                color = colorResource(
                    id = resolveColorAttribute(
                        context.theme,
                        R.attr.primaryTitleText
                    )
                ),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = stringResource(R.string.release_notes_version_format, note.version),
                modifier = Modifier.padding(start = 12.dp),
                color = colorResource(
                    id = resolveColorAttribute(
                        context.theme,
                        R.attr.secondaryTitleText
                    )
                ),
                fontSize = 16.sp
            )
            // The badge appears only when the version string equals this literal exactly; any
            // other value, including one with extra spaces, gets no badge.
            if ("10.47.2" == note.version) {
                // Modifier order matters here. The 12dp start padding sits outside the badge, clip
                // rounds the background's corners by 10 percent, and the 8dp padding applied last
                // lies inside the colored area around the label.
                Text(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .wrapContentWidth()
                        .clip(shape = RoundedCornerShape(10))
                        .background(
                            color = colorResource(
                                id = resolveColorAttribute(context.theme, R.attr.linkText)
                            )
                        )
                        .padding(start = 8.dp, end = 8.dp),
                    text = stringResource(id = R.string.release_notes_you_label),
                    textAlign = TextAlign.Center,
                    fontSize = 14.sp,
                    color = colorResource(id = resolveColorAttribute(context.theme, R.attr.headerText))
                )
            }
        }
        Text(
            text = note.intro,
            modifier = Modifier.padding(top = 12.dp),
            color = colorResource(
                id = resolveColorAttribute(
                    context.theme,
                    R.attr.secondaryTitleText
                )
            ),
            fontSize = 16.sp
        )
        // Each point goes through the point format string and is indented 8dp; an empty list
        // leaves only the header row and the intro. The color resolves secondaryTitleText through
        // resolveThemeAttribute(...).resourceId, while the intro uses resolveColorAttribute for
        // the same attribute.
        note.points.forEach { point ->
            Text(
                modifier = Modifier.padding(top = 10.dp, start = 8.dp),
                text = stringResource(R.string.release_notes_point_view_format, point),
                color = colorResource(
                    id = resolveThemeAttribute(
                        context.theme,
                        R.attr.secondaryTitleText,
                        true
                    ).resourceId
                ),
                fontSize = 16.sp,
            )
        }
    }
}
