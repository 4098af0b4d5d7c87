/*
 * Describes a user's timesheet settings and permissions read from JSON, with SerializedName
 * mapping the server's keys onto clearer property names. Two computed properties turn raw values
 * into usable forms: the weekday index of the current work week's start date and an enum for the
 * duration display format.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.DateWithoutTimeTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import org.joda.time.LocalDate

class TAUserProfile : Serializable {

    object CommentType {
        const val NONE = "NONE"
        const val FREE_FORM = "FREE_FORM"
        const val PREDEFINED = "PREDEFINED"
        const val ANY = "ANY"
    }

    /**
     * Only this class can assign it, and callers read the raw code through durationFormatType.
     */
    var durationFormat: Int = 0
        private set
    @JsonAdapter(DateWithoutTimeTypeAdapter::class)
    var currentWorkWeekStartDate: Date? = null

    @SerializedName("accountInfoRequiredForTimesheetSubmit")
    var accountInfoRequiredToSubmitTimesheets: Boolean = false

    @SerializedName("accountInfoRequiredForTimesheetApproval")
    var accountInfoRequiredToApproveTimesheets: Boolean = false

    @SerializedName("canModifyFullTimesheet")
    var permittedToEditTimeSheets: Boolean = false

    @SerializedName("canModifyTimesheetCommentsOnly")
    var permittedToEditTimeSheetCommentsOnly: Boolean = false

    @SerializedName("usersMustDigitallySignTimesheets")
    var requiredToDigitallySignTimesheets: Boolean = false

    @SerializedName("enforceTimesheetInOut")
    var requiredToProvideInAndOutTimes: Boolean = false

    @SerializedName("usersMustConfirmTimesheetSubmission")
    var requiredToConfirmTimesheetSubmission: Boolean = false

    @SerializedName("adminsMustConfirmTimesheetApproval")
    var requiredToConfirmTimesheetApproval: Boolean = false

    @SerializedName("commentRequiredOnClockEventChange")
    var requiredToProvideCommentOnClockEventChange: Boolean = false

    /**
     * Kept as a plain string rather than an enum, and it stays CommentType.NONE until something
     * assigns it.
     */
    @SerializedName("kioskCommentMode")
    var supportedCommentType: String = CommentType.NONE

    val dayIndexOfCurrentWorkWeek: Int
        get() = if (currentWorkWeekStartDate != null) LocalDate.fromDateFields(currentWorkWeekStartDate).dayOfWeek else 1

    enum class DurationFormat {
        ORG_SETTING, HOURS_MINUTES, DECIMAL
    }

    val durationFormatType: DurationFormat
        get() = when (durationFormat) {
            1 -> DurationFormat.HOURS_MINUTES
            2 -> DurationFormat.DECIMAL
            else -> DurationFormat.ORG_SETTING
        }

}
