package com.symezo.frontlinemobile.feature.admin.viewmodel

import com.symezo.frontlinemobile.feature.absences.model.Approver

/**
 * True when one of the request's approvers is the principal user, whose org user id is
 * [orgUserId] (the second part of the selected application user's id).
 */
class PrincipalApproverCheck(private val orgUserId: String) : (List<Approver>) -> Boolean {
    override fun invoke(approvers: List<Approver>): Boolean =
        approvers.any { it.orgUserId.toString() == orgUserId }
}
