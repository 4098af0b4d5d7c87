/*
 * Function object that maps a leave event to its paid value, typed as Any?.
 */
package com.symezo.frontlinemobile.feature.timesheets.views

import com.symezo.frontlinemobile.feature.timesheets.model.TALeaveEvent

internal object PaidLeaveExtractor : Function1<TALeaveEvent, Any?>
{
	override operator fun invoke(leaveEvent: TALeaveEvent) = leaveEvent.paid
}
