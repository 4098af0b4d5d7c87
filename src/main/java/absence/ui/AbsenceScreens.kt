/*
 * Builds a Compose list of absence requests for one selected date, grouped under section headers.
 * renderAbsenceGroups walks the header keys in order and draws a header for each. Under each
 * header it draws either one row per request, each followed by a divider, or a placeholder when
 * that group has nothing. A row shows the worker's name and, when an absence matches the selected
 * date, that absence's entitlement and institution names. Tapping a row opens
 * AbsenceDetailsActivity for the matched absence. Every color is resolved from a theme attribute
 * at composition time.
 */
package absence.ui

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.absences.model.getSelectedDateAbsence
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity
import org.joda.time.LocalDate
import app.util.TypefaceCache
import app.util.ThemeUtils

/**
 * Draws a full-width header band whose background and text colors both come from theme attributes
 * on the given theme.
 */
@Composable
fun renderTableHeader(theme: Resources.Theme, context: Context, headerText: String) {
    val modifier = Modifier
        .fillMaxWidth()
        .background(
            colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.tableHeaderBackground, true).resourceId),
            RectangleShape
        )
        .padding(horizontal = 16.dp, vertical = 4.dp)
    Row(modifier = modifier) {
        // The !! throws if the cache returns no bold sans-serif typeface, so a missing font fails
        // composition here instead of falling back to a default.
        val font = TypefaceCache.getSansSerifBold()!!
        val fontFamily = FontFamily(font)
        Text(
            text = headerText,
            color = colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.primaryTitleText, true).resourceId),
            fontSize = 17.sp,
            fontFamily = fontFamily
        )
    }
}

/**
 * Draws one request row: the worker's name, the details of the absence for the selected date when
 * there is one, and a trailing icon glyph.
 */
@Composable
fun renderAbsenceRequest(
    theme: Resources.Theme,
    context: Context,
    absenceRequest: AbsenceRequestBFF,
    selectedDate: LocalDate
) {
    // Background and clickable come before padding, so the whole row, padding included, is colored
    // and responds to taps.
    val modifier = Modifier
        .fillMaxWidth()
        .background(
            colorResource(ThemeUtils.resolveAttrResourceId(theme, R.attr.contentBackground)),
            RectangleShape
        )
        .clickable {
            // The matching absence is looked up again when the tap happens; if none matches the
            // selected date, the tap does nothing and no screen opens.
            val selectedAbsence = absenceRequest.getSelectedDateAbsence(selectedDate)
            if (selectedAbsence != null) {
                val intent = Intent(context, AbsenceDetailsActivity::class.java)
                intent.putExtra("absenceRequest", absenceRequest)
                // The request goes under the key "absenceRequest" and the matched absence's date
                // under "absenceDate"; the details screen has to read them by these same keys.
                intent.putExtra("absenceDate", selectedAbsence.date)
                (context as BaseActivity).startActivity(intent)
            }
        }
        .padding(horizontal = 16.dp, vertical = 14.dp)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text column all the width left after the glyph, which pushes the
        // glyph to the right edge.
        Column(modifier = Modifier.weight(1.0f)) {
            Text(
                text = absenceRequest.workerFullName,
                color = colorResource(ThemeUtils.resolveAttrResourceId(theme, R.attr.primaryTitleText)),
                fontSize = 17.sp
            )
            val absences = absenceRequest.absences
            // If the request has no absence list, or none of its absences matches the selected
            // date, the row shows only the worker's name.
            if (absences != null) {
                val selectedAbsence = absenceRequest.getSelectedDateAbsence(selectedDate)
                if (selectedAbsence != null) {
                    Text(
                        text = selectedAbsence.entitlement.name,
                        color = colorResource(ThemeUtils.resolveAttrResourceId(theme, R.attr.gray5)),
                        fontSize = 14.sp
                    )
                    Text(
                        text = selectedAbsence.institution.name,
                        color = colorResource(ThemeUtils.resolveAttrResourceId(theme, R.attr.gray5)),
                        fontSize = 14.sp
                    )
                }
            }
        }
        // The glyph is a string resource drawn with the FontAwesome typeface, so it shows as an
        // icon only while that font is loaded.
        val angleRight = stringResource(R.string.fl_angleRight)
        val fontFamily = FontFamily(TypefaceCache.getFontAwesome(context))
        Text(
            text = angleRight,
            color = colorResource(ThemeUtils.resolveAttrResourceId(theme, R.attr.gray5)),
            fontSize = 22.sp,
            fontFamily = fontFamily
        )
    }
}

/**
 * Every request gets a 1dp divider after it, the last one included. The divider color is read from
 * context.theme, not from the theme parameter.
 */
@Composable
fun renderAbsenceRequests(
    theme: Resources.Theme,
    context: Context,
    absences: List<AbsenceRequestBFF>,
    selectedDate: LocalDate
) {
    for (absenceRequest in absences) {
        renderAbsenceRequest(theme, context, absenceRequest, selectedDate)
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(
                ThemeUtils.resolveThemeValue(context.theme, R.attr.fl_section_divider, true).resourceId
            )
        )
    }
}

/**
 * Headers are drawn in the order of absenceListHeaders. Each header string is also the key used to
 * look up that group's requests in absencesMap.
 */
@Composable
fun renderAbsenceGroups(
    theme: Resources.Theme,
    context: Context,
    absenceListHeaders: ArrayList<String>,
    absencesMap: Map<String, List<AbsenceRequestBFF>?>,
    selectedDate: LocalDate
) {
    val color = colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.fl_background, true).resourceId)
    // The Scaffold's inner padding is applied after verticalScroll, so the content scrolls inside
    // the insets the Scaffold reports.
    Scaffold(containerColor = color) { paddingValues ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
        ) {
            for (headerType in absenceListHeaders) {
                // Any key other than "Unfilled" or "Filled" gets the no-sub-required label. For
                // example, "Pending" would appear under that heading.
                val headerText = stringResource(
                    when (headerType) {
                        "Unfilled" -> R.string.unfilled
                        "Filled" -> R.string.filled
                        else -> R.string.no_sub_required
                    }
                )
                renderTableHeader(theme, context, headerText)
                val absences = absencesMap[headerType]
                // A key missing from the map, a null list and an empty list all lead to the
                // placeholder, so something is always drawn under each header.
                if (!absences.isNullOrEmpty()) {
                    renderAbsenceRequests(theme, context, absences, selectedDate)
                } else {
                    renderNoAbsences(context)
                }
            }
        }
    }
}

/**
 * Draws a centered placeholder message. It resolves its theme from context and takes no theme
 * parameter.
 */
@Composable
fun renderNoAbsences(context: Context) {
    val theme = context.theme
    val modifier = Modifier
        .fillMaxWidth()
        .background(
            colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.contentBackground, true).resourceId),
            RectangleShape
        )
        .padding(12.dp)
    val noAbsencesText = stringResource(R.string.no_absences_text)
    Text(
        text = noAbsencesText,
        modifier = modifier,
        color = colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.gray5, true).resourceId),
        fontSize = 19.sp,
        textAlign = TextAlign.Center
    )
}
