package com.symezo.frontlinemobile.feature.onboarding

/**
 * Held in an object, so the wrapper around GetStartedButtonContent.instance is created once and
 * shared by every use.
 */
object GetStartedSingletons {
    @JvmField
    val getStartedContent =
        androidx.compose.runtime.internal.a_2(1331939384, false, GetStartedButtonContent.instance)
}
