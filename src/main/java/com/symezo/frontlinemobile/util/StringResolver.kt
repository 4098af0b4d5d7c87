/*
 * Abstraction that turns a string resource id into its text.
 */
package com.symezo.frontlinemobile.util

interface StringResolver {
    fun getString(stringRes: Int): String
}
