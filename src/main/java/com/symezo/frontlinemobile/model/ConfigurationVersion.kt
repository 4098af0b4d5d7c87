package com.symezo.frontlinemobile.model

/**
 * An app version per platform, e.g. the newest or the minimum supported client version.
 */
data class ConfigurationVersion(
    var android: String? = null
)
