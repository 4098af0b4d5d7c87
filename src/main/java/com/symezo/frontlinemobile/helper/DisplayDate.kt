/*
 * An immutable value that pairs a display string with an accessibility string and compares equal
 * on both.
 */
package com.symezo.frontlinemobile.helper

data class DisplayDate (val displayString: String, val accessibilityString: String)
