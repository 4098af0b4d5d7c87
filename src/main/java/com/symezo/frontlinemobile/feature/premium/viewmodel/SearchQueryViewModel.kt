package com.symezo.frontlinemobile.feature.premium.viewmodel

import app.analytics.AnalyticsLogger
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.service.PreferencesStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the search text. Collectors read searchQuery, while writers use searchQueryState.
 */
class SearchQueryViewModel(mApplication: Application) : AndroidViewModel(mApplication) {
    private val application: Application
    private val preferences: PreferencesStore
    private val repository: AnalyticsLogger
    val searchQueryState: MutableStateFlow<String>
    val searchQuery: StateFlow<String>

    init {
        application = mApplication
        val services = (mApplication as FLApplication).mainComponent
        preferences = services.preferencesStoreProvider.get()
        repository = services.analyticsLoggerProvider.get()
        // The query starts empty. searchQuery is a read-only view of the same state.
        searchQueryState = MutableStateFlow(String())
        searchQuery = searchQueryState.asStateFlow()
    }
}
