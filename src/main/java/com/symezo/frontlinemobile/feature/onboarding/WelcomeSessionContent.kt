package com.symezo.frontlinemobile.feature.onboarding

import androidx.compose.runtime.i_2

import kotlin.jvm.internal.Lambda

class WelcomeSessionContent(private val welcomeActivity: WelcomeActivity) : Lambda<Unit>(2),
    Function2<i_2, Int, Unit> {
    /**
     * sessionStorageService is read from the activity on each call rather than captured when this
     * object is built.
     */
    override fun invoke(composer: i_2, changed: Int) {
        if ((changed and 0x000b) == 2 && composer.q()) {
            composer.u()
        } else {
            WelcomeScreen(welcomeActivity.sessionStorageService, composer, 8)
        }
    }
}
