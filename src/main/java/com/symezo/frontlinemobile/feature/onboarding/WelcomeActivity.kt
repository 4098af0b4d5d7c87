package com.symezo.frontlinemobile.feature.onboarding

import android.os.Bundle

import androidx.compose.material3.D_2
import androidx.compose.runtime.i_2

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
        supportActionBar?.f()
        val content = { composer: i_2, changed: Int ->
            if ((changed and 0xb) == 2 && composer.q()) {
                composer.u()
            } else {
                D_2.a(
                    null,
                    null,
                    null,
                    androidx.compose.runtime.internal.b_2.b(composer, -1970011176, WelcomeSessionContent(this)),
                    composer,
                    3072,
                    7
                )
            }
        }
        // The content comes from WelcomeSessionContent, which reads sessionStorageService from
        // this activity each time it runs.
        c.a_2.a(this, androidx.compose.runtime.internal.a_2(-1469824508, true, content))
    }
}
