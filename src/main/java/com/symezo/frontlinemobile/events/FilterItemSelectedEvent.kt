/*
 * Immutable event that carries one FilterItem reference and nothing else.
 */
package com.symezo.frontlinemobile.events

import com.symezo.frontlinemobile.feature.premium.model.jobfilter.FilterItem

class FilterItemSelectedEvent(val item : FilterItem)
