/*
 * A function that ignores its list argument and returns a new Any.
 */
package com.symezo.frontlinemobile.feature.calendar.activity

val NoOpListConsumer = { _: List<*> -> Any() }
