package com.symezo.common.service.jobulator

import com.symezo.common.model.jobulator.AcceptJobRequest
import com.symezo.common.model.jobulator.GetAcceptedJobsRequest
import com.symezo.common.model.jobulator.GetJobDetailsRequest
import com.symezo.common.model.jobulator.GetJobsRequest
import com.symezo.common.model.jobulator.RejectJobRequest
import ed.a_2
import ed.o_2

/**
 * All five calls take a nullable request and return Any. Callers cast the result, so a wrong cast
 * fails only at runtime.
 */
interface JobAPI {
    @o_2("Jobulator/jobs/GetListOfJobs")
    suspend fun getListOfJobs(@a_2 request: GetJobsRequest?): Any

    @o_2("Jobulator/jobs/GetJobDetails")
    suspend fun getJobDetails(@a_2 request: GetJobDetailsRequest?): Any

    @o_2("Jobulator/jobs/AcceptJob")
    suspend fun acceptJob(@a_2 request: AcceptJobRequest?): Any

    @o_2("Jobulator/jobs/RejectJob")
    suspend fun rejectJob(@a_2 request: RejectJobRequest?): Any

    @o_2("Jobulator/jobs/GetListOfAcceptedJobs")
    suspend fun getListOfAcceptedJobs(@a_2 request: GetAcceptedJobsRequest?): Any
}
