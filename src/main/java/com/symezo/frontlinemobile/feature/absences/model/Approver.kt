/*
 * A serializable record of one approver, with name, email, level, user type, id and whether email
 * can be sent.
 */
package com.symezo.frontlinemobile.feature.absences.model

import java.io.Serializable

data class Approver(
    var orgUserName: String,
    var approverLevel: Int,
    var canSendEmail: Boolean,
    var orgUserEmail: String,
    var userType: Int,
    var orgUserId: Int,
) : Serializable
