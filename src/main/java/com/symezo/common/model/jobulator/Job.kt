package com.symezo.common.model.jobulator

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the available-jobs list (JobsAvailable.jobs), stored in job_table. The columns are
 * the ones JobulatorDatabase_Impl creates and validates: dates as stored there (startDate an
 * INTEGER, lastUpdate TEXT), schoolPhone the only nullable one.
 */
@Entity(tableName = "job_table")
data class Job(
    @PrimaryKey
    var jobId: Int,
    var districtId: Int,
    var districtName: String,
    var schoolName: String,
    var startDate: Long,
    var empLastName: String,
    var empFirstName: String,
    var empTitle: String,
    var lastUpdate: String,
    var numShifts: Int,
    var shiftType: String,
    var hasNotes: Boolean,
    var schoolPhone: String?
)
