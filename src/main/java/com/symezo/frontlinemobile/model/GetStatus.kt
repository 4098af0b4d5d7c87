/*
 * Bundles one status response: a required status code and configuration, plus optional product
 * access, the selected organization and user, worker identifiers, login profile, inbox info and PG
 * activity lists.
 */
package com.symezo.frontlinemobile.model

data class GetStatus(
    var statusCode: Int,
    var configuration: MobileConfiguration,
    var whatsNew: List<Update>?,
    var productAccess: UserProducts?,
    var selectedOrgId: String?,
    var selectedOrg: UserProducts.Organization?,
    var selectedAesopUserId: String?,
    var selectedAesopUser: UserProducts.ApplicationUser?,
    var workerPrefix: String?,
    var workerId: String?,
    var uniqueIdentifier: String?,
    var loginProfile: LoginProfile?,
    var inboxMessageInfo: InboxMessageInfo?,
    var pgDetails: List<PGDetails>?,
    var upcomingPGActivities: List<PGActivity>?,
    var nextClosestPGActivities: List<PGActivitiesWithNextAvailableActivityResponse>?
)
