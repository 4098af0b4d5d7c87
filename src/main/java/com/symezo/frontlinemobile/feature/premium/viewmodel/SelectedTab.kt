/*
 * Enumerates the two tab choices, AVAILABLE and SCHEDULED.
 */
package com.symezo.frontlinemobile.feature.premium.viewmodel

enum class SelectedTab {
    AVAILABLE,
    SCHEDULED
}
