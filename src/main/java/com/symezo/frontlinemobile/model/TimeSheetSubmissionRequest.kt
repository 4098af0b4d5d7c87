/*
 * Bundles a user's PIN, comments and timesheets into one Serializable submission payload.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

class TimeSheetSubmissionRequest : Serializable {

    var userConfirmed: Boolean = false
    var userPin: String? = null
    var userComments: String? = null
    var timesheets: List<TATimesheet>? = null

    /**
     * userConfirmed is not set here and stays false until assigned separately.
     */
    constructor(userPin: String?, userComments: String?, timesheets: List<TATimesheet>?) {
        this.userPin = userPin
        this.userComments = userComments
        this.timesheets = timesheets
    }

    constructor()
}
