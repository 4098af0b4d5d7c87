package com.symezo.frontlinemobile.feature.premium.viewmodel

import app.analytics.AnalyticsLogger
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.service.SharedPreferencesService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the search text. Collectors read searchQuery, while writers use searchQueryState. The
 * settings screen and its notification-sound sheet share it for the preferences and analytics.
 */
class SearchQueryViewModel(mApplication: Application) : AndroidViewModel(mApplication) {
    private val application: Application
    val sharedPreferencesService: SharedPreferencesService
    val analyticsService: AnalyticsLogger
    /** Never set to true here, so the settings spinner shows only while logging out. */
    val isLoadingFlow: StateFlow<Boolean> = MutableStateFlow(false)
    /** The name of the notification sound saved last. */
    val selectedSoundDisplayName = MutableStateFlow("")
    val searchQueryState: MutableStateFlow<String>
    val searchQuery: StateFlow<String>

    init {
        application = mApplication
        val services = (mApplication as FLApplication).mainComponent
        sharedPreferencesService = services.sharedPreferencesServiceProvider.get()
        analyticsService = services.analyticsLoggerProvider.get()
        // The query starts empty. searchQuery is a read-only view of the same state.
        searchQueryState = MutableStateFlow(String())
        searchQuery = searchQueryState.asStateFlow()
    }
}
