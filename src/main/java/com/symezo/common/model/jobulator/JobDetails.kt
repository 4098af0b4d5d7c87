/*
 * Describes one job as a Gson-mapped, Serializable record holding district, school, employee and
 * shift fields, plus a list of DailyDetails entries.
 */
package com.symezo.common.model.jobulator

import com.symezo.common.service.adapter.JobDateTimeWithZoneAdapter
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import org.joda.time.DateTime

/**
 * Gson maps startDate and lastUpdate through JobDateTimeWithZoneAdapter. Java serialization of an
 * instance fails at runtime unless every field value is serializable too, including each
 * DailyDetails entry in the list.
 */
data class JobDetails(var jobId: String,
                      var districtId: Int,
                      var districtName: String,
                      var schoolName: String,
                      @JsonAdapter(JobDateTimeWithZoneAdapter::class) var startDate: DateTime,
                      var empLastName: String,
                      var empFirstName: String,
                      var empTitle: String,
                      @JsonAdapter(JobDateTimeWithZoneAdapter::class) var lastUpdate: DateTime,
                      var numShifts: Int,
                      var shiftType: String,
                      var hasNotes: Boolean,
                      var schoolPhone: String,
                      var code: Int,
                      var notes: String,
                      var dailyDetails: List<DailyDetails>): Serializable {
}
