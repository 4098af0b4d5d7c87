/*
 * Shows the details of one employee passed in through the launching intent, and records that
 * employee as a recent contact before drawing anything. In onCreate, dependencies are injected and
 * the extra is read before the base setup runs. The employee is then moved to the front of the
 * recent-contacts list held by the search service, and the list is written back. Finally a themed
 * full-size surface hosts the employee card.
 */
package com.symezo.frontlinemobile.feature.directory.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import app.employees.list.EmployeeCard
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.model.Employee
import com.symezo.frontlinemobile.service.EmployeeSearchService
import com.symezo.frontlinemobile.util.CompatUtils
import javax.inject.Inject
import app.util.ThemeUtils

class DirectoryDetailActivity : BottomNavActivity() {
    var employee: Employee? = null

    @Inject
    lateinit var employeeService: EmployeeSearchService

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as FLApplication).mainComponent.inject(this)
        // The result is null when the extra is absent; then no recent contact is recorded and no
        // card is drawn.
        employee = CompatUtils.getSerializableExtraCompat(intent, EXTRA_EMPLOYEE_KEY, Employee::class.java) as Employee?

        super.onCreate(savedInstanceState)
        val actionBar = supportActionBar
        actionBar?.show()

        // Put the employee at the front of the recent contacts kept in preferences
        employee?.let { emp ->
            val recentContacts = employeeService.getRecentBffContacts()
            // This is the same list object, not a copy, so the edits below change the list that
            // was returned.
            var modifiedList: ArrayList<Employee> = recentContacts

            // An employee already in the list is taken out first, so it moves to the front instead
            // of appearing twice; this relies on Employee equality.
            if (recentContacts.contains(emp)) {
                modifiedList.remove(emp)
            }

            // When a list of five gains a new employee, the fifth is dropped: [A,B,C,D,E] viewing
            // F gives [F,A,B,C,D].
            if (modifiedList.size >= 5) {
                modifiedList.removeAt(4)
            }

            modifiedList.add(0, emp)
            employeeService.setRecentBffContacts(modifiedList)
        }

        setContent {
            MaterialTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = colorResource(id = ThemeUtils.resolveThemeValue(this@DirectoryDetailActivity.theme, R.attr.contentBackground, true).resourceId)) {
                    val context = LocalContext.current

                    // With a null employee the surface stays empty.
                    employee?.let { EmployeeCard(context, it) }
                }
            }
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.directory_detail_activity_tracking_screen_name)
    }

    companion object {
        /** The intent extra holding the employee to show. */
        val EXTRA_EMPLOYEE_KEY = "employee"
    }
}
