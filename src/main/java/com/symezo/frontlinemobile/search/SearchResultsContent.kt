/*
 * Fills a lazy list with search results in up to three sections, navigation, absences and people,
 * each with a header only when its list is non-empty. Rows are built from the captured context,
 * query and result launcher. Any non-empty section sets the shared hasResults flag to true, and
 * nothing here ever sets it back to false.
 */
package com.symezo.frontlinemobile.search

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.Employee

class SearchResultsContent(
    val items: List<GlobalSearchActivity.NavigationType>,
    val hasResults: MutableState<Boolean>,
    val groups: List<AbsenceSearchItem>,
    val employees: List<Employee>,
    val context: Context,
    val query: String,
    val launcher: ActivityResultLauncher<Intent>
) : Function1<LazyListScope, Unit> {
    /**
     * Runs with the receiving LazyListScope, and the order of the three blocks fixes the on-screen
     * order of the sections.
     */
    override fun invoke(scope: LazyListScope) {
        if (items.isNotEmpty()) {
            hasResults.value = true

            scope.item(content = {
                SectionHeader(
                    theme = context.getTheme(),
                    headerText = context.getString(R.string.navigation)
                )
            })
            // The whole navigation list goes into a single lazy item rather than one item per
            // entry, with no footer.
            scope.item(content = {
                showNavigationList(
                    context = context,
                    navigationList = items,
                    searchQuery = query,
                    attachFooter = false
                )
            })
        }
        if (groups.isNotEmpty()) {
            scope.item(content = {
                SectionHeader(
                    theme = context.getTheme(),
                    headerText = context.getString(R.string.absences)
                )
            })
            // One lazy row per absence, and with a null key the rows are identified only by their
            // position.
            scope.items(
                count = groups.size,
                key = null,
                // every row shares the same (null) content type
                contentType = { index -> NoItemKey(groups[index]) },
                itemContent = { index ->
                    AbsenceSearchResultItem(
                        context = context,
                        absenceSearchItem = groups[index],
                        onAbsenceDetailsResult = launcher
                    )
                }
            )
            hasResults.value = true
        }
        if (employees.isNotEmpty()) {
            scope.item(content = {
                SectionHeader(
                    theme = context.getTheme(),
                    headerText = context.getString(R.string.people)
                )
            })
            // Each person row gets the query as searchText, and again the keys are positional and
            // all content types are null.
            scope.items(
                count = employees.size,
                key = null,
                contentType = { index -> NoEmployeeKey(employees[index]) },
                itemContent = { index ->
                    EmployeeSearchItem(
                        context = context,
                        employee = employees[index],
                        searchText = query
                    )
                }
            )
            hasResults.value = true
        }
    }
}
