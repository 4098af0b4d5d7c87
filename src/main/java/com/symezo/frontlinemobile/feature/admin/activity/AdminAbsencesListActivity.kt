/*
 * Lists absences for one selected day for admins, drawn in Compose, and lets the user pick another
 * day or start creating an absence. onCreate or onNewIntent stores a day requested by an intent
 * extra in pendingAbsenceDate. onResume applies that day once, clears it and reloads, while
 * onDateSet reloads straight away. Every load goes through the view model with the inherited
 * disposable.
 */
package com.symezo.frontlinemobile.feature.admin.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.DatePicker

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy

import absence.create.flow.AbsenceRequestService

import com.symezo.common.service.DateService
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.feature.admin.viewmodel.AdminAbsencesViewModel
import com.symezo.frontlinemobile.util.CompatUtils

import org.joda.time.LocalDate

class AdminAbsencesListActivity : BottomNavActivity(), DatePickerDialog.OnDateSetListener {
    
    /**
     * Compose state read by the scaffold. onCreate sets it to today, so reading it before onCreate
     * throws the lateinit error.
     */
    lateinit var selectedAbsenceDay: MutableState<LocalDate>
    /**
     * Day requested by an intent but not yet applied. Null means the current selection is kept.
     */
    var pendingAbsenceDate: LocalDate? = null
    
    override fun getScreenName(): String =
        getString(R.string.admin_absences_list_activity_tracking_screen_name)

    lateinit var createAbsenceFlowManager: AbsenceRequestService

    lateinit var dateService: DateService

    /**
     * Scoped to this activity's ViewModelStore, so the same instance survives configuration
     * changes. It is built on the first access to value.
     */
    val viewModel: ViewModelLazy<AdminAbsencesViewModel> = ViewModelLazy(
        viewModelClass = AdminAbsencesViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { defaultViewModelProviderFactory },
        extrasProducer = { defaultViewModelCreationExtras }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigns the inherited service fields from the application component.
        val app = application as FLApplication
        val component = app.mainComponent
        workerService = component.absenceDependenciesProvider.get()
        absenceService = component.absenceServiceProvider.get()
        analyticsService = component.analyticsLoggerProvider.get()
        eventBus = component.eventBusProvider.get()
        sessionStorageService = component.sessionStorageServiceProvider.get()
        userProductsService = component.userProductsServiceProvider.get()
        sharedPreferencesService = component.sharedPreferencesServiceProvider.get()
        sessionManagerService = component.sessionManagerServiceProvider.get()
        kibanaLoggingManager = component.offlineLoggingServiceProvider.get()
        secureDataManager = component.secureDataManagerProvider.get()
        getStatusRepository = component.statusRefresherProvider.get()
        getStatusHelper = component.appNavigatorProvider.get()
        flLogManager = component.errorLogManagerProvider.get()
        mTokenManager = component.tokenManagerProvider.get()
        networkStateProvider = component.networkMonitorProvider.get()
        component.crashReportingServiceProvider.get()
        featureGroupManager = component.featureGroupManagerProvider.get()

        createAbsenceFlowManager = component.createAbsenceFlowManagerProvider.get()

        supportActionBar?.show()

        setContent {
            MaterialTheme {
                AdminAbsencesListScaffold(this@AdminAbsencesListActivity)
            }
        }
        selectedAbsenceDay = mutableStateOf(LocalDate.now())

        // A missing intent or extra yields null, which leaves pendingAbsenceDate empty and the
        // list on today.
        val absenceDateToSelect = intent?.let {
            CompatUtils.getSerializableExtraCompat(
                intent = it,
                key = "absenceDateToSelect",
                c = LocalDate::class.java
            ) as LocalDate?
        }
        pendingAbsenceDate = absenceDateToSelect
    }

    override fun onResume() {
        super.onResume()
        supportActionBar!!.setTitle(getString(R.string.absences))
        supportActionBar!!.show()
        promptForReviewIfAbsenceCreated()
        
        // The local copy allows the smart cast. Clearing the field after use means later resumes
        // keep the day the user picked.
        val pending = pendingAbsenceDate
        if (pending != null) {
            selectedAbsenceDay.value = pending
            pendingAbsenceDate = null
        }
        // Runs on every resume, including the first, so coming back from another screen refreshes
        // the list for the selected day.
        viewModel.value.loadAbsences(disposable, selectedAbsenceDay.value)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_add_or_create, menu)
        return true
    }
    
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // DatePicker months run from 0 to 11 and Joda months from 1 to 12, so month 0 becomes 1
        // and month 11 becomes 12.
        selectedAbsenceDay.value = LocalDate(year, month + 1, day)
        viewModel.value.loadAbsences(disposable, selectedAbsenceDay.value)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.add_absence) {
            // Starts the create flow and returns true to consume the menu item. Other items go to
            // the superclass.
            createAbsenceFlowManager.startFromProfile(
                this,
                disposable,
                R.string.return_to_absence_list
            )
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new extra only lands in pendingAbsenceDate for the onResume that follows. An intent
        // without it sets the field to null.
        pendingAbsenceDate = CompatUtils.getSerializableExtraCompat(
            intent = intent,
            key = "absenceDateToSelect",
            c = LocalDate::class.java
        ) as LocalDate?
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
