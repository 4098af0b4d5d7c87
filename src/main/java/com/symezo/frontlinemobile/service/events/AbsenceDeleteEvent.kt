/*
 * Event class that holds a single read-only integer id set at construction.
 */
package com.symezo.frontlinemobile.service.events

class AbsenceDeleteEvent(val id: Int)
