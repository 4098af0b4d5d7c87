package com.symezo.frontlinemobile.feature.onboarding

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.material3.Surface

import com.symezo.frontlinemobile.activity.BaseActivity

/**
 * Activity that shows the welcome screen.
 */
class WelcomeActivity : BaseActivity() {
    override fun getScreenName(): String {
        return "WelcomeActivity"
    }

    override fun onCreate(bundle: Bundle?) {
        // Must run before anything else here; Android requires the base onCreate call.
        super.onCreate(bundle)
        supportActionBar?.hide()
        // sessionStorageService is read from the activity each time the content runs.
        setContent {
            Surface {
                WelcomeScreen(sessionStorageService)
            }
        }
    }
}
