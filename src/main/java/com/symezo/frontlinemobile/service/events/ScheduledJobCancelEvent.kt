/*
 * Event class that holds one read-only vacancyId string set at construction.
 */
package com.symezo.frontlinemobile.service.events

class ScheduledJobCancelEvent(val vacancyId: String)
