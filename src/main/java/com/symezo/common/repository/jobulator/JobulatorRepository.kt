/*
 * Single access point for cached job data, which hands Room queries to callers as LiveData and
 * fills those tables from the network. Each refresh suspends while JobService fetches a list, then
 * passes the result to a DAO write. Observers of allJobs or the accepted-job queries then receive
 * the new rows through Room, with no extra call. Only one repository, and so one database, exists
 * per process.
 */
package com.symezo.common.repository.jobulator

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Room
import com.symezo.common.BuildConfig
import com.symezo.common.model.jobulator.AcceptedJob
import com.symezo.common.model.jobulator.AcceptedJobDao
import com.symezo.common.model.jobulator.AcceptedJobsRequest
import com.symezo.common.model.jobulator.AvailableJobsRequest
import com.symezo.common.model.jobulator.Job
import com.symezo.common.model.jobulator.JobDao
import com.symezo.common.model.jobulator.JobulatorDatabase
import com.symezo.common.service.jobulator.JobService
import org.joda.time.LocalDate

class JobulatorRepository private constructor(val context:Context){

    companion object {

        @Volatile
        private var instance: JobulatorRepository? = null

        /**
         * The lock makes the null check and the assignment one step, so concurrent first calls
         * share one instance; only the first caller's context is ever used.
         */
        fun getRepository(context: Context) : JobulatorRepository
            = synchronized(this) {
                instance ?: JobulatorRepository(context).also{
                    instance = it
                }
            }
    }

    // The "auto" build type runs against an in-memory database
    val jobulatorDatabase = if(BuildConfig.BUILD_TYPE == "auto"){
                Room.inMemoryDatabaseBuilder(context, JobulatorDatabase::class.java)
                    .allowMainThreadQueries()
                    .build()
            }else{
                Room.databaseBuilder(
                    context.applicationContext,
                    JobulatorDatabase::class.java, "jobulator_database"
                )
                .build()

        }

    private val jobDao = jobulatorDatabase.JobDao()
    private val acceptedJobDao = jobulatorDatabase.AcceptedJobDao()

    /**
     * Queried once at construction; Room's LiveData re-emits whenever the job table changes.
     */
    val allJobs: LiveData<List<Job>> = jobDao.getAllJobs()

    suspend fun deleteAllJobs() {
        jobDao.deleteAllJobs()
    }

    suspend fun refreshJobsFromNetwork(request: AvailableJobsRequest, threshold:Long) {
        var jobs = JobService.getListOfJobs(request)
        jobDao.refreshJobs(jobs)
    }

    fun getAcceptedJobsForMonth(localDate:LocalDate): LiveData<List<AcceptedJob>> {
        // Spans the whole month of the given day: any day in a 30-day month gives day 1 through
        // day 30, and February gives 28 or 29 as its end.
        val startDate = localDate.withDayOfMonth(1)
        val endDate = localDate.dayOfMonth().withMaximumValue()
        return acceptedJobDao.getAcceptedJobsForMonth(startDate, endDate)
    }

    fun getAcceptedJobsForDate(localDate: LocalDate) = acceptedJobDao.getAcceptedJobsForDate(localDate)

    suspend fun refreshAcceptedJobs(request: AcceptedJobsRequest) {
        val jobs = JobService.getListOfAcceptedJobs(request)
        acceptedJobDao.replaceAcceptedJobs(jobs)
    }

    suspend fun refreshAcceptedJobsByMonth(month:LocalDate, request: AcceptedJobsRequest) {
        val jobs = JobService.getListOfAcceptedJobs(request)
        // Unlike refreshAcceptedJobs, this hands the month to the DAO so that the DAO limits the
        // replacement.
        acceptedJobDao.replaceAcceptedJobsByMonth(month, jobs)
    }

    suspend fun deleteAllAcceptedJobs() {
        acceptedJobDao.deleteAll()
    }

}
