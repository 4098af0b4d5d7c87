/*
 * Lets the user choose a substitute for an absence request. The list is loaded from absenceService
 * under a qualified-or-all filter, and the text typed in the search field narrows it further. A
 * confirmation dialog comes before the assignment call, and a successful assignment posts a sticky
 * event and finishes the screen. The filter value in state is changed by the result of
 * SubstituteFilterActivity, and the onResume that follows reloads the list with it. When the
 * screen was opened after saving an absence, both a successful assignment and leaving without one
 * go through an alert dialog, and leaving also unlocks the absence through the service first.
 */
package com.symezo.frontlinemobile.feature.absences.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLViewUtils
import com.symezo.common.view.FLToast
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.events.FinishedLoadingPage
import com.symezo.frontlinemobile.events.SubstituteAssignedToAbsence
import com.symezo.frontlinemobile.feature.absences.adapter.SubstituteSearchAdapter
import com.symezo.frontlinemobile.feature.absences.fragment.ConfirmSubstituteAssignmentDialogFragment
import com.symezo.frontlinemobile.feature.absences.fragment.ConfirmSubstituteAssignmentDialogFragment_
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.model.Substitute
import com.symezo.frontlinemobile.service.CrashReportingService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Inject

import org.jetbrains.anko.sdk27.coroutines.textChangedListener

open class CreateAbsenceSubstituteSearchActivity : BaseActivity() {

    /**
     * Read in onCreate from saved state first and from the intent only if still null; the
     * assignment and loading paths dereference it with !!.
     */
    var absenceRequest: AbsenceRequestBFF? = null

    /**
     * Last loaded list; the search watcher builds an adapter from it if typing happens before any
     * load has finished, when it is still empty.
     */
    var mSubstitutes: List<Substitute> = ArrayList()
    /**
     * The filter currently wanted; responses that arrive for any other filter are dropped in
     * getSubstitutes.
     */
    private var state = SubFilterEnum.QUALIFIED

    /**
     * Set from the intent extra; it switches both the success path and the back path to show a
     * dialog before leaving.
     */
    private var cameFromSaveAbsence = false

    /**
     * onResume runs on every return to the screen, so this flag keeps the search field from
     * collecting one more text listener each time.
     */
    private var searchWatcherAdded = false

    /**
     * Replaced with a new instance on every completed load in updateUI.
     */
    var substituteSearchAdapter: SubstituteSearchAdapter? = null

    enum class SubFilterEnum {
        QUALIFIED,
        ALL
    }

    @Inject
    lateinit var crashReportingService: CrashReportingService

    /**
     * Despite its name it does not finish; it only shows the confirmation dialog, passing the
     * substitute under "Sub" and the request under "absreqkey", and assignment starts only from
     * onNextClicked.
     */
    public fun selectSubstituteAndFinish(substitute: Substitute) {
        val confirmExtras = Bundle();
        confirmExtras.putSerializable("Sub", substitute);
        confirmExtras.putSerializable("absreqkey", absenceRequest);
        var confirmAssignmentDialog = ConfirmSubstituteAssignmentDialogFragment_()
        confirmAssignmentDialog.arguments = confirmExtras
        confirmAssignmentDialog.setListener(object: ConfirmSubstituteAssignmentDialogFragment.ConfirmSubstituteAssignmentListener {
            override fun onNextClicked() {
                assignSubstituteToAbsence(substitute)
            }
        })
        confirmAssignmentDialog.show(supportFragmentManager, "ConfirmSubstituteAssignmentDialog")
    }

    /**
     * Shows the progress overlay, runs the service call on the io scheduler and handles both
     * outcomes on the main thread, hiding the overlay in each; errors are read as
     * BFFErrorThrowable and their error string is shown in a toast.
     */
    fun assignSubstituteToAbsence(substitute: Substitute) {
        val subRoleUserId = substitute.id.toString()
        val absenceId = absenceRequest!!.id.toString()

        findViewById<LinearLayout>(R.id.progressContainer).visibility = View.VISIBLE

        val obs = absenceService.assignSubstituteToAbsence(subRoleUserId, absenceId)
        disposable.add(obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            findViewById<LinearLayout>(R.id.progressContainer).visibility = View.GONE
                            onSubstituteAssigned(substitute)
                        },
                        { throwable ->
                            findViewById<LinearLayout>(R.id.progressContainer).visibility = View.GONE
                            val bffError = throwable as BFFErrorThrowable
                            val body = bffError.getBFFErrorString(resources)
                            FLToast.showToast(this, body, Toast.LENGTH_LONG)
                        }
                )
        )
    }

    /**
     * The event is posted sticky, so a subscriber that registers after this screen finishes still
     * receives it; in the save-absence flow both the event and finish wait for the OK tap.
     */
    private fun onSubstituteAssigned(substitute: Substitute) {
        if (cameFromSaveAbsence) {
            AlertDialog.Builder(this)
                    .setTitle(R.string.absence_saved_substitute_assigned_title)
                    .setMessage(R.string.absence_saved_substitute_assigned_message)
                    .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                        dialogInterface?.dismiss()
                        eventBus.postSticky(SubstituteAssignedToAbsence(substitute, absenceRequest!!))
                        finish()
                    }.create()
                    .show()
        } else {
            eventBus.postSticky(SubstituteAssignedToAbsence(substitute, absenceRequest!!))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as FLApplication).mainComponent.inject(this)
        setContentView(R.layout.activity_absence_create_substitute_search)
        supportActionBar?.apply {
            setTitle(R.string.select_substitute)
            setHomeAsUpIndicator(FLThemeUtils.resolveResourceId(theme, R.attr.simpleCloseIcon))
            setDisplayHomeAsUpEnabled(true)
        }
        if (savedInstanceState != null) {
            absenceRequest = savedInstanceState.getSerializable(ABSENCE_REQUEST_KEY) as AbsenceRequestBFF
        }
        if (absenceRequest == null) {
            absenceRequest = intent.getSerializableExtra(ABSENCE_REQUEST_OBJECT) as AbsenceRequestBFF
        }
        cameFromSaveAbsence = intent.getBooleanExtra(EXTRA_CAME_FROM_SAVE_ABSENCE, false)
    }

    /**
     * Reloads the list for the current state on every resume, which is how a filter picked in
     * SubstituteFilterActivity takes effect.
     */
    override fun onResume() {
        super.onResume()
        findViewById<ListView>(R.id.substituteSearchListView).isTextFilterEnabled = true

        removeFocusAndHideKeyboard()

        filterData(state)


        if (!searchWatcherAdded) {
            searchWatcherAdded = true
        // The adapter is created here only if no load has produced one yet; otherwise the typed
        // text is applied to the adapter from the latest load.
        findViewById<EditText>(R.id.substituteSearchTextField).textChangedListener {
            afterTextChanged {
                val substituteFilter = findViewById<EditText>(R.id.substituteSearchTextField).text.toString()
                if (substituteSearchAdapter == null) {
                    substituteSearchAdapter = SubstituteSearchAdapter(mSubstitutes,
                            this@CreateAbsenceSubstituteSearchActivity,
                            FromResourceStringFetcher(resources))
                    findViewById<ListView>(R.id.substituteSearchListView).adapter = substituteSearchAdapter
                }
                substituteSearchAdapter!!.filter.filter(substituteFilter)
            }
        }
        }

        // Enter or Done only hides the keyboard, and returning true consumes every editor action.
        findViewById<EditText>(R.id.substituteSearchTextField).setOnEditorActionListener { v, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                removeFocusAndHideKeyboard()
            }
            true
        }
        // The current filter goes to the filter screen as "listFilter"; its choice comes back in
        // onActivityResult under FILTER_REQUEST.
        findViewById<RelativeLayout>(R.id.filterContainer).setOnClickListener {
            val filterIntent = Intent(this@CreateAbsenceSubstituteSearchActivity, SubstituteFilterActivity::class.java)
                    .putExtra("listFilter", state)
            startActivityForResult(filterIntent, FILTER_REQUEST)
        }
    }

    /**
     * Only QUALIFIED asks the service for qualified substitutes. The state parameter captured here
     * is compared with the field when the response arrives: if the user switched from QUALIFIED to
     * ALL before the QUALIFIED response came back, that response and its error are ignored, so an
     * old list never replaces the newer one.
     */
    private fun getSubstitutes(state: SubFilterEnum) {
        findViewById<LinearLayout>(R.id.progressContainer).visibility = View.VISIBLE
        val substitutes: MutableList<Substitute> = ArrayList()
        val qualified = (state == SubFilterEnum.QUALIFIED)
        disposable.add(
                absenceService
                    .getSubstitutes(absenceRequest!!.id.toString(), qualified)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        if (state != this@CreateAbsenceSubstituteSearchActivity.state) return@Consumer
                        substitutes.addAll(it)
                        updateUI(substitutes)
                    }, Consumer {
                        if (state != this@CreateAbsenceSubstituteSearchActivity.state) return@Consumer
                        findViewById<LinearLayout>(R.id.progressContainer).visibility = View.GONE
                        findViewById<TextView>(R.id.noSubAvailable).visibility = View.VISIBLE
                        // Falls back to toString when the throwable has no localized message.
                        FLToast.showToast(this, it.localizedMessage ?: it.toString(), Toast.LENGTH_LONG)
                    })
        )
    }

    /**
     * Hides the progress overlay, shows the empty label when nothing came back, then rebuilds the
     * adapter and posts FinishedLoadingPage.
     */
    private fun updateUI(substituteList: List<Substitute>) {
        findViewById<LinearLayout>(R.id.progressContainer).visibility = View.GONE
        if (substituteList.isEmpty()) {
            findViewById<TextView>(R.id.noSubAvailable).visibility = View.VISIBLE
        }
        mSubstitutes = substituteList
        // A fresh adapter is built on each load, and any text already typed is applied to the
        // new list.
        substituteSearchAdapter = SubstituteSearchAdapter(mSubstitutes, this@CreateAbsenceSubstituteSearchActivity, FromResourceStringFetcher(resources))
        findViewById<ListView>(R.id.substituteSearchListView).adapter = substituteSearchAdapter
        // Without this the search text already in the field would be ignored by the new list until
        // the user typed again.
        substituteSearchAdapter!!.filter.filter(findViewById<EditText>(R.id.substituteSearchTextField).text.toString())


        // Posted as a plain event, not sticky, only after a successful load.
        eventBus.post(FinishedLoadingPage())

    }

    /**
     * Sets the filter label to match the requested filter before starting the load.
     */
    private fun filterData(subFilterEnum: SubFilterEnum) {
        if (subFilterEnum == SubFilterEnum.ALL) {
            findViewById<TextView>(R.id.filterStatus).setText(R.string.all_substitiutes)
        } else {
            findViewById<TextView>(R.id.filterStatus).setText(R.string.qualified_and_available)
        }
        getSubstitutes(subFilterEnum)
        // Runs right after the request is started; results are posted to the main thread later, so
        // hiding the label here does not cancel an empty-list label set by the callbacks.
        findViewById<TextView>(R.id.noSubAvailable).visibility = View.GONE
    }

    private fun removeFocusAndHideKeyboard() {
        FLViewUtils.dismissKeyBoard(this@CreateAbsenceSubstituteSearchActivity)
        findViewById<EditText>(R.id.substituteSearchTextField).clearFocus()
    }

    /**
     * Offers the substitute's email and phone, each only when non-empty; if both are missing the
     * dialog has no entries.
     */
    fun showContactDialog(substitute: Substitute) {
        val substituteEmail = substitute.email
        val substitutePhone = substitute.phone
        val itemList: MutableList<String> = ArrayList()
        if (substituteEmail != null && substituteEmail.isNotEmpty()) {
            itemList.add(substituteEmail)
        }
        if (substitutePhone != null && substitutePhone.isNotEmpty()) {
            itemList.add(substitutePhone)
        }
        val items = itemList.toTypedArray<String>()
        val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.choose_substitute_contact_method)
                .setItems(items) { dialog, which ->
                    var callIntent: Intent
                    // An entry containing "@" is treated as the email, anything else as the phone
                    // number.
                    if (items[which].contains("@")) {
                        callIntent = Intent(Intent.ACTION_SEND)
                        callIntent.type = "text/plain"
                        callIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(items[which]))
                    } else {
                        // The number is formatted for the device locale's country before being put
                        // into the tel: URI for the dialer.
                        val formattedNumber = PhoneNumberUtils.formatNumber(items[which], Locale.getDefault().country)
                        callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$formattedNumber"))
                    }
                    val packageManager = packageManager
                    if (packageManager != null) {
                        // The intent is started only when at least one activity can handle it;
                        // otherwise the tap does nothing.
                        val list = packageManager.queryIntentActivities(callIntent, 0)
                        val isIntentSafe = list.size > 0
                        if (isIntentSafe) {
                            startActivity(callIntent)
                        }
                    }
                }
                .create()
        dialog.show()
    }

    override fun getScreenName(): String {
        return "Create Absence Substitute Search Screen"
    }

    /**
     * Saved so that onCreate or onRestoreInstanceState can restore the request after the activity
     * is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(ABSENCE_REQUEST_KEY, absenceRequest)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        absenceRequest = savedInstanceState.getSerializable(ABSENCE_REQUEST_KEY) as AbsenceRequestBFF
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Only an OK result with data changes state; no reload happens here, because the onResume that
     * follows calls filterData(state).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FILTER_REQUEST -> {
                    if (data != null) {
                        state = data.getSerializableExtra("selectedFilter") as SubFilterEnum
                    }
                }
            }
        }
    }

    /**
     * Every menu item, including the close icon shown as home, goes through the back handling
     * below.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * In the save-absence flow, back first shows a dialog, and tapping OK unlocks the absence; the
     * screen closes only after that call returns.
     */
    override fun onBackPressed() {
        if (cameFromSaveAbsence) {
            AlertDialog.Builder(this)
                    .setTitle(R.string.absence_saved_substitute_not_assigned_title)
                    .setMessage(R.string.absence_saved_substitute_not_assigned_message)
                    .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                        dialogInterface?.dismiss()
                        unlockAbsence()
                    }.create()
                    .show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Both the success and the failure handler call the superclass back handling directly, so the
     * dialog in onBackPressed is not shown again; failures are logged and shown in a toast first.
     */
    private fun unlockAbsence() {
        val absenceId = absenceRequest?.id
        if (absenceId != null) {
            val obs = absenceService.unlockAbsenceRequest(absenceId)
            disposable.add(
                obs.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        super.onBackPressed()
                    }, Consumer {
                        crashReportingService.logFullException(it)
                        FLToast.showToast(this, it.localizedMessage, Toast.LENGTH_LONG)
                        super.onBackPressed()
                    })
            )
        }

    }

    companion object {
        const val ABSENCE_REQUEST_KEY = "absenceRequestKey"
        const val ABSENCE_REQUEST_OBJECT = "AbsenceRequest"
        const val EXTRA_CAME_FROM_SAVE_ABSENCE = "cameFromSaveAbsence"
        /**
         * Request code that marks results coming back from SubstituteFilterActivity.
         */
        const val FILTER_REQUEST = 3154
    }
}
