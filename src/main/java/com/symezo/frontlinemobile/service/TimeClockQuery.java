/*
 * Holds the public fields of one time clock request: shift type, location and event ids,
 * coordinates, comment and clock action.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.frontlinemobile.feature.timeclock.ClockAction;

public class TimeClockQuery {

	public String shiftTypeId;
	public double latitude;
	public double longitude;
	public String locationId;
	public String eventTypeId;
	public String timeClockEventId;
	public String comment;
	public ClockAction clockStatus;

}
