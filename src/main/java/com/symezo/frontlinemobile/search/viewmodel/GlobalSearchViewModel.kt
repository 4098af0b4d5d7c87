/*
 * Backs the global search screen with two result streams: absence matches computed locally from
 * the absence service's cached requests, and employee matches fetched over the network. Absence
 * searches run as a coroutine on the default dispatcher, and each new call or reset cancels the
 * previous job, so only the latest search publishes. Employee searches go through the token
 * manager to SearchTokenListener, which writes _employeeResults and adds its Rx subscription to
 * disposables; both are public for that reason. Clearing the view model disposes those
 * subscriptions.
 */
package com.symezo.frontlinemobile.search.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.search.AbsenceSearchItem
import com.symezo.frontlinemobile.search.GlobalSearchActivity
import com.symezo.frontlinemobile.service.AbsenceRequestService
import com.symezo.frontlinemobile.service.EmployeeSearchService
import com.symezo.frontlinemobile.token.manager.TokenManager
import io.reactivex.disposables.CompositeDisposable
import com.symezo.frontlinemobile.model.Employee
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import app.util.DateUtils

class GlobalSearchViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Written from the search coroutine on a background thread; StateFlow value assignment needs
     * no extra locking for that.
     */
    private val _absenceResults = MutableStateFlow<List<AbsenceSearchItem>>(emptyList())
    val absenceResultsFlow: StateFlow<List<AbsenceSearchItem>> = _absenceResults.asStateFlow()

    /**
     * Holds the running absence search so that the next call or a reset can cancel it.
     */
    private var absenceSearchJob: Job? = null

    /**
     * Mutable and public so SearchTokenListener can publish fetched employees, or an empty list on
     * error.
     */
    val _employeeResults = MutableStateFlow<List<Employee>>(emptyList())
    val employeeResultsFlow: StateFlow<List<Employee>> = _employeeResults.asStateFlow()

    /**
     * Receives each employee request subscription from SearchTokenListener, so clearing it in
     * onCleared stops pending requests when the view model goes away.
     */
    val disposables = CompositeDisposable()

    val tokenManager: TokenManager
    lateinit var employeeService: EmployeeSearchService

    /**
     * Requires the Application to be FLApplication, and the cast throws otherwise; both
     * dependencies come from its main component when the view model is built.
     */
    init {
        val component = (application as FLApplication).mainComponent
        tokenManager = component.tokenManagerProvider.get()
        employeeService = component.deviceRepositoryProvider.get()
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /** The results the search bar drops on each edit, before the new text is searched. */
    val searchResults = SearchResults()

    inner class SearchResults {
        // Cancels the absence job first, so a search still running cannot publish stale items
        // after both lists are emptied.
        fun reset() {
            absenceSearchJob?.cancel()
            _absenceResults.value = emptyList()
            _employeeResults.value = emptyList()
        }
    }

    /** Fetches the employees whose last name matches [searchText] into employeeResultsFlow. */
    fun searchEmployees(searchText: String) {
        // The employee request starts only after a token arrives; the listener carries this view
        // model and the text to pass to the employee service.
        tokenManager.fetchToken(SearchTokenListener(this, searchText))
    }

    fun searchAbsences(
        context: Context,
        searchText: String,
        absenceService: AbsenceRequestService,
        hasChannelUpPermission: Boolean
    ) {
        // With no cached requests the call returns at once and leaves the current results in
        // place.
        val rawAbsenceRequests = absenceService.rawAbsenceRequests ?: return

        // Replacing the job keeps at most one absence search alive; the cancelled one stops at the
        // ensureActive check before it publishes.
        absenceSearchJob?.cancel()
        absenceSearchJob = viewModelScope.launch(Dispatchers.Default) {
            val absenceResults = mutableListOf<AbsenceSearchItem>()
            val dateFormatPattern = "MMM dd, yyyy"
            
            // Items come out grouped per request, in request order: absence matches first, then a
            // substitute match, then a person match.
            for (i in rawAbsenceRequests.indices) {
                val absenceRequestBFF = rawAbsenceRequests[i]
                val personWorkingFullName = absenceRequestBFF.workerFullName
                val substituteFullName = absenceRequestBFF.substituteFullName()

                // Format dates
                val startDate = LocalDate(absenceRequestBFF.startDate)
                val fromString = context.getString(R.string.dates_pre_string) + DateUtils.formatDate(startDate, dateFormatPattern)
                // A single-day absence shows only the prefixed start date; otherwise the end date
                // follows a dash in the same pattern, giving prefix, start, " - ", end.
                val formattedDateString = if (absenceRequestBFF.startDate != absenceRequestBFF.endDate) {
                    val endDate = LocalDate(absenceRequestBFF.endDate)
                    "$fromString - ${DateUtils.formatDate(endDate, dateFormatPattern)}"
                } else {
                    fromString
                }
                
                // A request with no absences is skipped entirely, so its substitute and person
                // names are never matched either.
                val absenceBFFs = absenceRequestBFF.absences ?: continue

                // Each absence adds at most one item, so a request with two matching absences
                // yields two items.
                for (j in absenceBFFs.indices) {
                    val absenceBFF = absenceBFFs[j]
                    val absenceeReason = absenceBFF.entitlement.name
                    val absenceeLocation = absenceBFF.institution.name

                    // Case 1: Absence reason matches the search string
                    if (absenceeReason.contains(searchText, ignoreCase = true)) {
                        val item = AbsenceSearchItem(
                            resultType = GlobalSearchActivity.AbsenceSearchResultType.AbsenceReason,
                            originalText = absenceeReason,
                            matchingText = searchText,
                            absenceRequest = absenceRequestBFF,
                            secondaryText = absenceeLocation,
                            tertiaryText = formattedDateString
                        )
                        absenceResults.add(item)
                    } 
                    // Case 2: Absence location matches the search string
                    else if (absenceeLocation.contains(searchText, ignoreCase = true)) {
                        val description = context.getString(R.string.reason_with_colon) + " " + absenceeReason
                        val item = AbsenceSearchItem(
                            resultType = GlobalSearchActivity.AbsenceSearchResultType.Location,
                            originalText = absenceeLocation,
                            matchingText = searchText,
                            absenceRequest = absenceRequestBFF,
                            secondaryText = description,
                            tertiaryText = formattedDateString
                        )
                        absenceResults.add(item)
                    }
                }

                // Case 3: Substitute name matches the search string
                substituteFullName?.let {
                    // The name is checked once, outside the absence loop, so a request gives at
                    // most one substitute item; a null name adds nothing.
                    if (it.contains(searchText, ignoreCase = true)) {
                        val description = context.getString(R.string.substitute_for) + " " + personWorkingFullName
                        val item = AbsenceSearchItem(
                            resultType = GlobalSearchActivity.AbsenceSearchResultType.Substitute,
                            originalText = it,
                            matchingText = searchText,
                            absenceRequest = absenceRequestBFF,
                            secondaryText = description,
                            tertiaryText = formattedDateString
                        )
                        absenceResults.add(item)
                    }
                }

                // Case 4: Person name matches the search string (if permission granted)
                if (hasChannelUpPermission && personWorkingFullName.contains(searchText, ignoreCase = true)) {
                    val absences = absenceRequestBFF.absences
                    // The secondary line shows the first absence's location, or stays empty when
                    // there is none.
                    val description = if (absences.isNullOrEmpty()) "" 
                                      else absenceRequestBFF.absences?.get(0)?.institution?.name ?: ""

                    val item = AbsenceSearchItem(
                        resultType = GlobalSearchActivity.AbsenceSearchResultType.Person,
                        originalText = personWorkingFullName,
                        matchingText = searchText,
                        absenceRequest = absenceRequestBFF,
                        secondaryText = description,
                        tertiaryText = formattedDateString
                    )
                    
                    absenceResults.add(item)
                }
            }
            
            // Throws CancellationException if a newer search or a reset cancelled this job, so a
            // superseded search never overwrites fresher results; the loop itself never checks, so
            // it runs to the end first.
            ensureActive()
            _absenceResults.value = absenceResults
        }
    }

}
