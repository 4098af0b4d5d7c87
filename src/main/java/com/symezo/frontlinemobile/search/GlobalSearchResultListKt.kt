/*
 * Renders the global search results as Compose UI, merging three sources into one scrolling list.
 * Navigation entries are filtered locally against the search text, while absence and employee
 * searches run in the view model and arrive through its flows, which are collected as state. The
 * employee search is started only when the user has employee center access and a selected app user
 * id. When all three lists are empty an empty-state message is shown; otherwise each non-empty
 * source gets a header and its rows. Absence rows open their details through the caller's result
 * launcher, and employee rows start the directory detail screen directly.
 */
package com.symezo.frontlinemobile.search

import themes.resolveThemeValue

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryDetailActivity
import com.symezo.frontlinemobile.model.Employee
import com.symezo.frontlinemobile.search.viewmodel.GlobalSearchViewModel
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.UserProductsService
import app.diagnostics5.SdkHelper
import com.symezo.common.util.FLThemeUtils
import app.util.TypefaceCache

/**
 * Entry composable for the result list; it recomposes whenever searchText changes or either view
 * model flow emits, and each pass rebuilds the sections from the current lists.
 */
@Composable
fun GlobalSearchResultList(
    context: Context,
    searchText: String,
    navigationList: ArrayList<GlobalSearchActivity.NavigationType>,
    absenceService: AbsenceService,
    showAllTab: Boolean,
    viewModel: GlobalSearchViewModel,
    userProductsService: UserProductsService,
    onAbsenceDetailsResult: ActivityResultLauncher<Intent>
) {
    // Survives configuration changes, but it is reassigned from the current lists on every
    // composition, so it always reflects the latest results rather than a saved value.
    var hasResults = rememberSaveable { mutableStateOf(false) }
    // Case-insensitive substring match on each entry's searchable text; for example "abs" matches
    // "Absences". An empty search text matches every entry, because contains("") is true.
    val navFilteredResults = navigationList.filter {
        it.searchable.contains(searchText, ignoreCase = true)
    }
    // Subscribes to the absence flow; reading the state's value later in this function makes the
    // list recompose when new results are emitted.
    val absenceSearchResultsState =
        viewModel.absenceResultsFlow.collectAsState()
    // Keyed on searchText, so the first composition starts a search and each text change cancels
    // the running coroutine and starts a new one for the latest text.
    LaunchedEffect(searchText) {
        viewModel.searchAbsences(context, searchText, absenceService, showAllTab)
    }
    val employeeSearchResultsState =
        viewModel.employeeResultsFlow.collectAsState()

    // The condition guards the effect itself: when it is false, no employee search starts, but the
    // employee flow is still collected, so the section shows whatever the view model currently
    // holds.
    if(userProductsService.hasEmployeeCenterAccess && userProductsService.selectedEmployeeCenterAppUserId != null)
        LaunchedEffect(searchText) {
            viewModel.searchEmployees(searchText)
        }

    val employeeSearchResults =
        employeeSearchResultsState.value
    val absenceSearchResults =
        absenceSearchResultsState.value

    // True when at least one of the three sources has entries; this alone decides between the
    // empty state and the list.
    hasResults.value = navFilteredResults.isNotEmpty() ||
            absenceSearchResultsState.value.isNotEmpty() ||
            employeeSearchResults.isNotEmpty()
    // Shown on an empty search too, when nothing matches and both view model lists are empty.
    if (!hasResults.value) {
        EmptyStateMessage(
            context, stringResource(R.string.no_search_results), R.drawable.ic_cactus
        )
    } else {
        // Scaffold supplies innerPadding, which is applied to the list so rows are not drawn under
        // its insets.
        androidx.compose.material3.Scaffold { innerPadding ->
            val theme: Resources.Theme = context.theme
            // Sections are added in a fixed order: navigation, absences, then employees; a section
            // with no entries adds neither its header nor any rows.
            LazyColumn(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(
                        colorResource(
                            resolveThemeValue(
                                theme, R.attr.fl_background, true
                            ).resourceId
                        )
                    )
            ) {

                // Navigation Items Section
                if (navFilteredResults.isNotEmpty()) {
                    // The header is its own lazy item, so it scrolls with the rows that follow it.
                    item {
                        SectionHeader(context.theme, "Navigate To")
                    }
                    // Each navigation entry is passed as a one-element list, so every entry
                    // becomes its own lazy item instead of one item holding the whole list.
                    items(navFilteredResults) { navItem ->
                        showNavigationList(context, listOf(navItem), searchText, false)
                    }
                }

                // Absence Items Section
                if (absenceSearchResults.isNotEmpty()) {
                    item {
                        SectionHeader(context.theme, "Absences")
                    }
                    // Absence rows receive the launcher so the caller can react to the result
                    // returned by the details screen.
                    items(absenceSearchResults) { absenceItem ->
                        AbsenceSearchResultItem(context, absenceItem, onAbsenceDetailsResult)
                    }
                }

                // Employees Section
                if (employeeSearchResults.isNotEmpty()) {
                    item {
                        SectionHeader(context.theme, "Employees")
                    }
                    // Employee rows highlight the raw search text within the employee's name.
                    items(employeeSearchResults) { employee ->
                        EmployeeSearchItem(context, employee, searchText)
                    }
                }
            }
        }
    }
}

/**
 * Draws a full-width section label in upper case, so "Navigate To" is shown as "NAVIGATE TO", on
 * the screen background colour with the secondary title colour.
 */
@Composable
fun SectionHeader(theme: Resources.Theme, headerText: String) {
    Text(
        text = headerText.uppercase(),
        fontSize = 17.sp,
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .background(
                colorResource(
                    resolveThemeValue(
                        theme, R.attr.fl_background, true
                    ).resourceId
                )
            )
            .padding(start = 12.dp, top = 8.dp, bottom = 8.dp),
        color = colorResource(
            resolveThemeValue(
                theme, R.attr.secondaryTitleText, true
            ).resourceId
        )
    )
}

/**
 * One absence result: an icon chosen by result type, three lines of text and a divider below.
 * Tapping it opens the absence details only when the item has at least one absence.
 */
@Composable
fun AbsenceSearchResultItem(context: Context, absenceSearchItem: AbsenceSearchItem, onAbsenceDetailsResult: ActivityResultLauncher<Intent>) {
    val theme: Resources.Theme = context.theme
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .background(
                colorResource(
                    FLThemeUtils.resolveResourceId(
                        theme, R.attr.contentBackground
                    )
                )
            )
            .clickable {
                // The comparison with true turns a null request or a null absence list into false,
                // so tapping such a row does nothing. An empty list does nothing as well.
                if(absenceSearchItem.absenceRequest?.absences?.isNotEmpty() == true) {
                    val intent = Intent(context, AbsenceDetailsActivity::class.java)
                    // absenceRequest can be read without a safe call here because the check above
                    // smart-casts it to non-null.
                    intent.putExtra("absenceRequestId", absenceSearchItem.absenceRequest.id)
                    // Only the first absence of the request is passed on, even when it holds
                    // several.
                    intent.putExtra("absenceId", absenceSearchItem.absenceRequest.absences?.get(0)?.id)
                    // A null isPast is sent as false.
                    intent.putExtra("isPastAbsence", absenceSearchItem.absenceRequest.isPast == true)
                    // Launched through the caller's launcher rather than started directly, so the
                    // result comes back to the screen that registered it.
                    onAbsenceDetailsResult.launch(intent)
                }
            }
            .padding(vertical = 12.dp)
    ) {
        // Icon glyph drawn with the icon typeface
        Text(
            text = stringResource(
                when (absenceSearchItem.resultType) {
                    // The when is used as a value, so it must cover every ResultType, and a new
                    // type needs a glyph here. Substitute and Person share the person
                    // glyph.
                    GlobalSearchActivity.AbsenceSearchResultType.AbsenceReason -> R.string.fl_calendarCheck
                    GlobalSearchActivity.AbsenceSearchResultType.Substitute -> R.string.person
                    GlobalSearchActivity.AbsenceSearchResultType.Location -> R.string.fl_mapMarker
                    GlobalSearchActivity.AbsenceSearchResultType.Person -> R.string.person
                }
            ),
            modifier = androidx.compose.ui.Modifier
                .padding(start = 20.dp, top = 12.dp),
            color = colorResource(
                FLThemeUtils.resolveResourceId(
                    theme,
                    R.attr.gray5
                )
            ),
            fontSize = 21.sp,
            fontFamily = FontFamily(TypefaceCache.getFontAwesome(context))
        )
        // weight(1f) lets the text column take all the width left after the icon.
        Column(
            modifier = androidx.compose.ui.Modifier
                .weight(1f)
                .padding(start = 20.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
        ) {

            // The highlight uses the item's own matchingText rather than the search text, so the
            // emphasised part is whatever the result says matched.
            Text(
                text = highlight(absenceSearchItem.originalText, absenceSearchItem.matchingText),
                color = colorResource(
                    FLThemeUtils.resolveResourceId(
                        theme, R.attr.primaryTitleText
                    )
                ),
                fontSize = 19.sp,
            )
            Text(
                text = absenceSearchItem.secondaryText,
                color = colorResource(
                    FLThemeUtils.resolveResourceId(
                        theme, R.attr.secondaryTitleText
                    )
                ),
                fontSize = 17.sp,
            )
            Text(
                text = absenceSearchItem.tertiaryText,
                color = colorResource(
                    FLThemeUtils.resolveResourceId(
                        theme, R.attr.secondaryTitleText
                    )
                ),
                fontSize = 17.sp,
            )
        }
    }
    // Drawn after the Row, so a divider follows every absence row, including the last one.
    HorizontalDivider(
        thickness = 1.dp,
        color = colorResource(
            FLThemeUtils.resolveResourceId(
                theme, R.attr.fl_section_divider
            )
        )
    )
}

/**
 * One employee result: a person glyph and the highlighted trimmed full name. Tapping it opens the
 * directory detail screen.
 */
@Composable
fun EmployeeSearchItem(context: Context, employee: Employee, searchText: String) {
    val theme: Resources.Theme = context.theme
    Column {
        Row(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .background(
                    colorResource(
                        resolveThemeValue(
                            theme, R.attr.contentBackground, true
                        ).resourceId
                    )
                )
                .clickable {
                    val intent = Intent(context, DirectoryDetailActivity::class.java)
                    // The whole employee object goes into the intent, which compiles only because
                    // Employee is Parcelable or Serializable.
                    intent.putExtra("employee", employee)
                    // Started without a launcher and with null options, so no result is returned
                    // to this screen, unlike absence rows.
                    ContextCompat.startActivity(context, intent, null)
                }
                .padding(vertical = 12.dp)
        ) {
            // Icon glyph drawn with the icon typeface
            Text(
                text = stringResource(R.string.person),
                modifier = androidx.compose.ui.Modifier
                    .padding(start = 20.dp),
                color = colorResource(
                    resolveThemeValue(
                        theme, R.attr.gray5, true
                    ).resourceId
                ),
                fontSize = 21.sp,
                fontFamily = FontFamily(TypefaceCache.getFontAwesome(context))
            )
            // Highlights the search text inside the trimmed full name built by SdkHelper.
            Text(
                text = highlight(SdkHelper.getTrimmedFullName(
                    employee
                ), searchText),
                modifier = androidx.compose.ui.Modifier
                    .padding(start = 20.dp),
                color = colorResource(
                    resolveThemeValue(
                        theme, R.attr.primaryTitleText, true
                    ).resourceId
                ),
                fontSize = 19.sp,
            )
        }
        // Placed inside the Column so each divider sits directly under its employee row.
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(
                resolveThemeValue(
                    context.theme, R.attr.fl_section_divider, true
                ).resourceId
            )
        )
    }
}
