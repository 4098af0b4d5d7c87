/*
 * Declares the Retrofit endpoints for jobs: listing available jobs, fetching one job's details,
 * accepting or rejecting a job, and listing jobs already accepted. Each is an HTTP POST under
 * Jobulator/jobs that sends its request object as the body. The calls are suspend functions, so
 * they must run in a coroutine, and a non-2xx reply surfaces as a thrown HttpException rather than
 * a returned model.
 */
package com.symezo.common.service.jobulator

import com.symezo.common.model.jobulator.AcceptJobRequest
import com.symezo.common.model.jobulator.AcceptJobResponse
import com.symezo.common.model.jobulator.AcceptedJobs
import com.symezo.common.model.jobulator.AcceptedJobsRequest
import com.symezo.common.model.jobulator.AvailableJobsRequest
import com.symezo.common.model.jobulator.JobDetails
import com.symezo.common.model.jobulator.JobDetailsRequest
import com.symezo.common.model.jobulator.JobsAvailable
import com.symezo.common.model.jobulator.RejectJobRequest
import com.symezo.common.model.jobulator.RejectJobResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * All five calls take a nullable request and return the response model, which Gson reads from the
 * body.
 */
interface JobAPI {
    @POST("Jobulator/jobs/GetListOfJobs")
    suspend fun getListOfJobs(@Body request: AvailableJobsRequest?): JobsAvailable

    @POST("Jobulator/jobs/GetJobDetails")
    suspend fun getJobDetails(@Body request: JobDetailsRequest?): JobDetails

    /**
     * Like every path here, this one is relative with no leading slash, so Retrofit appends it to
     * the base URL's path.
     */
    @POST("Jobulator/jobs/AcceptJob")
    suspend fun acceptJob(@Body request: AcceptJobRequest?): AcceptJobResponse

    @POST("Jobulator/jobs/RejectJob")
    suspend fun rejectJob(@Body request: RejectJobRequest?): RejectJobResponse

    @POST("Jobulator/jobs/GetListOfAcceptedJobs")
    suspend fun getListOfAcceptedJobs(@Body request: AcceptedJobsRequest?): AcceptedJobs
}
