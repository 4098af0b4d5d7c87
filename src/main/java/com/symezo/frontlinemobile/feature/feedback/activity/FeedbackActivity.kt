/*
 * Runs a feedback form with a category spinner and title, message and e-mail fields, and shows a
 * Save menu item only once the form is complete. Text watchers and the spinner's dialog callback
 * set the activity's filled flags, then call updateSaveVisibility. Save checks any typed e-mail,
 * hides the keyboard, shows progress and requests a token. FeedbackSubmitCallback then sends the
 * form and either calls showFeedbackSent or, after a failure, hides the progress and re-applies
 * updateSaveVisibility.
 */
package com.symezo.frontlinemobile.feature.feedback.activity

import themes.resolveThemeValue
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.EditorActionListener
import com.symezo.frontlinemobile.service.FeedbackService
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import com.symezo.frontlinemobile.view.FLSimpleSpinner
import app.dialog.DismissClickListener
import app.feedback.FeedbackSentFragment
import app.diagnostics5.SdkHelper
import app.modal.DialogClickListener
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Provides a screen for users to provide feedback on the app.
 */
class FeedbackActivity : BaseActivity() {

    override fun getScreenName() = getString(R.string.feedback_activity_tracking_screen_name)

    lateinit var feedbackSpinner: FLSimpleSpinner
    lateinit var feedbackTitle: EditText
    lateinit var feedbackMessage: EditText
    lateinit var progressContainer: LinearLayout
    lateinit var feedbackEmail: EditText
    /**
     * Stays null until onCreateOptionsMenu inflates the menu, so visibility updates before that
     * change nothing.
     */
    var saveItem: MenuItem? = null
    lateinit var feedbackCategories: ArrayList<String>
    /**
     * Set by TitleTextWatcher and MessageTextWatcher whenever the text changes, and read only
     * through updateSaveVisibility.
     */
    var titleFilled = false
    var messageFilled = false
    @Inject
    lateinit var feedbackService: FeedbackService

    companion object {
        const val BASE_INDEX = 0
    }

    /**
     * Save shows only when all three checks pass. For example, a title "Crash" with an empty
     * message leaves messageFilled false, so Save stays hidden.
     */
    fun updateSaveVisibility() {
        if (saveItem != null) {
            // A selected index of -1 or lower counts as no category picked.
            saveItem!!.isVisible = titleFilled && messageFilled && feedbackSpinner.selectedIndex > -1
        }
    }

    /**
     * A category was picked in the spinner's dialog, which may complete the form.
     */
    fun onDialogConfirmed() {
        updateSaveVisibility()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Services are injected before the layout and listeners are set up, since the listeners
        // read them.
        (application as FLApplication).mainComponent.inject(this)
        setContentView(R.layout.activity_feedback)
        feedbackSpinner = findViewById(R.id.feedback_spinner)
        feedbackTitle = findViewById(R.id.feedback_title)
        feedbackMessage = findViewById(R.id.feedback_message)
        progressContainer = findViewById(R.id.feedback_main_progress_container)
        feedbackEmail = findViewById(R.id.feedbackEmail)
        supportActionBar?.setTitle(R.string.feedback)
        supportActionBar?.setHomeAsUpIndicator(resolveThemeValue(theme, R.attr.simpleCloseIcon, true).resourceId)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The order here is the spinner's item order, and the spinner's selection goes to
        // sendFeedback on submit.
        feedbackCategories = ArrayList()
        feedbackCategories.add(resources.getString(R.string.feature_request))
        feedbackCategories.add(resources.getString(R.string.general_question))
        feedbackCategories.add(resources.getString(R.string.bug_or_issue))
        feedbackCategories.add(resources.getString(R.string.praise))
        feedbackCategories.add(resources.getString(R.string.other))
        feedbackSpinner.setItemsAndOnSelectedListener(feedbackCategories, DialogClickListener(this, 4))
        // The e-mail field starts with the account e-mail and can be edited; if it is cleared, the
        // submit callback falls back to the account e-mail.
        feedbackEmail.setText(userProductsService.email)
        // The title field uses index 0 and the e-mail field uses index 1, so
        // FeedbackEditorActionListener knows which field to clear.
        feedbackTitle.setOnEditorActionListener(FeedbackEditorActionListener(this, 0))
        feedbackMessage.setOnEditorActionListener(EditorActionListener(this, 2))
        feedbackEmail.setOnEditorActionListener(FeedbackEditorActionListener(this, 1))
        feedbackTitle.addTextChangedListener(TitleTextWatcher(this))
        feedbackMessage.addTextChangedListener(MessageTextWatcher(this))
    }

    /**
     * Replaces the form with the thanks screen once the feedback was sent.
     */
    fun showFeedbackSent() {
        progressContainer.visibility = View.GONE
        // Uses a safe call because the menu may not have been inflated yet.
        saveItem?.isVisible = false
        // Putting the fragment in the root content view covers the whole form.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, FeedbackSentFragment())
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_save_only, menu)
        saveItem = menu.findItem(R.id.save)
        // Applies the flags that may have been set before the menu existed.
        updateSaveVisibility()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackButtonPressed()

            R.id.save -> {
                val email = feedbackEmail.text.toString()
                if (email.isNotEmpty() && !Pattern.compile("^(?=.{1,64}@)[A-Za-z0-9_-]+(\\.[A-Za-z0-9_-]+)*@[^-][A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$").matcher(email).matches()) {
                    AlertDialog.Builder(this)
                            .setTitle(getString(R.string.error))
                            .setMessage(getString(R.string.invalid_email))
                            .setNegativeButton(getString(R.string.dismiss), DismissClickListener(12))
                            .create()
                            .show()
                    // Returns early, so nothing is sent and the form stays editable.
                    return false
                }
                // Hides Save while the request is in flight so it can't be submitted twice. The
                // submit callback's failure path shows it again.
                saveItem?.isVisible = false
                val inputMethodManager: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(feedbackMessage.windowToken, 0)
                inputMethodManager.hideSoftInputFromWindow(feedbackTitle.windowToken, 0)
                progressContainer.visibility = View.VISIBLE
                // The value passed as sessionId comes from SdkHelper.getFormattedFullName, using
                // the user's products service and string resources.
                val sessionId = SdkHelper.getFormattedFullName(userProductsService, FromResourceStringFetcher(resources))
                mTokenManager.requestAccessToken(FeedbackSubmitCallback(this, sessionId))
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
