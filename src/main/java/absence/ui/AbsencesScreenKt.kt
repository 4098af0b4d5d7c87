/*
 * Builds the admin absences screen: a full-size Box painted with the theme background holds a
 * column with a date selector row, a divider and the absence list for the selected date, and a
 * Today pill can float over it. The selected date is a MutableState owned by the caller and shared
 * with DateSelectorRow and TodayCard, so a change from either recomposes the whole screen. Loading
 * goes through the view model together with the caller's CompositeDisposable. The Today pill's
 * visibility flag is created here and handed to DateSelectorRow; the pill is drawn only while that
 * flag is true.
 */
package absence.ui

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Typeface
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.admin.viewmodel.AdminAbsencesViewModel
import app.util.TypefaceCache
import io.reactivex.disposables.CompositeDisposable
import org.joda.time.LocalDate
import app.util.ThemeUtils

@Composable
fun AbsencesScreen(
    theme: Resources.Theme,
    context: Context,
    adminAbsencesViewModel: AdminAbsencesViewModel,
    currentSelectedDateState: MutableState<LocalDate>,
    absenceListHeaders: ArrayList<String>,
    absencesMap: Map<String, List<AbsenceRequestBFF>>,
    disposable: CompositeDisposable
) {
    // remember keeps the flag across recompositions but not after the screen leaves composition;
    // it starts false, so the pill stays hidden until something sets it.
    val showTodayCardState = remember { mutableStateOf(false) }
    // A Box is used so the pill can be drawn on top of the column; TodayCard is a BoxScope
    // extension and needs this receiver to align itself.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorResource(
                    ThemeUtils.resolveThemeValue(
                        theme,
                        R.attr.fl_background,
                        true
                    ).resourceId
                )
            )
    ) {
        // On another day than today, when the Today card shows, the list ends above the card, so the
        // card covers none of its words.
        Column(
            modifier = Modifier
                .padding(bottom = if (currentSelectedDateState.value.isEqual(LocalDate.now())) 0.dp else 48.dp)
                .background(
                    color = colorResource(
                        ThemeUtils.resolveThemeValue(
                            theme,
                            R.attr.fl_background,
                            true
                        ).resourceId
                    )
                )
        ) {
            // Gets the same date state and pill flag as this screen, so a date picked there is
            // what the padding check and the list below read.
            DateSelectorRow(
                theme,
                context,
                adminAbsencesViewModel,
                currentSelectedDateState,
                showTodayCardState,
                disposable
            )
            // The colour is resolved from context.theme rather than the theme parameter, so it
            // follows the context's theme even if the two differ.
            HorizontalDivider(
                color = colorResource(
                    ThemeUtils.resolveThemeValue(
                        context.theme,
                        R.attr.fl_section_divider,
                        true
                    ).resourceId
                )
            )
            // Reading .value here subscribes this composable to the date state, so picking a new
            // date re-renders the groups; the headers and map themselves change only when the
            // caller passes new ones.
            renderAbsenceGroups(theme, context, absenceListHeaders, absencesMap, currentSelectedDateState.value)
        }


        // Declared after the Column inside the Box, so the card is drawn at the Box's foot, in the
        // room the Column leaves it.
        if (showTodayCardState.value) {
            // Called inside the Box's content lambda, which gives TodayCard its BoxScope receiver.
            TodayCard(
                theme,
                context,
                adminAbsencesViewModel,
                currentSelectedDateState,
                disposable,
            )

        }

    }

}




/**
 * Pill-shaped button pinned to the bottom centre of the enclosing Box. Modifier order matters: the
 * first padding sits outside the clip, acting as a 14 dp right and 10 dp bottom margin; clip,
 * border and background then shape the pill; clickable comes after them, so taps on the margin are
 * ignored; the last padding sits inside the click area, so the 20 by 6 dp inset around the text is
 * still tappable.
 */
@Composable
fun BoxScope.TodayCard(theme: Resources.Theme,
                      context: Context,
                      adminAbsencesViewModel: AdminAbsencesViewModel,
                      currentSelectedDateState: MutableState<LocalDate>,
                      disposable: CompositeDisposable,
) {
    Column(
        modifier = Modifier
            .padding(end = 14.dp, bottom = 10.dp)
            .clip(CircleShape)
            .border(
                1.dp,
                color = colorResource(
                    ThemeUtils.resolveThemeValue(
                        theme,
                        R.attr.gray4,
                        true
                    ).resourceId
                ),
                CircleShape
            )
            .background(
                color = colorResource(
                    ThemeUtils.resolveThemeValue(
                        theme,
                        R.attr.cardBackground,
                        true
                    ).resourceId
                )
            )
            .align(Alignment.BottomCenter)
            .clickable {
                // Jump back to today and reload the absences for it
                currentSelectedDateState.value = LocalDate.now()
                // Reads the value just assigned, so the load always asks for today's date.
                adminAbsencesViewModel.loadAbsences(disposable, currentSelectedDateState.value)
            }
            .padding(start = 20.dp, end=20.dp, top=6.dp, bottom=6.dp)
    ) {
        // Label drawn with the FontAwesome typeface from TypefaceCache at 14 sp in the theme's
        // gray5 colour.
        Text(
            text = stringResource(R.string.today_all_caps),
            fontFamily = FontFamily(Typeface(TypefaceCache.getFontAwesome4(context))),
            fontSize = 14.sp,
            color = colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.gray5, true).resourceId)
        )
    }
}
