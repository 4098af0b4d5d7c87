package com.symezo.common.service.jobulator

import com.symezo.common.model.jobulator.AcceptJobRequest
import com.symezo.common.model.jobulator.AcceptJobResponse
import com.symezo.common.model.jobulator.AcceptedJob
import com.symezo.common.model.jobulator.AcceptedJobsRequest
import com.symezo.common.model.jobulator.AvailableJobsRequest
import com.symezo.common.model.jobulator.Job
import com.symezo.common.model.jobulator.JobDetails
import com.symezo.common.model.jobulator.JobDetailsRequest
import com.symezo.common.model.jobulator.RejectJobRequest
import com.symezo.common.model.jobulator.RejectJobResponse

/**
 * [JobService] operates as a service and all the functions inside call the cloud API service [jobAPI]
 * to deal with the job details.
 */
object JobService {

    /**
     * To get the details of a job by a call to the cloud API service [jobAPI], passing a [request].
     *
     * Note API call is a suspending function and thus can be call from within another suspending function or coroutine.
     */
    suspend fun getJobDetails(request: JobDetailsRequest): JobDetails = jobAPI.getJobDetails(request)

    /**
     * To get the accepted job list by a call to the cloud API service [jobAPI], passing a [request].
     *
     * Note API call is a suspending function and thus can be call from within another suspending function or coroutine.
     */
    suspend fun getListOfAcceptedJobs(request: AcceptedJobsRequest): List<AcceptedJob> = jobAPI.getListOfAcceptedJobs(request).acceptedJobs

    /**
     * To get the available job list by a call to the cloud API service [jobAPI], passing a [request].
     *
     * Note API call is a suspending function and thus can be call from within another suspending function or coroutine.
     */
    suspend fun getListOfJobs(request: AvailableJobsRequest): List<Job> = jobAPI.getListOfJobs(request).jobs

    /**
     * To accept a job by a call to the cloud API service [jobAPI], passing a [request].
     *
     * Note API call is a suspending function and thus can be call from within another suspending function or coroutine.
     */
    suspend fun acceptJob(request: AcceptJobRequest): AcceptJobResponse = jobAPI.acceptJob(request)

    /**
     * To reject a job by a call to the cloud API service [jobAPI], passing a [request].
     *
     * Note API call is a suspending function and thus can be call from within another suspending function or coroutine.
     */
    suspend fun rejectJob(request: RejectJobRequest): RejectJobResponse = jobAPI.rejectJob(request)
}
