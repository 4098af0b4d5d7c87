/*
 * A Compose screen shown when the service is unavailable, with a toolbar without an overflow menu,
 * an animation from a raw resource, and a centred description. It sets
 * isServiceUnAvailableScreenOnTop in onCreate and clears it in onDestroy. The connectivity check
 * in DeferredActivityAction reads that flag and, once the network is available, clears it and
 * restarts from the splash screen.
 */
package com.symezo.frontlinemobile.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symezo.frontlinemobile.R

class ServiceUnavailableActivity : BaseActivity() {

    override fun getScreenName(): String = getString(R.string.service_unavailable_activity_screen_name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Scaffold below draws its own ApplicationToolbar, so the platform action bar is
        // hidden to avoid showing two bars.
        supportActionBar?.hide()
        isServiceUnAvailableScreenOnTop = true
        setContent {
            MaterialTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        ApplicationToolbar(title = getString(R.string.service_unavailable), showOverflowMenu = false)
                    }
                ) { innerPadding ->
                    Surface(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                        // The content is pinned to the top centre of the surface, not centred
                        // vertically.
                        Box(contentAlignment = Alignment.TopCenter) {
                            FrontLineContent(lottieRawResId = R.raw.internal_server_error) {
                                // The description uses the primary_regular font at 20sp with a
                                // 28sp line height and 16dp side padding. It is coloured onSurface
                                // to read against the Surface background.
                                FLText(
                                    text = getString(R.string.service_unavailable_desc),
                                    fontFamily = FontFamily(Font(R.font.primary_regular)),
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 20.sp,
                                    lineHeight = 28.sp,
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reset on destroy so that a screen that is gone is not treated as still on top.
        isServiceUnAvailableScreenOnTop = false
    }

}
