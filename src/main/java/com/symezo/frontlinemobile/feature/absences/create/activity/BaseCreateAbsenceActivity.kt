/*
 * Provides the shared screen shell for each step of the absence-creation flow. onCreate injects
 * dependencies, inflates a common layout, swaps the subclass's step layout into a view stub and
 * configures the progress footer from intent extras. Only then does it call initializeViews, so
 * subclasses can rely on footer and customContentRoot being set. Confirming the close menu, or
 * receiving a child result of CASCADE_CANCEL, finishes activities one after another; each forwards
 * the same result to its caller until reaching the activity whose simple class name matches the
 * pop-to extra. Back and up navigation both notify the flow manager before the default back
 * handling runs.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.symezo.common.service.DateService
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.BaseCreateAbsenceActivity.EXTRAS.Companion.PERCENT_COMPLETE
import com.symezo.frontlinemobile.feature.absences.create.activity.BaseCreateAbsenceActivity.EXTRAS.Companion.SUBTITLE
import com.symezo.frontlinemobile.feature.absences.create.activity.BaseCreateAbsenceActivity.EXTRAS.Companion.TITLE
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceConstants.CASCADE_CANCEL
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceConstants.POP_TO_CLASS_WITH_NAME
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceConstants.REQUEST_CODE
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceProgressFooter
import javax.inject.Inject
import kotlin.Pair

/**
 * Base class for activities that are part of the create absence flow.
 *
 * Note: Implementing classes must have a method called "initializeViews", which will be called
 * once the step layout has been inflated into the view stub. Set up references to views there.
 */
abstract class BaseCreateAbsenceActivity : BaseActivity() {

    /**
     * Keys that setupFooter reads from the launching intent's extras to prefill the footer title,
     * formatted subtitle and progress.
     */
    interface EXTRAS {
        companion object {
            const val TITLE = "title"
            const val SUBTITLE = "subtitle"
            const val PERCENT_COMPLETE = "percentComplete"
        }
    }

    @Inject
    lateinit var createAbsenceFlowManager: CreateAbsenceFlowManager

    @Inject
    lateinit var dateService: DateService

    protected lateinit var footer: CreateAbsenceProgressFooter
    protected lateinit var customContentRoot: ViewGroup

    private lateinit var rootView: View

    /**
     * This is read during onCreate before initializeViews, so its value cannot depend on anything
     * that initializeViews sets up.
     */
    @get:LayoutRes
    protected abstract val stepLayoutResource: Int

    @get:StringRes
    protected abstract val stepTitleResource: Int

    /**
     * Defaults to the visible step title; override it when the screen reader should announce
     * different text.
     */
    @get:StringRes
    protected open val accessibilityContentDescriptionTitleResource: Int
        get() = stepTitleResource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val app = application as FLApplication
        // Injection has to come before the flow manager is read for the action bar title below, or
        // the lateinit property would throw.
        app.mainComponent.inject(this)

        setContentView(R.layout.activity_create_absence_base)

        supportActionBar?.let {
            with(it) {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)

                if (createAbsenceFlowManager.editingAbsence) {
                    setTitle(R.string.edit_absence)
                } else {
                    setTitle(R.string.create_absence)
                }
            }
        }

        rootView = findViewById(R.id.create_absence_root_view)

        findViewById<TextView>(R.id.create_absence_step_title)?.let {
            it.setText(stepTitleResource)
            it.contentDescription = getString(accessibilityContentDescriptionTitleResource)
        }

        // Inflation happens before the content root lookup and before initializeViews, so views
        // from the step layout can be found there.
        findViewById<ViewStub>(R.id.create_absence_view_stub)?.let {
            it.layoutResource = stepLayoutResource
            it.inflate()
        }

        customContentRoot = findViewById(R.id.create_absence_content)

        setupFooter()

        initializeViews()
    }

    /**
     * Initialize the views, as well as anything else that needs to happen in
     * [Activity.onCreate].
     */
    protected abstract fun initializeViews()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close_only, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.close -> {
                // display an alert asking if they really want to quit
                val dialog = AlertDialog.Builder(this)
                    .setTitle(R.string.cancel_create_absence_dialog_title)
                    .setMessage(R.string.cancel_create_absence_dialog_message)
                    .setPositiveButton(R.string.yes) { d, _ ->
                        d.dismiss()

                        // return them to their previous screen if so
                        dismissKeyboardAndRun {
                            // Finishing with CASCADE_CANCEL and no data means any parent step that
                            // started this one with REQUEST_CODE also finishes, since there is no
                            // pop-to name to stop the cascade.
                            this@BaseCreateAbsenceActivity.setResult(CASCADE_CANCEL)
                            this@BaseCreateAbsenceActivity.finish()
                        }
                    }
                    .setNegativeButton(R.string.no) { d, _ -> d.dismiss() }
                    .create()

                dialog.show()
                true
            }

            // Handle the up button the same way as the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // The flow manager is told first; the platform then pops this activity.
        createAbsenceFlowManager.onBackPressed()
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE && resultCode == CASCADE_CANCEL) {
            val popToClassWithName: String? = data?.extras?.getString(POP_TO_CLASS_WITH_NAME)
            // A missing name, or a name other than this class's simple name, lets the cancel
            // continue past this step, and the data is forwarded so ancestors see the same target.
            // If the extra equals this class's simple name, this activity stays open and the
            // cascade stops here.
            if (popToClassWithName == null || popToClassWithName != this.javaClass.simpleName) {
                createAbsenceFlowManager.activityPopped(this)
                setResult(CASCADE_CANCEL, data)
                finish()
            }
        }
        // The superclass is called whether or not this step finished.
        super.onActivityResult(requestCode, resultCode, data)
    }

    protected fun setFooterTitleAndSubtitle(pair: Pair<String, String>) {
        footer.setTitle(pair.first)
        setFooterSubtitle(pair.second)
    }

    private fun setFooterSubtitle(text: String) {
        // The localized format receives the text at its placeholder and is then parsed as HTML, so
        // markup in the resource styles the subtitle. The plain text, without that markup, becomes
        // the next button's accessibility description.
        val format = String.format(getString(R.string.create_absence_footer_subtitle_format), text)
        // On API 24 and above, FROM_HTML_MODE_LEGACY is passed explicitly; older versions use the
        // single-argument form.
        val subtitle: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(format, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(format)
        }

        footer.setNextButtonAccessibilityContentDescription(text)
        footer.setSubtitle(subtitle)
    }

    private fun setupFooter() {
        footer = findViewById(R.id.create_absence_progress_footer)

        // Each extra is optional, and a missing title or subtitle leaves the footer as the layout
        // defines it. Progress is set only when its key exists, because getFloat would otherwise
        // return 0.
        if (intent != null && intent.extras != null) {
            intent.extras?.let {
                it.getString(TITLE)?.let { footer.setTitle(it) }
                it.getString(SUBTITLE)?.let { setFooterSubtitle(it) }
                if (it.containsKey(PERCENT_COMPLETE)) {
                    footer.setProgress(it.getFloat(PERCENT_COMPLETE))
                }
            }
        }

        footer.setBackwardButtonListener {
            onBackPressed()
        }
    }

    /**
     * Hides the soft keyboard from the focused view, falling back to rootView when nothing has
     * focus. If the input manager is active, the runnable is posted on that view with a 200 ms
     * delay. If the input manager is missing or inactive, the runnable runs at once. When there is
     * no window, nothing runs at all.
     */
    protected fun dismissKeyboardAndRun(runnable: Runnable?) {
        if (window != null) {
            val focusedView = window.currentFocus ?: rootView

            val inputManager =
                applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

            if (inputManager != null && inputManager.isActive) {
                inputManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
                runnable?.let { focusedView.postDelayed(it, 200) }
            } else {
                runnable?.run()
            }
        }
    }
}
