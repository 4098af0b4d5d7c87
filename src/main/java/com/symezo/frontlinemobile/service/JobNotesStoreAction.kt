/*
 * Function object that stores each JobNotes it receives in the service's jobNotesCache under
 * notesKey, replacing any earlier entry for that key.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.jobulator.model.JobNotes

class JobNotesStoreAction(private val jobulatorService: JobulatorService, private val notesKey: String) : (JobNotes) -> Unit {
    override fun invoke(jobNotes: JobNotes) {
        jobulatorService.jobNotesCache[notesKey] = jobNotes
    }
}
