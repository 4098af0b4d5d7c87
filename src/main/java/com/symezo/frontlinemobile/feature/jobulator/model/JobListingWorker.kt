/*
 * Describes the worker on a job listing, exposing nullable first and last names through the shared
 * name interface.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

import com.symezo.frontlinemobile.model.IHaveFirstAndLastName
import java.io.Serializable

data class JobListingWorker(
    var isVacancy: Boolean,
    override var firstName: String?,
    override var lastName: String?,
    var title: String?,
    var reportLocation: String?,
    var email: String?
) : Serializable, IHaveFirstAndLastName
