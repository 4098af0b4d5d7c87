/*
 * Mirrors the view model's displayName flow into the profile name view. run suspends until the
 * flow ends or is cancelled; empty values are skipped, so the previous text stays.
 */
package com.symezo.frontlinemobile.feature.settings.activity

import kotlinx.coroutines.flow.FlowCollector

class SettingsObserversCoroutine(private val activity: SettingsActivity) {

    suspend fun run() {

        activity.settingsViewModel.profile.displayName
            .collect(TitleFlowCollector(activity))
    }

    class TitleFlowCollector(private val activity: SettingsActivity): FlowCollector<String> {

        override suspend fun emit(value: String) {
            if (value.isNotEmpty()) {
                activity.binding.profileName.text = value
            }
        }
    }
}
