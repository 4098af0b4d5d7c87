package com.symezo.frontlinemobile.feature.premium.viewmodel

internal enum class SelectedTab {
    AVAILABLE,
    SCHEDULED
}
