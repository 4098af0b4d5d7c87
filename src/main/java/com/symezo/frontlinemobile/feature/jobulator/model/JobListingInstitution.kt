/*
 * Holds the name, four street lines, city, state, zip and phone of a job listing's institution.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

import java.io.Serializable

data class JobListingInstitution(
    var name: String,
    var street1: String,
    var street2: String,
    var street3: String,
    var street4: String,
    var city: String,
    var state: String,
    var zip: String,
    var phone: String
) : Serializable
