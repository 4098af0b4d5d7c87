/*
 * Declares a single callback, onReady, that takes no arguments and returns nothing.
 */
package com.symezo.frontlinemobile.util

interface ReadyListener {
    fun onReady()
}
