/*
 * Shows the release notes screen: onCreate fills the injected fields from the application's
 * component, sets the action bar title and up button, then hands the content to Compose inside a
 * Material theme.
 */
package com.symezo.frontlinemobile.feature.settings.activity

import com.symezo.frontlinemobile.service.UpdatesService
import javax.inject.Inject
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity

class ReleaseNotesActivity : BottomNavActivity() {
    /**
     * Filled by component.inject in onCreate, so it must not be read before super.onCreate has
     * returned.
     */
    @Inject
    lateinit var updatesService: UpdatesService


    public override fun getScreenName(): String {
        return getString(R.string.release_notes_tracking_screen_name)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pull the dependencies from the application's component.
        val component = (application as FLApplication).mainComponent
        // BaseActivity's fields and this screen's own, through its injector.
        component.inject(this)
        val crashReportingService = component.crashReportingServiceProvider.get()

        // Configure the action bar.
        supportActionBar?.setTitle(R.string.release_notes)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        setContent {
            MaterialTheme {
                // Builds the screen with this activity, then invokes the result as the composable
                // content.
                ReleaseNotesScreen(this)()
            }
        }
    }
}
