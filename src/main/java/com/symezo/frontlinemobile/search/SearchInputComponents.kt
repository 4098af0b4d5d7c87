/*
 * Builds the search screen's Compose pieces: a centered empty-state message with an icon, and a
 * search input row with a trailing divider. SearchBar keeps no text of its own. It reads and
 * writes the caller's MutableState holders, so the owning screen sees every edit and focus change.
 * Each edit calls reset on the view model's searchResults before it stores the new text. A local
 * focus flag shows or hides the Cancel label, which drops focus and sets the text to null. All
 * colors come from theme attributes resolved through the given context.
 */
package com.symezo.frontlinemobile.search

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.search.viewmodel.GlobalSearchViewModel

import app.util.TypefaceCache
import com.symezo.common.util.FLThemeUtils
import themes.resolveThemeValue

/**
 * Composables used by the search screens:
 *   - [SearchBar]              the search bar with search glyph, input field and Cancel
 *   - [EmptyStateMessage]      a centered message with an icon below it
 */

// ---------------------------------------------------------------------------
// Empty-state / info display
// ---------------------------------------------------------------------------

/**
 * Displays a centered message with an icon below it.
 *
 * @param context    Android context used to resolve theme attributes.
 * @param text       Text to display.
 * @param iconRes    Drawable resource ID of the icon.
 */
@Composable
fun EmptyStateMessage(
    context: Context,
    text: String,
    iconRes: Int,
) {
    // Fills the available width minus 30dp on each side and centers its children horizontally, so
    // the text sits above the icon in declaration order.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Center alignment covers wrapped lines, so a long message stays centered line by line
        // inside the padded column. The color comes from the resource id of the resolved
        // secondaryTitleText attribute.
        Text(
            text = text,
            color = colorResource(resolveThemeValue(context.theme, R.attr.secondaryTitleText, true).resourceId),
            fontSize = 19.sp,
            textAlign = TextAlign.Center,
        )
        // The 12dp top padding is the only spacing between the message and the icon.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier.padding(top = 12.dp),
        )
    }
}

// ---------------------------------------------------------------------------
// Search bar
// ---------------------------------------------------------------------------

/**
 * Search bar with a search glyph, text input, and a "Cancel" button
 * that appears when the field is focused, followed by a divider.
 *
 * @param context          Android context used to resolve theme attributes.
 * @param searchTextState  Holds the current search text; null when empty.
 * @param searchFocusState Receives the TextField focus state.
 * @param viewModel        Its results are reset whenever the text changes.
 */
@Composable
fun SearchBar(
    context: Context,
    searchTextState: MutableState<String?>,
    searchFocusState: MutableState<Boolean>,
    viewModel: GlobalSearchViewModel,
) {
    // The theme is read once and reused for every attribute lookup in the row, the field colors
    // and the divider.
    val theme = context.theme
    // Taken from the composition so that the Cancel action can clear focus from whichever element
    // holds it.
    val focusManager = LocalFocusManager.current
    // This flag is kept inside the composable and survives recomposition through remember. It
    // alone drives Cancel's visibility, so the label does not depend on how the caller uses
    // searchFocusState.
    var isFieldOnFocus by remember { mutableStateOf(false) }

    // The text field takes weight 1f, so it fills whatever width Cancel leaves and widens again
    // when Cancel disappears.
    Row(
        modifier = Modifier
            .background(color = colorResource(FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null text is shown as an empty string. On each edit, reset runs first and the new text
        // is stored second, so no results from the old query survive the new text. For example,
        // typing "b" after "a" resets the results and then stores "ab".
        TextField(
            modifier = Modifier
                .weight(1f)
                .onFocusChanged { state ->
                    searchFocusState.value = state.isFocused
                    // Both holders are set from the same callback so they stay in step. Tapping
                    // the field makes both true and Cancel appears; losing focus makes both false.
                    isFieldOnFocus = state.isFocused
                }
                .background(colorResource(FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground))),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = colorResource(FLThemeUtils.resolveResourceId(theme, R.attr.fl_background)),
                unfocusedContainerColor = colorResource(FLThemeUtils.resolveResourceId(theme, R.attr.fl_background)),
                focusedTextColor = colorResource(FLThemeUtils.resolveResourceId(theme, R.attr.secondaryTitleText)),
                unfocusedTextColor = colorResource(FLThemeUtils.resolveResourceId(theme, R.attr.secondaryTitleText)),
                focusedIndicatorColor = colorResource(FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)),
                unfocusedIndicatorColor = colorResource(FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)),
                cursorColor = colorResource(FLThemeUtils.resolveResourceId(theme, R.attr.secondaryTitleText)),
            ),
            value = searchTextState.value ?: "",
            onValueChange = {
                viewModel.searchResults.reset()
                searchTextState.value = it
            },
            placeholder = {
                Text(
                    fontSize = 15.sp,
                    text = stringResource(R.string.global_search_hint),
                    color = colorResource(resolveThemeValue(theme, R.attr.gray4, true).resourceId),
                    maxLines = 1,
                )
            },
            leadingIcon = {
                Text(
                    text = stringResource(R.string.fl_search),
                    fontFamily = FontFamily(TypefaceCache.getFontAwesome4(context)),
                    fontSize = 14.sp,
                    color = colorResource(resolveThemeValue(theme, R.attr.gray5, true).resourceId),
                )
            },
            keyboardOptions = KeyboardOptions(
                autoCorrect = true,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
        )

        // Cancel is composed only while the field is focused. It leaves the composition on the
        // recomposition that follows a focus loss.
        if (isFieldOnFocus) {
            // A tap first clears focus with force = true, which fires onFocusChanged with false
            // and so hides this label. It then sets the text to null, which the field renders as
            // empty.
            Text(
                text = stringResource(R.string.cancel),
                color = colorResource(FLThemeUtils.resolveResourceId(theme, R.attr.linkText)),
                fontSize = 16.sp,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clickable(
                        onClick = {
                            focusManager.clearFocus(force = true)
                            searchTextState.value = null
                        },
                    ),
            )
        }
    }

    // The divider is a sibling of the Row rather than a child. SearchBar therefore emits two
    // nodes, and the caller's container decides whether the divider stacks below the row.
    HorizontalDivider(
        modifier = Modifier,
        thickness = 1.dp,
        color = colorResource(FLThemeUtils.resolveResourceId(theme, R.attr.fl_section_divider)),
    )
}
