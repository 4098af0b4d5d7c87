package com.symezo.frontlinemobile.feature.reviews

/**
 * Counts of actions, for a worker review summary
 */
class ReviewActionDetail {
    /** Number of timesheets submitted  */
    var timesheetsSubmitted: Int = 0

    /** Number of absences created  */
    var absencesCreated: Int = 0

    /** Number of absences approved  */
    var absencesApproved: Int = 0

    /** Number of times clocked-in  */
    var clockedInCount: Int = 0

}
