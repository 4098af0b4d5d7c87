/*
 * Anko DSL builders that add an EventTypeSchedule inside any ViewManager block.
 */
@file:JvmName("EventTypeScheduleKt")

package com.symezo.frontlinemobile.feature.timeclock.view

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.eventTypeSchedule(theme: Int = 0) = eventTypeSchedule(theme) {}

/**
 * ankoView builds the view from the context, applies the theme, then runs init.
 */
inline fun ViewManager.eventTypeSchedule(theme: Int = 0, init: EventTypeSchedule.() -> Unit) =
    ankoView({ EventTypeSchedule(it) }, theme) { init() }
