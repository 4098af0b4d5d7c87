/*
 * Gson TypeToken for List<UserWidgetPreference>, the same shape that PreferencesStore parses from
 * widgetOrder.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.home.model.UserWidgetPreference
import com.google.gson.reflect.TypeToken

class WidgetOrderTypeToken : TypeToken<List<UserWidgetPreference>>()
