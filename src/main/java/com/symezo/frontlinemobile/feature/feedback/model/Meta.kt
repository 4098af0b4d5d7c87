/*
 * Holds the feedback metadata values, all nullable and null until set; FeedbackRequest's init
 * fills them.
 */
package com.symezo.frontlinemobile.feature.feedback.model

class Meta {
    var flid: String? = null
    var orgId: String? = null
    var appVersion: String? = null
    var build: String? = null
    var os: String? = null
    var category: String? = null
}
