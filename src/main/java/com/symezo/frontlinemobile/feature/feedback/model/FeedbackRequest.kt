/*
 * Builds a feedback request: subject and body stay on the object, while init copies name and email
 * into requester and the remaining values into meta.
 */
package com.symezo.frontlinemobile.feature.feedback.model

class FeedbackRequest(
    var subject: String?,
    var body: String?,
    name: String?,
    category: String?,
    email: String?,
    flid: String?,
    orgId: String?,
    appVersion: String?,
    build: String?,
    os: String?,
) {
    var requester = Requester()
    var meta = Meta()

    init {
        requester.name = name
        requester.email = email
        meta.flid = flid
        meta.orgId = orgId
        meta.appVersion = appVersion
        meta.build = build
        meta.os = os
        meta.category = category
    }
}
