/*
 * Event that carries a filter type as a free-form String, not checked against any set.
 */
package com.symezo.frontlinemobile.events

class OnSubFilterSelect(val filterType: String)
