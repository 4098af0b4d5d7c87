/*
 * Renders a day-navigation bar: a left arrow, the selected date and a right arrow inside a 55dp
 * full-width box. The caller owns currentSelectedDateState and todayButtonState, and this
 * composable both reads and writes them. Each arrow tap moves the selected date by one day, then
 * calls adminAbsencesViewModel.loadAbsences with the new date and the shared disposable. Tapping
 * the date opens a DatePickerFragment given the current date. Colours come from theme attributes
 * resolved through ThemeUtils, and the arrow glyphs use the FontAwesome typeface.
 */
package absence.ui

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.admin.viewmodel.AdminAbsencesViewModel
import org.joda.time.LocalDate
import com.symezo.frontlinemobile.dialogfragment.DatePickerFragment
import app.util.DateUtils
import app.util.TypefaceCache
import io.reactivex.disposables.CompositeDisposable
import app.util.ThemeUtils

/**
 * The date label reads currentSelectedDateState, so this recomposes whenever that state changes;
 * context must be a BaseActivity for the date picker to open.
 */
@Composable
fun DateSelectorRow(
    theme: Resources.Theme,
    context: Context,
    adminAbsencesViewModel: AdminAbsencesViewModel,
    currentSelectedDateState: MutableState<LocalDate>,
    todayButtonState: MutableState<Boolean>,
    disposable: CompositeDisposable
) {
    // The background colour is resolved from the contentBackground theme attribute, then turned
    // into a Compose colour.
    Box(
        modifier = Modifier
            .background(ThemeUtils.resolveAttrResourceId(theme, R.attr.contentBackground).let {
                colorResource(
                    it
                )
            })
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .height(55.dp)
    ) {
        // A 36dp circular button, left-aligned, that steps one day back.
        Box(
            modifier = Modifier.align(Alignment.CenterStart)
                .width(36.dp)
                .height(36.dp)
                .clip(CircleShape)
                .border(
                    width = 1.dp,
                    color = ThemeUtils.resolveAttrResourceId(theme, R.attr.gray4).let { colorResource(it) },
                    shape = CircleShape
                )
                .clickable {
                    // The state is updated before loading, so loadAbsences receives the new date;
                    // minusDays handles month and year rollover, so the first of a month becomes
                    // the last day of the previous month.
                    currentSelectedDateState.value = currentSelectedDateState.value.minusDays(
                        1
                    )
                    adminAbsencesViewModel.loadAbsences(
                        disposable, currentSelectedDateState.value
                    )
                }
        )
        {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(R.string.fl_angleLeft),
                fontFamily = FontFamily(typeface = TypefaceCache.getFontAwesome4(context)),
                fontSize = 22.sp,
                color = ThemeUtils.resolveAttrResourceId(theme, R.attr.quadiaryTitleText).let { colorResource(it) }
            )
        }

        // Selected date; tapping it opens the date picker dialog.
        Row(
            modifier = Modifier.align(Alignment.Center).clickable {
                // The picker receives the date through its arguments Bundle under the CURRENT_DATE
                // key.
                val datepickerFragment = DatePickerFragment()
                val extras = Bundle()
                val currentSelectedDate = currentSelectedDateState.value
                extras.putSerializable("CURRENT_DATE", currentSelectedDate)
                datepickerFragment.setArguments(extras)
                // The cast throws if context is not a BaseActivity; the tag names the dialog in
                // the support fragment manager.
                datepickerFragment.show(
                    (context as BaseActivity).supportFragmentManager,
                    "DATE_PICKER_DIALOG_FRAGMENT"
                )
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = CenterVertically
        ) {
            val date = currentSelectedDateState.value
            // The date is compared with LocalDate.now() on every recomposition, so a date that was
            // today stops matching after midnight only once the row recomposes; todayButtonState
            // is written during composition, false while today is shown and true for any other
            // date.
            val dateString: String? = if (date.isEqual(LocalDate.now())) {
                todayButtonState.value = false
                context.getString(R.string.today_string_text)
            } else {
                todayButtonState.value = true
                DateUtils.formatDate(
                    date, "EEE, MMM d, yyyy"
                )
            }
            // A null formatted string falls back to showing no text.
            Text(
                text = dateString ?: "",
                fontFamily = FontFamily(
                    typeface = TypefaceCache.getSansSerifRegular()!!
                ),
                fontSize = 18.sp,
                color = ThemeUtils.resolveAttrResourceId(theme, R.attr.primaryTitleText).let { colorResource(it) }
            )
            Text(
                modifier = Modifier.padding(start = 5.dp, top = 2.dp),
                text = stringResource(R.string.fl_angleDown),
                fontFamily = FontFamily(typeface = TypefaceCache.getFontAwesome4(context)),
                fontSize = 22.sp,
                color = ThemeUtils.resolveAttrResourceId(theme, R.attr.quadiaryTitleText).let { colorResource(it) }
            )
        }

        // A right-aligned mirror of the left button that steps one day forward.
        Box(
            modifier = Modifier.align(Alignment.CenterEnd)
                .width(36.dp)
                .height(36.dp)
                .clip(CircleShape)
                .border(
                    width = 1.dp,
                    color = ThemeUtils.resolveAttrResourceId(theme, R.attr.gray4).let { colorResource(it) },
                    shape = CircleShape
                )
                .clickable {
                    // Same order as the back button: the state is updated first, then absences are
                    // loaded for the new date.
                    currentSelectedDateState.value = currentSelectedDateState.value.plusDays(
                        1
                    )
                    adminAbsencesViewModel.loadAbsences(
                        disposable,
                        currentSelectedDateState.value
                    )
                }
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(R.string.fl_angleRight),
                fontFamily = FontFamily(typeface = TypefaceCache.getFontAwesome4(context)),
                fontSize = 22.sp,
                color = ThemeUtils.resolveAttrResourceId(theme, R.attr.quadiaryTitleText).let { colorResource(it) }
            )
        }

    }

}
