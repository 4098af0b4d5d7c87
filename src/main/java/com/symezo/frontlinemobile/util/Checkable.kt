/*
 * Lets an object report, as a single boolean, whether it is ready.
 */
package com.symezo.frontlinemobile.util

interface Checkable {
    fun isReady(): Boolean
}
