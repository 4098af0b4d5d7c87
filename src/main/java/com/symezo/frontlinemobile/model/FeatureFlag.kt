/*
 * Serializable flag holding a feature name, its availability and an optional minimum Android
 * version.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

data class FeatureFlag(
    val feature: String,
    val available: Boolean,
    val androidMinVersion: String?
): Serializable
