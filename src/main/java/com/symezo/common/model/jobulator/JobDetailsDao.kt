/*
 * Declares storage for JobDetails: loading by id as LiveData, suspend writes, and a staleness
 * query. refreshJobDetailFromNetwork combines deleteAllJobDetails and insert.
 */
package com.symezo.common.model.jobulator

import androidx.lifecycle.LiveData

interface JobDetailsDao {
    fun loadJob(jobId: String) : LiveData<JobDetails>

    suspend fun insert(jobDetails: JobDetails)

    suspend fun update(jobDetails: JobDetails)

    suspend fun delete(jobDetails: JobDetails)

    suspend fun deleteAllJobDetails()

    fun areJobDetailsStale(timeStamp: Long) : Int?


    // Replaces all stored job details with the given one, if any
    suspend fun refreshJobDetailFromNetwork(jobDetails: JobDetails?) : Unit {
        // Clearing first means a null argument leaves storage empty instead of keeping the old
        // job.
        deleteAllJobDetails()
        jobDetails?.let {
            insert(jobDetails)

        }
    }
}
