/*
 * Names the two theme modes, light and dark, as enum constants.
 */
package com.symezo.common.util

enum class FLTheme { LIGHT_MODE, DARK_MODE }
