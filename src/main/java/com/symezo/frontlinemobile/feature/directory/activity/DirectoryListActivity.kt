/*
 * Hosts the people directory screen. It titles the action bar and renders DirectoryContent on a
 * full-size surface coloured from the theme, and DirectoryViewModel supplies the content's state.
 */
package com.symezo.frontlinemobile.feature.directory.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.employees.list.DirectoryContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.feature.directory.viewmodel.DirectoryViewModel
import com.symezo.frontlinemobile.service.EmployeeService
import app.util.ThemeUtils

class DirectoryListActivity : BottomNavActivity() {
    /**
     * The viewModels delegate creates the model lazily on first use, which here is during
     * composition. It scopes the model to this activity, so it is kept across configuration
     * changes.
     */
    private val viewModel by viewModels<DirectoryViewModel>()

    lateinit var employeeService: EmployeeService
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        (application as FLApplication).mainComponent.inject(this)

        val actionBar = supportActionBar
        actionBar?.setTitle(R.string.people)

        setContent {
            MaterialTheme {
                // The background comes from the fl_background theme attribute, so it follows
                // whichever theme the activity is using.
                Surface(
                    modifier = Modifier
                        .fillMaxSize(),
                    color = colorResource(
                        id = ThemeUtils.resolveThemeValue(
                            theme,
                            R.attr.fl_background,
                            true
                        ).resourceId
                    )
                ) {
                    // The composition's context is passed to DirectoryContent together with the
                    // view model.
                    val context = LocalContext.current
                    DirectoryContent(context, viewModel)
                }
            }
        }
    }

    /**
     * The screen name comes from a string resource, so it can be changed without touching code.
     */
    override fun getScreenName(): String {
        return getString(R.string.directory_activity_tracking_screen_name)
    }
}
