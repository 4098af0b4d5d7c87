/*
 * Builds the employee directory screen: DirectoryContent keeps the search text, SearchBar edits
 * it, and the text's length chooses between recent contacts and live search results.
 * RecentContacts and SearchResults each collect a LoadState flow from the DirectoryViewModel. Each
 * also starts an effect that loads data through the view model, either reading stored recent
 * contacts or calling searchEmployees. Both branches render employees through ContactList,
 * SearchResultsItems and EmployeeRow, or a centred SectionTitle message when there are none. Every
 * colour is resolved from a theme attribute, either through the color helper or through ThemeUtils
 * directly.
 */
package app.employees.list

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.directory.viewmodel.DirectoryViewModel
import com.symezo.frontlinemobile.model.Employee
import com.symezo.frontlinemobile.feature.directory.viewmodel.LoadState
import androidx.annotation.AttrRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.graphics.Color
import app.util.TypefaceCache
import app.util.ThemeUtils

/**
 * Shows the employees held by searchContactState on the theme's fl_background colour inside a
 * Scaffold.
 */
@Composable
fun ContactList(context: Context, searchContactState: State<LoadState>) {

    val themeResources = context.theme

    // The Scaffold's paddingValues become the list's contentPadding, so the first row is not drawn
    // under the Scaffold's insets.
    Scaffold { paddingValues ->
        LazyColumn(
            Modifier
                .fillMaxSize()
                .background(color = color(R.attr.fl_background, true, themeResources)),
            contentPadding = paddingValues,

            ) {
            // The whole list is one lazy item, so every employee row is composed together rather
            // than lazily as it scrolls into view.
            item {
                SearchResultsItems(context, themeResources, searchContactState)
            }
        }
    }
}

/**
 * Owns the search text and swaps the area below the search bar between recent contacts and search
 * results.
 */
@Composable
fun DirectoryContent(context: Context, directoryViewModel: DirectoryViewModel) {

    val themeResources = context.theme

    Column(
        Modifier
            .fillMaxSize()
            .background(color = color(R.attr.fl_background, true, themeResources))
    ) {
        // SearchTextFactory starts the state at an empty string; rememberSaveable restores the
        // typed text after the activity is recreated, for example on rotation.
        val searchText = rememberSaveable(init = SearchTextFactory)

        // Search Bar
        SearchBar(
            context,
            searchText
        )

        // Reading the value here recomposes DirectoryContent on every keystroke. For example, ""
        // or "a" shows recent contacts and "an" switches to SearchResults. Deleting back to one
        // character disposes SearchResults and brings RecentContacts back, and its effect then
        // fetches again.
        val searchValue = searchText.value

        // recently searched
        if (searchValue.length <= 1) RecentContacts(
            context,
            directoryViewModel
        )

        // search results
        else SearchResults(context, searchValue, directoryViewModel)
    }
}


/**
 * Fills the space it is given and centres a bold 20sp message, used here for the empty-list
 * messages.
 */
@Composable
fun SectionTitle(theme: Resources.Theme, message: String) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val titleTextColor = color(R.attr.quadiaryTitleText, true, theme)

        Text(
            text = message,
            color = titleTextColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

// This function displays the user's recently viewed contacts stored in shared preferences
// if there are no available contact results, a no recent contacts message will be shown instead
@Composable
fun RecentContacts(context: Context, directoryViewModel: DirectoryViewModel) {

    val themeResources = context.theme

    // collectAsState recomposes this function whenever the details flow emits a new LoadState.
    val detailsState = directoryViewModel.details.collectAsState()
    val recentContacts: List<Employee>? = detailsState.value.employees

    // A null list and an empty list are treated alike, and both show the no-recent-contacts title.
    if (recentContacts != null && recentContacts.isNotEmpty()) {
        Text(
            text = stringResource(R.string.recently_viewed).uppercase(),
            modifier = Modifier
                .padding(start = 14.dp, top = 40.dp, bottom = 16.dp),
            color = color(R.attr.secondaryTitleText, true, themeResources),
            fontSize = 19.sp
        )
        // Passing the State itself lets ContactList read the latest value when it recomposes.
        ContactList(context, detailsState)
    } else {
        SectionTitle(themeResources, stringResource(R.string.no_recent_contacts))
    }

    //  fetches employee data from shared preferences and updates the detailsState
    LaunchedEffect(Unit) {
        // The storage key is a fixed literal. Until this call returns and the new state is
        // written, the branch above renders whatever details already holds.
        val contacts = directoryViewModel.employeeService.fetchRecentContacts("recentBffContacts")
        // This runs in an effect, so it fetches once each time RecentContacts enters composition
        // and replaces detailsState with a new LoadState.
        directoryViewModel.detailsState.value =
            LoadState(LoadState.Phase.Loaded, null, contacts)
    }
}

// This function displays the user's search results (employees) via search text
// if there are no search results found, 'No results' message will be displayed instead
@Composable
fun SearchResults(context: Context, searchText: String, directoryViewModel: DirectoryViewModel) {

    // Collects the view model's search result state, which searchEmployees below is expected to
    // update.
    val employeesState = directoryViewModel.employees.collectAsState()
    val employees: List<Employee>? = employeesState.value.employees

    // An empty or null list shows No results. This also happens while a search is still running,
    // if the state has not yet changed.
    if (employees != null && employees.isNotEmpty()) {
        // if we found search results display them here
        ContactList(context, employeesState)
    } else {
        // no search results found, display No results message
        val themeResources = context.theme
        SectionTitle(themeResources, stringResource(R.string.no_results))
    }

    // perform the search through this effect. Cancel and restart if the searchText changes
    LaunchedEffect(searchText) {
        // Runs once per distinct searchText, so typing "ann" issues searches for "an" and then
        // "ann". The first is cancelled if it is still running inside the effect when the text
        // changes.
        directoryViewModel.searchEmployees(searchText)
    }
}

/**
 * Edits the caller's search text state directly and tracks focus locally, only to decide whether
 * Cancel is shown.
 */
@Composable
fun SearchBar(context: Context, searchTextState: MutableState<String>) {

    val themeResources = context.theme
    val focusManager = LocalFocusManager.current
    // Held with remember rather than rememberSaveable, so after recreation the flag starts false
    // until the field reports focus again.
    val focus = remember { mutableStateOf(false) }

    Row(
        Modifier
            .background(color = colorResource(ThemeUtils.resolveAttrResourceId(themeResources, R.attr.contentBackground)))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val query = searchTextState.value

        // Input is stored untrimmed, so spaces count toward the length check in DirectoryContent;
        // " a" has length 2 and already triggers a search.
        OutlinedTextField(
            value = query,
            onValueChange = { searchTextState.value = it },
            modifier = Modifier
                .weight(1f)
                .onFocusChanged { focus.value = it.hasFocus }
                .background(color = colorResource(ThemeUtils.resolveAttrResourceId(themeResources, R.attr.contentBackground))),
            placeholder = {
                Text(
                    text = stringResource(R.string.search_by_name),
                    color = color(R.attr.gray4, true, themeResources),
                    fontSize = 15.sp,
                    maxLines = 1
                )
            },
            leadingIcon = {
                Text(
                    text = stringResource(R.string.fl_search),
                    fontFamily = FontFamily(TypefaceCache.getFontAwesome4(context)),
                    color = color(R.attr.gray5, true, themeResources),
                    fontSize = 14.sp
                )
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            singleLine = true,
            shape = RoundedCornerShape(12),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = colorResource(ThemeUtils.resolveAttrResourceId(themeResources, R.attr.fl_background)),
                unfocusedContainerColor = colorResource(ThemeUtils.resolveAttrResourceId(themeResources, R.attr.fl_background)),
                focusedTextColor = colorResource(ThemeUtils.resolveAttrResourceId(themeResources, R.attr.secondaryTitleText)),
                unfocusedTextColor = colorResource(ThemeUtils.resolveAttrResourceId(themeResources, R.attr.secondaryTitleText)),
                focusedBorderColor = colorResource(ThemeUtils.resolveAttrResourceId(themeResources, R.attr.contentBackground)),
                unfocusedBorderColor = colorResource(ThemeUtils.resolveAttrResourceId(themeResources, R.attr.contentBackground)),
                cursorColor = colorResource(ThemeUtils.resolveAttrResourceId(themeResources, R.attr.secondaryTitleText))
            )
        )

        // cancel clears the focus and the search text while the field is focused
        if (focus.value) {
            // Cancel exists only while the field has focus. Losing focus through onFocusChanged
            // removes it again.
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clickable {
                        // Forcing focus off lets onFocusChanged hide Cancel. Clearing the text
                        // then sends DirectoryContent back to the recent contacts branch.
                        focusManager.clearFocus(true)
                        searchTextState.value = ""
                    },
                color = colorResource(ThemeUtils.resolveAttrResourceId(themeResources, R.attr.linkText)),
                fontSize = 16.sp
            )
        }
    }
    // The divider is a sibling of the Row, so SearchBar emits two children into the caller's
    // Column, and the divider sits below the bar.
    HorizontalDivider(
        thickness = 1.dp,
        color = colorResource(ThemeUtils.resolveAttrResourceId(themeResources, R.attr.fl_section_divider))
    )
}

/** The colour [attr] names in [theme]. */
@Composable
fun color(@AttrRes attr: Int, resolveRefs: Boolean, theme: Resources.Theme): Color =
    colorResource(ThemeUtils.resolveThemeValue(theme, attr, resolveRefs).resourceId)

/** One row per employee of [state], each opening that employee's details. */
@Composable
fun SearchResultsItems(context: Context, theme: Resources.Theme, state: State<LoadState>) {
    // When the state's employee list is null, nothing is emitted and the Column stays empty.
    Column {
        state.value.employees?.forEach { EmployeeRow(context, theme, it) }
    }
}

/**
 * Avatar and full name on the left, a chevron on the right and a divider along the bottom; a tap
 * opens the employee's details.
 */
@Composable
fun EmployeeRow(context: Context, theme: Resources.Theme, employee: Employee) {
    // A Box is used so the divider can be aligned to the row's bottom edge; the whole area,
    // divider included, responds to the tap.
    Box(
        Modifier
            .fillMaxWidth()
            .background(color(R.attr.contentBackground, true, theme))
            .clickable(onClick = OpenDetailAction(context, employee))
    ) {
        // The 14dp padding applies to the content only. The divider is a separate Box child and is
        // not inset by it.
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) takes all remaining width, which pushes the chevron text to the far end
            // of the row.
            Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                Avatar(theme = theme, size = 30.dp, nameLetters = employee.getInitials(), fontSize = 15.sp)
                // Null name parts become empty strings, but the space is always added, so
                // firstName "Ann" with a null lastName displays "Ann ".
                Text(
                    text = (employee.firstName ?: "") + " " + (employee.lastName ?: ""),
                    modifier = Modifier.padding(horizontal = 14.dp),
                    color = color(R.attr.primaryTitleText, true, theme),
                    fontSize = 19.sp
                )
            }
            // The chevron string is drawn in the font returned by TypefaceCache.getFontAwesome4,
            // the same font the search bar uses for its leading icon.
            Text(
                text = stringResource(R.string.fl_angleRight),
                color = color(R.attr.gray5, true, theme),
                fontSize = 22.sp,
                fontFamily = FontFamily(TypefaceCache.getFontAwesome4(context))
            )
        }
        // Aligned to the Box's bottom centre, it is drawn over the bottom of the padded row area
        // rather than below it.
        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            thickness = 1.dp,
            color = color(R.attr.fl_section_divider, true, theme)
        )
    }
}
