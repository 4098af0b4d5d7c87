package com.symezo.frontlinemobile.feature.absences.create.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import app.analytics.DateTimeUtils
import com.symezo.common.service.DateService
import app.dialog.DismissClickListener
import app.modal.DialogClickListener
import app.activity.contract.PassthroughIntentContract
import app.ui.clicks.ClickDispatcher
import absence.create.flow.AbsenceRequestService
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceProgressFooter

/**
 * This is the base Activity for create absence.  It contains a ViewStub, which will
 * show the views for each screen in the flow, and handles the back button clicks
 * along with the cancel button.
 */
abstract class CreateAbsenceBaseActivity : BaseActivity() {
    /** Holds a reference to the AbsenceFlowManager.  */
    lateinit var createAbsenceFlowManager: AbsenceRequestService

    /** Injected from the application component.  */
    lateinit var absenceDraftNavigator: DateTimeUtils

    /** The app's date source, read by the steps and their loaders.  */
    val dateService: DateService = DateService.getInstance()

    /** Holds reference to the root view of the screen.  */
    lateinit var rootView: View

    /** Holds a reference to the view group that contains all of the content views.  */
    lateinit var contentContainer: ViewGroup

    /** Holds a reference to the footer view.  */
    lateinit var footer: CreateAbsenceProgressFooter

    /** Launcher for activities started for a result.  */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(PassthroughIntentContract(), CascadeCancelResultCallback(this))

    /**
     * Returns the layout resource id to represent the screen.  This is the layout
     * that is inflated into the ViewStub.
     */
    @LayoutRes
    abstract fun getLayoutResId(): Int

    /**
     * Called when the subclass should bind/reference any views that will be used
     * later.
     */
    abstract fun bindViews()

    /**
     * Called when the subclass should set up content.
     */
    abstract fun setUpContent()

    /**
     * Returns the title resource ID, which will appear in the divider bar.
     */
    @StringRes
    abstract fun getTitleResId(): Int

    /**
     * Returns the string resource ID for the content description for the Step Title.
     * Defaults to the Title
     */
    @StringRes
    open fun getContentDescriptionResId(): Int = getTitleResId()

    /**
     * Hides the keyboard in order to perform an action afterwards.
     *
     * @param runOnKeyboardClose can be null to just hide the keyboard.
     */
    fun hideKeyboard(runOnKeyboardClose: Runnable?) {
        // Without a window there is nothing to hide, and runOnKeyboardClose is not run.
        if (window != null) {
            var v = window.currentFocus
            // With nothing focused, the root view still supplies a window token. It is set in
            // onCreate, so this must not run before then.
            if (v == null) {
                v = rootView
            }
            val imm = applicationContext.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager?
            if (imm != null && imm.isActive) {
                imm.hideSoftInputFromWindow(v!!.windowToken, 0)

                if (runOnKeyboardClose != null) {
                    // Runs 200 ms after the hide request, on the focused view or the root view.
                    v.postDelayed(runOnKeyboardClose, 200)
                }
            } else {
                runOnKeyboardClose?.run()
            }
        }
    }

    /** Sets the footer's subtitle, formatted in progress copy.  */
    fun setFooterSubtitle(text: String) {
        // The format string is parsed as HTML in legacy mode (flags 0). The accessibility
        // description gets the plain text, not the markup.
        val markup = HtmlCompat.fromHtml(String.format(
            getString(R.string.create_absence_footer_subtitle_format), text), 0)

        footer.setNextButtonAccessibilityContentDescription(text)
        footer.setSubtitle(markup)
    }

    /**
     * Set both the footer's Title and Subtitle.
     *
     * @param titleSubtitle The Title is `first` the Subtitle is `second`
     */
    fun setFooterTitleAndSubtitle(titleSubtitle: Pair<String?, String?>?) {
        // Both the pair and its second value must be non-null, or this throws
        // NullPointerException. The title may be null.
        footer.setTitle(titleSubtitle!!.first)
        setFooterSubtitle(titleSubtitle.second!!)
    }

    final override fun onBackButtonPressed() {
        // The step count is lowered before leaving so it matches the screen returned to. Final so
        // no screen can skip it.
        this.createAbsenceFlowManager.currentStep--
        super.onBackButtonPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get references to all of the services from the component.
        (application as FLApplication).mainComponent.run {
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
            this@CreateAbsenceBaseActivity.networkStateProvider = networkMonitorProvider.get()

            createAbsenceFlowManager =
                createAbsenceFlowManagerProvider.get()
            absenceDraftNavigator =
                dateTimeUtilsProvider.get()
        }

        // Must come before any findViewById call below.
        setContentView(R.layout.activity_create_absence_base)

        // Set up the title for the screen.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)

            // Depending on whether request exists, show appropriate Title.
            val title = if (createAbsenceFlowManager.absenceRequest != null) {
                R.string.edit_absence
            } else {
                R.string.create_absence
            }
            setTitle(title)
        }

        // keep a reference to the root view, used when hiding the keyboard
        rootView = findViewById(R.id.create_absence_root_view)

        // check for title and set it
        val stepTitleTextView = findViewById<TextView>(R.id.create_absence_step_title)
        // The step title view may be absent from the layout, so both calls are null-guarded.
        stepTitleTextView?.setText(getTitleResId())
        stepTitleTextView?.contentDescription = getString(getContentDescriptionResId())

        val viewStub = findViewById<ViewStub>(R.id.create_absence_view_stub)
        // The subclass layout is inflated here, before bindViews, so subclass views exist when
        // they are looked up.
        viewStub.apply {
            // Set the layout resource for the ViewStub to contain this screens content.
            layoutResource = getLayoutResId()
            // Expand the ViewStub for display.
            inflate()
        }

        // get the content container from the View Stub
        contentContainer = findViewById(viewStub.inflatedId)
        // The footer must be found before the extras below set its title, subtitle and progress.
        footer = findViewById(R.id.create_absence_progress_footer)

        // Extract extras if they exist and set the footer title and subtitle.
        intent?.apply {
            // Reads the optional extras "title", "subtitle" and "percentComplete". Progress is set
            // only when the key exists, because getFloat would otherwise return 0.0 and reset it.
            extras?.apply {
                getString("title")?.let { footer.setTitle(it) }
                getString("subtitle")?.let {
                    setFooterSubtitle(it)
                }
                if (containsKey("percentComplete")) {
                    footer.setProgress(this.getFloat(
                        "percentComplete"))
                }
            }
        }

        // hook up the back button
        footer.setBackwardButtonListener(
            ClickDispatcher(this, 7)
        )

        // allow subclasses to configure
        bindViews()
        // bindViews runs first because setUpContent uses the views it binds, e.g. the reason grid.
        setUpContent()
    }

    /**
     * Every screen in the flow shows only the close item.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close_only, menu)
        return super.onCreateOptionsMenu(menu)
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Close asks for confirmation first. "No" only dismisses the dialog.
        return if (item.itemId == R.id.close) {
            // open a dialog to verify cancellation
            AlertDialog.Builder(this).apply {
                    setTitle(R.string.cancel_create_absence_dialog_title)
                    setMessage(R.string.cancel_create_absence_dialog_message)
                    setPositiveButton(R.string.yes, DialogClickListener(this@CreateAbsenceBaseActivity, 3))
                    setNegativeButton(R.string.no, DismissClickListener(1))
            }.create().show()
            true
        // the Up button in the top-left behaves like Back
        } else if (item.itemId == android.R.id.home) {
            // Up goes through onBackButtonPressed so the step count is lowered as well.
            onBackButtonPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
