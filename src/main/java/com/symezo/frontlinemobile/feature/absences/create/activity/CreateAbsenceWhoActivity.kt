/*
 * Runs the "who" step of creating an absence: search text goes through loadWorkers, which gets
 * auth tokens, fetches matching workers off the main thread and hands them to showWorkers for
 * sorting and display in a grid. Tapping a cell goes to WorkerClickListener, which marks that cell
 * as selected, fetches the worker's initial absence data and, on success, stores it in
 * createAbsenceData, fills the footer and enables the forward button. The forward button passes
 * the screen to createAbsenceFlowManager. The adapter's selection, createAbsenceData and the
 * canSelect flag are the state shared between these steps. On resume, a login profile whose
 * isAdmin is false gets the search hidden and a forward click performed on the footer.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.DispatchingClickListener
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.view.CellBackgroundDrawable
import com.symezo.frontlinemobile.feature.absences.create.view.FunctionComparator
import com.symezo.frontlinemobile.feature.absences.create.view.NameOrderFunction
import com.symezo.frontlinemobile.feature.absences.create.view.WorkerClickListener as OnWorkerClickListener
import com.symezo.frontlinemobile.feature.absences.create.view.WorkerAdapter
import com.symezo.frontlinemobile.feature.absences.create.view.WorkerCellView
import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.view.FLSearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import com.symezo.frontlinemobile.model.EntitlementBalance
import org.joda.time.LocalDate
import io.reactivex.functions.BiFunction

class CreateAbsenceWhoActivity : CreateAbsenceBaseActivity() {

    lateinit var searchView: FLSearchView
    lateinit var searchResultsLabel: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: WorkerAdapter
    lateinit var progressBar: View
    lateinit var progressBarCircular: View
    /**
     * Stays null until the first failed search inflates the error stub; after that the same view
     * is reused and only its visibility changes.
     */
    private var errorView: View? = null
    /**
     * Last list passed to showWorkers, in the order received, not the sorted order; may be null.
     */
    private var workers: List<Worker>? = null

    /**
     * Set only when the initial-data fetch for the tapped worker succeeds; it is not cleared when
     * another worker is tapped.
     */
    var createAbsenceData: CreateAbsenceData? = null


    /**
     * One instance is handed to the adapter, so its canSelect flag applies to every cell in the
     * grid.
     */
    val workerClickListener = WorkerClickListener()

    /**
     * Pairs the worker's absence dates by month with their balances, as the flow starts with both.
     */
    val zipper = BiFunction<Map<LocalDate, Set<LocalDate>>, List<EntitlementBalance>, Pair<Map<LocalDate, Set<LocalDate>>, List<EntitlementBalance>>> { byMonth, balances ->
        Pair(byMonth, balances)
    }

    override fun getScreenName(): String {
        return getString(R.string.create_absence_who_activity_tracking_screen_name)
    }

    override fun getLayoutResId() = R.layout.activity_create_absence_who

    override fun getTitleResId() = R.string.who

    override fun bindViews() {
        searchResultsLabel = findViewById(R.id.who_search_results_label)
        progressBar = findViewById(R.id.who_progress_bar)
        progressBarCircular = findViewById(R.id.pb_create_absence_who_progressbar_circular)
        searchView = findViewById(R.id.who_search_view)
        recyclerView = findViewById(R.id.who_grid_view)
    }

    /**
     * Forward stays disabled until a worker's initial data has loaded.
     */
    override fun setUpContent() {
        footer.setForwardButtonListener(View.OnClickListener {
            hideKeyboard(null)
            this.createAbsenceFlowManager.onWhoForwardClick(this)
        })
        footer.setForwardEnabled(false)

        val hint = getString(R.string.who_search_hint)
        searchView.hint = hint
        searchView.background = CellBackgroundDrawable(this)

        searchView.queryTextListener = CreateAbsenceSearchListener(this)
        searchView.cancelButtonListener = DispatchingClickListener(this, 9)

        val context = recyclerView.context
        adapter = WorkerAdapter(context, WorkerMapFunction(), workerClickListener)
        // The column count comes from an integer resource, so the grid layout follows that
        // resource value.
        val columns = resources.getInteger(R.integer.create_absence_worker_list_columns)
        recyclerView.layoutManager = GridLayoutManager(this, columns)

        recyclerView.adapter = adapter

        // analytics logging
        analyticsService.logStringEvent(resources, R.string.event_create_absence_who)
    }

    /**
     * A null list keeps the adapter's previous contents; a non-null list replaces them with a
     * sorted copy, and the error view is hidden in both cases.
     */
    fun showWorkers(workers: List<Worker>?) {
        this.workers = workers

        recyclerView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        errorView?.visibility = View.GONE

        if (workers != null) {
            searchResultsLabel.text = String.format(getString(R.string.who_search_results_format), workers.size)
            searchResultsLabel.visibility = View.VISIBLE

            // Sorting a copy leaves the caller's list, which was stored in workers, in its
            // original order.
            val sortedWorkers = ArrayList<Worker>()
            sortedWorkers.addAll(workers)
            sortedWorkers.sortWith(FunctionComparator(NameOrderFunction.workerOrder))
            adapter.workers = sortedWorkers
            adapter.notifyDataSetChanged()
        }

        // Runs after the block above, so an empty list, which that block made visible with a count
        // of 0, ends up with the label hidden.
        if (workers.isNullOrEmpty()) {
            searchResultsLabel.visibility = View.GONE
        }

        // Posted on every call, including null and empty lists.
        eventBus.post(WorkersChangedEvent())
    }

    /**
     * Text of 0 or 1 characters makes no request and shows an empty result, e.g. "a" clears the
     * grid while "ab" starts a fetch.
     */
    fun loadWorkers(searchText: String) {
        if (searchText.length > 1) {
            progressBar.visibility = View.VISIBLE
            mTokenManager.requestAuthTokens { token ->
                val workersSingle = workerService.absenceAPI.getWorkers(searchText)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                // Both callbacks run on the main thread because of observeOn; success goes through
                // showWorkers, which hides the progress bar.
                val observer = ConsumerSingleObserver<List<Worker>>(
                        { list ->
                            showWorkers(list)
                        },
                        { error ->
                            progressBar.visibility = View.GONE
                            recyclerView.visibility = View.GONE
                            searchResultsLabel.visibility = View.GONE

                            // ViewStub.inflate replaces the stub in the hierarchy, so the stub can
                            // be found only once; the inflated view is kept in errorView, and
                            // later failures just show it again.
                            if (errorView == null) {
                                val errorViewStub = findViewById<ViewStub>(R.id.who_error_view_stub)

                                if (errorViewStub != null) {
                                    errorViewStub.inflate()
                                    errorView = findViewById(R.id.who_error_view)

                                    findViewById<View>(R.id.reload_absence_from_error)?.
                                            setOnClickListener(
                                                    View.OnClickListener {
                                                        // Retrying reads the current query, so the
                                                        // two-character rule applies again.
                                                        loadWorkers(searchView.getQuery())
                                                    }
                                            )
                                }
                            } else {
                                errorView?.visibility = View.VISIBLE
                            }
                        }
                )
                workersSingle.subscribe(observer)
                // Keeping the observer in disposable lets it be disposed together with the
                // screen's other subscriptions.
                disposable.add(observer)
            }
        } else {
            showWorkers(java.util.ArrayList<Worker>())
        }
    }

    /**
     * canSelect ignores further taps while a fetch is in flight; both the success and the error
     * callback set it back to true.
     */
    inner class WorkerClickListener : OnWorkerClickListener {
        var canSelect = true

        override fun onWorkerSelected(cell: WorkerCellView, worker: Worker) {
            if (canSelect) {
                hideKeyboard(null)
                canSelect = false

                // Unchecks the previously selected cell, if any, before recording the new one, so
                // only one cell shows as checked.
                adapter.selectedCell?.isChecked = false
                adapter.selectedWorker = worker
                adapter.selectedCell = cell
                cell.isChecked = true

                // Clears the footer text while the new worker's data loads.
                setFooterTitleAndSubtitle(Pair("", ""))
                progressBar.visibility = View.VISIBLE

                mTokenManager.requestAuthTokens { token ->
                    val dataSingle = absenceService.getCreateAbsenceInitialData(worker, true)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    val observer = ConsumerSingleObserver<CreateAbsenceData>(
                            { data ->
                                canSelect = true
                                progressBar.visibility = View.GONE
                                createAbsenceData = data

                                // The footer depends on the number of institutions, with null
                                // counted as 0. With 0, it shows the step count and no subtitle.
                                // With 1, it uses the flow manager's header pair built from the
                                // fetched data. With 2 or more, it shows the step count and a
                                // prompt to choose a location.
                                setFooterTitleAndSubtitle(
                                        when (worker?.institutions?.size ?: 0) {
                                            0 -> Pair(createAbsenceFlowManager.formatStepCount(
                                                    this@CreateAbsenceWhoActivity, worker), null)

                                            1 -> createAbsenceFlowManager.getHeaderPair(
                                                    this@CreateAbsenceWhoActivity, worker, data)

                                            else -> Pair(createAbsenceFlowManager.formatStepCount(
                                                    this@CreateAbsenceWhoActivity, worker),
                                                    getString(R.string.choose_location))
                                        }
                                )

                                footer.setForwardEnabled(true)
                            },
                            {
                                // On failure the selection stays checked but forward is disabled,
                                // so the user must tap a worker again to retry.
                                canSelect = true
                                progressBar.visibility = View.GONE
                                footer.setForwardEnabled(false)
                                AppToast.showResourceToast(this@CreateAbsenceWhoActivity,
                                        R.string.unable_to_fetch_absence_reasons, Toast.LENGTH_LONG)
                            }
                    )
                    dataSingle.subscribe(observer)
                    disposable.add(observer)
                }
            }
        }
    }

    /**
     * Marker with no fields, posted by showWorkers each time the list is updated.
     */
    class WorkersChangedEvent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as FLApplication).mainComponent.apply {
            workerService = absenceDependenciesProvider.get()
            absenceService = absenceServiceProvider.get()
            analyticsService = analyticsLoggerProvider.get()
            eventBus = eventBusProvider.get()
            sessionStorageService = sessionStorageServiceProvider.get()
            userProductsService = userProductsServiceProvider.get()
            sharedPreferencesService = sharedPreferencesServiceProvider.get()
            sessionManagerService = sessionManagerServiceProvider.get()
            kibanaLoggingManager = offlineLoggingServiceProvider.get()
            secureDataManager = secureDataManagerProvider.get()
            getStatusRepository = statusRefresherProvider.get()
            getStatusHelper = appNavigatorProvider.get()
            flLogManager = errorLogManagerProvider.get()
            mTokenManager = tokenManagerProvider.get()
            networkStateProvider = networkMonitorProvider.get()
            createAbsenceFlowManager = createAbsenceFlowManagerProvider.get()
            absenceDraftNavigator = dateTimeUtilsProvider.get()
        }
    }

    override fun onPause() {
        super.onPause()

        // Hides the circular progress indicator whenever the screen is paused.
        progressBarCircular.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()

        when {
            // Applies only when a login profile exists and isAdmin is false; with admin users or a
            // null profile the screen is left as set up.
            sessionStorageService.loginProfile?.isAdmin == false -> {
                footer.setSubtitle(getString(R.string.choose_reason))
                // Shows this screen as step 1 of 5 with the reason prompt as subtitle.
                footer.setTitle(String.format(getString(R.string.step_m_of_n_format), 1, 5))

                findViewById<View>(R.id.create_absence_step_title).visibility = View.GONE
                progressBar.visibility = View.GONE
                searchView.visibility = View.GONE

                // Both footer buttons are disabled and the search view is hidden before the
                // forward click is performed, so the user cannot search or navigate here.
                footer.setForwardEnabled(false)
                footer.setBackEnabled(false)

                footer.performForwardClick()
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
