/*
 * Drives a screen for submitting a new feature request with title, description, name and email
 * fields. bindViews looks up the views, colors them, attaches focus and text listeners, disables
 * the submit button and installs a NewFeaturePresenter, while the form getters below validate
 * input and flag bad fields through setFieldError. The submit action reads the title, then the
 * email, stores name and email in UserSettings, shows progress and hands a FeatureRequest to a
 * background task. showProgress, dismissProgress and closeAndShowThanks each cast the host
 * activity to FeaturesRequestActivity, so they require that host.
 */
package app.dialogs

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.background.ProgressDialogController
import app.welsaria.AppHelpers
import app.welsaria.InstabugUtils
import app.welsaria.ThemeColorResolver
import app.color.ColorCompat
import app.core.AppContextHolder
import app.device.DeviceInfo
import app.diagnostics.SessionUtils
import app.dispatch.TaskDispatchRunnable
import app.executor.BackgroundExecutor
import app.featurerequest.FeatureRequest
import app.featurerequest.FeatureRequestSender
import app.featurerequest.FeatureRequestSettings
import app.featurerequest.main.FeaturesMainFragment
import app.featurerequest.mine.MyFeaturesFragment
import app.featurerequest.popular.PopularFeaturesFragment
import app.fragments.ActionItem
import app.fragments.BaseFragment
import app.screenshot.FeatureFlags
import app.diagnostics5.SdkHelper
import app.textinput.TextInputHelper
import app.ui.ShowFormRunnable
import app.user.UserSettings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.instabug.featuresrequest.R
import com.instabug.featuresrequest.ui.FeaturesRequestActivity
import com.instabug.featuresrequest.ui.custom.ThanksActivity
import com.instabug.library.ui.custom.b_2

open class NewFeatureFragment : BaseFragment(),
    FeatureRequestForm {

    /**
     * Every view field stays null until bindViews runs, so each accessor below checks for null
     * before touching it.
     */
    var formContainer: RelativeLayout? = null
    
    /**
     * Each field has a TextInputLayout for its label and error, an edit text for its value, and a
     * separate underline view that setFieldError recolors.
     */
    var titleLayout: TextInputLayout? = null
    var descriptionLayout: TextInputLayout? = null
    var nameLayout: TextInputLayout? = null
    var emailLayout: TextInputLayout? = null

    var titleInput: TextInputEditText? = null
    var descriptionInput: TextInputEditText? = null
    var nameInput: TextInputEditText? = null
    var emailInput: TextInputEditText? = null

    var titleUnderline: View? = null
    var descriptionUnderline: View? = null
    var nameUnderline: View? = null
    var emailUnderline: View? = null
    /**
     * Found among the toolbar actions by its label string in bindViews; while it is null,
     * setPositiveButtonEnabled has nothing to change.
     */
    var positiveButton: TextView? = null
    var bottomHint: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.ib_fr_new_feature_fragment
    }

    override fun getToolbarTitle(): String {
        return getLocalizedString(R.string.feature_requests_new_appbar_title)
    }

    override fun createCloseAction(): ActionItem? {
        return ActionItem(
            R.drawable.ibg_core_ic_close,
            R.string.close,
            object : ActionItem.Listener {
                override fun onActionClicked() {
                    val title = titleInput
                    // True only when all four inputs are bound and at least one holds text;
                    // whitespace counts, so a title of a single space still takes this branch.
                    if (title != null && descriptionInput != null && nameInput != null &&
                        emailInput != null &&
                        (title.text != null && titleInput!!.text.toString().isNotEmpty()
                            || descriptionInput!!.text != null && descriptionInput!!.text.toString().isNotEmpty()
                            || nameInput!!.text != null && nameInput!!.text.toString().isNotEmpty()
                            || emailInput!!.text != null && emailInput!!.text.toString().isNotEmpty())
                    ) {

                        activity?.let {
                            val dialog = b_2(it)
                            dialog.c = getLocalizedString(R.string.feature_request_close_dialog_message)
                            val yes = getLocalizedString(R.string.instabug_alert_dialog_yes)
                            val yesListener = ActionClickListener(it, 0)
                            dialog.d = yes
                            dialog.f_3 = yesListener
                            val no = getLocalizedString(R.string.instabug_alert_dialog_no)
                            val noListener = DismissClickListener(0)
                            dialog.e = no
                            dialog.g = noListener
                            dialog.a()
                        }
                    } else {
                        // With nothing typed, or with any input unbound, the back press closes the
                        // screen directly without the step above.
                        if (activity != null) {
                            activity!!
                                .onBackPressed()
                        }
                    }
                }
            },
            1
        )
    }

    /**
     * Clicks do nothing while presenter is null; bindViews installs a NewFeaturePresenter as its
     * last step.
     */
    override fun addPositiveAction() {
         actionItems.add(
            ActionItem(
                R.drawable.ibg_fr_shape_add_feat_button,
                R.string.feature_requests_new_positive_button,
                object : ActionItem.Listener {
                    override fun onActionClicked() {
                        presenter?.let {
                            val newFeaturePresenter = it as NewFeaturePresenter
                            val form = newFeaturePresenter.form
                            // The title is read before the email, so a missing title stops the
                            // send before the email is checked.
                            if (form != null && form.title != null) {
                                FeatureRequestSettings.load()
                                FeatureRequestSettings.load()
                                // A null validatedEmail ends the click here, before any user
                                // settings are written or progress is shown.
                                if (newFeaturePresenter.form!!.validatedEmail != null && newFeaturePresenter.form != null) {
                                    FeatureRequestSettings.load()
                                    // Name and email are saved to UserSettings first and read back
                                    // below, so the request carries the stored values.
                                    UserSettings.setUserEmail(newFeaturePresenter.form!!.email)
                                    UserSettings.setUserName(newFeaturePresenter.form!!.name)
                                    // Progress appears before the request is built, so it is
                                    // already visible when the background task starts.
                                    newFeaturePresenter.form!!.showProgress()
                                    FeatureRequestSettings.load()
                                    val userName = UserSettings.getUserName()
                                    FeatureRequestSettings.load()
                                    val userEmail = UserSettings.getUserEmail()
                                    val deviceId = DeviceInfo.getIdentifier()
                                    // The request is built from the stored name and email plus the
                                    // device identifier; title and description are set after
                                    // construction.
                                    val request = FeatureRequest(userName, userEmail, deviceId)
                                    // A null title at this point falls back to an empty string.
                                    request.title = if (newFeaturePresenter.form!!.title != null) newFeaturePresenter.form!!.title else ""
                                    request.description = newFeaturePresenter.form!!.description
                                    // Without an application context nothing is dispatched.
                                    if (AppContextHolder.getContext() != null) {
                                        // lazily create the shared sender
                                        if (FeatureRequestSender.instance == null) {
                                            // Double-checked locking on the class object: the
                                            // second null check inside the lock stops two threads
                                            // that both passed the outer check from each creating
                                            // a sender.
                                            synchronized(FeatureRequestSender::class.java) {
                                                if (FeatureRequestSender.instance == null) {
                                                    FeatureRequestSender.instance = FeatureRequestSender()
                                                }
                                            }
                                        }
                                        val sender = FeatureRequestSender.instance
                                        val callback = SendFeatureCallback(newFeaturePresenter, request)
                                        InstabugUtils.log("IBG-FR", "Sending new feature")
                                        // The send runs off the main thread through
                                        // BackgroundExecutor; the task is given the sender, the
                                        // request, the callback and code 16.
                                        BackgroundExecutor.execute(TaskDispatchRunnable(sender, request, callback, 16))
                                    }
                                }
                            }
                        }
                    }
                },
                2
            )
        )
    }

    /**
     * Assigns every view field first, then wires listeners, and sets presenter last, so no getter
     * or click handler should be relied on before this runs.
     */
    override fun bindViews(view: View, savedInstanceState: Bundle?) {
        formContainer = view.findViewById<RelativeLayout>(R.id.relativeLayout_new_feature)
        titleLayout = view.findViewById<TextInputLayout>(R.id.input_layout_title)
        // Title and email labels get a trailing asterisk marking them required; description and
        // name keep the labels from the layout.
        titleLayout?.also { it.hint = "${getLocalizedString(R.string.feature_requests_new_title)}*" }
        descriptionLayout = view.findViewById<TextInputLayout>(R.id.input_layout_description)
        nameLayout = view.findViewById<TextInputLayout>(R.id.name_text_input_layout)
        emailLayout = view.findViewById<TextInputLayout>(R.id.email_text_input_layout)
        emailLayout?.also { it.hint = "${getLocalizedString(R.string.ib_email_label)}*" }


        titleInput = view.findViewById<TextInputEditText>(R.id.input_title)
        descriptionInput = view.findViewById<TextInputEditText>(R.id.input_description)
        nameInput = view.findViewById<TextInputEditText>(R.id.input_name)
        emailInput = view.findViewById<TextInputEditText>(R.id.input_email)
        titleUnderline = view.findViewById<View>(R.id.title_underline)
        descriptionUnderline = view.findViewById<View>(R.id.description_underline)
        nameUnderline = view.findViewById<View>(R.id.name_underline)
        emailUnderline = view.findViewById<View>(R.id.email_underline)
        bottomHint = view.findViewById<TextView>(R.id.txtBottomHint)

        // All four layouts start in the session's primary color, the same color setFieldError
        // restores when an error clears.
        TextInputHelper.applyColor(titleLayout, SessionUtils.getDefaultInstance().primaryColor)
        TextInputHelper.applyColor(descriptionLayout, SessionUtils.getDefaultInstance().primaryColor)
        TextInputHelper.applyColor(nameLayout, SessionUtils.getDefaultInstance().primaryColor)
        TextInputHelper.applyColor(emailLayout, SessionUtils.getDefaultInstance().primaryColor)

        // Created here but assigned to presenter only at the end, after its form has had the email
        // hint set.
        val newFeaturePresenter = NewFeaturePresenter(this)
        val title = titleInput
        val email = emailInput

        // listeners
        title?.also { input ->
            input.onFocusChangeListener = InputFocusListener(this, 0)
            // Title and email share InputFocusListener, told apart by codes 0 and 1, and each text
            // watcher is given both the title and the email input.
            input.addTextChangedListener(TitleTextWatcher(this, input, email))
        }

        // Description and name get their own focus listeners and no text watcher.
        descriptionInput?.also { it.onFocusChangeListener = UnderlineFocusListener(this, 0) }

        nameInput?.also { it.onFocusChangeListener = NameFocusListener(this) }

        email?.also { input ->
            input.onFocusChangeListener = InputFocusListener(this, 1)
            input.addTextChangedListener(EmailTextWatcher(this, title, input))
        }

        // Only on a fresh start, not on restore from saved state, the form is shown by a runnable
        // posted to the root view, so it runs on a later turn of the main thread's message queue
        // rather than inside bindViews.
        if (savedInstanceState == null) {
            val root = rootView
            if (root != null) {
                root.post(ShowFormRunnable(this, 7))
            }
        }

        // Submit starts disabled; the cast throws if the found action view exists but is not a
        // TextView.
        positiveButton = findActionButton(R.string.feature_requests_new_positive_button) as TextView?
        setPositiveButtonEnabled(false)
        // Runs only when the new presenter's form is non-null; the email hint is then set with
        // isRequired true.
        newFeaturePresenter.form?.let {
            SdkHelper.ensureInstance()
            FeatureRequestSettings.load()
            it.setEmailHint(true)
        }
        presenter = newFeaturePresenter
    }

    /**
     * Returns silently when the fragment has no context or either view is null, so callers may
     * pass unbound fields; for example the title getter passes titleLayout, which can be null even
     * when titleUnderline is bound, and then no styling changes.
     */
    fun setFieldError(
        isError: Boolean,
        inputLayout: TextInputLayout?,
        underline: View?,
        error: String?,
    ) {
        if (context == null) return
        if (inputLayout == null) return
        if (underline == null) return
        if (isError) {
            // Error path: the layout and the underline both take the error color, and the message
            // shows under the field.
            inputLayout.isErrorEnabled = true
            inputLayout.error = error
            TextInputHelper.applyColor(inputLayout, ColorCompat.getColor(context!!, R.color.ib_fr_add_comment_error))
            underline.setBackgroundColor(ColorCompat.getColor(context!!, R.color.ib_fr_add_comment_error))
        } else {
            // Clear path: restores the primary color and removes the message, and switches error
            // mode off last.
            TextInputHelper.applyColor(inputLayout, SessionUtils.getDefaultInstance().primaryColor)
            inputLayout.error = null
            // Primary color while the field is focused
            val color =
                if (inputLayout.editText != null && inputLayout.editText!!.isFocused) SessionUtils.getDefaultInstance().primaryColor else ThemeColorResolver.resolve(
                    context!!,
                    R.attr.ib_fr_add_comment_edit_text_underline_color
                )
            // The underline gets the primary color only while its edit text has focus, otherwise
            // the themed underline color, so clearing an error on an unfocused field does not
            // leave it highlighted.
            underline.setBackgroundColor(color)
            inputLayout.isErrorEnabled = false
        }
    }

    /**
     * Enabled gives white text and disabled gives darker gray; a null argument throws when the
     * button exists, and nothing happens when the button is absent.
     */
    fun setPositiveButtonEnabled(isEnabled: Boolean?) {
        if (positiveButton != null) {
            if (isEnabled!!) {
                positiveButton!!.isEnabled = true
                positiveButton!!.setTextColor(resources.getColor(android.R.color.white))
            } else {
                positiveButton!!.isEnabled = false
                positiveButton!!.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
        }
    }

    /**
     * Hides the soft keyboard when the screen stops, provided the fragment is still attached to an
     * activity.
     */
    override fun onStop() {
        super.onStop()
        if (activity != null) {
            AppHelpers.dismissKeyboard(activity!!)
        }
    }

    override fun onClick(v: View) {
    }

    /**
     * Name and email return the raw, untrimmed text, or an empty string when the input is unbound
     * or its text is null; neither one validates.
     */
    override val name: String
        get() {
            return if (nameInput != null && nameInput!!.text != null)
                nameInput!!.text.toString()
            else
                ""
        }

    override val email: String
        get() {
            return if (emailInput != null && emailInput!!.text != null)
                emailInput!!.text.toString()
            else
                ""
        }

    /**
     * Validates on every read and has side effects: a valid address clears the field error, while
     * an invalid one shows the error message and moves focus to the email input. If any of the
     * three email views is unbound, it returns null with no styling change.
     */
    override val validatedEmail: String?
        get() {
            if (emailInput != null && emailLayout != null && emailUnderline != null) {
                if (emailInput!!.text != null && emailInput!!.text.toString().trim().isNotEmpty()
                    && Patterns.EMAIL_ADDRESS.matcher(emailInput!!.text.toString()).matches()
                ) {
                    emailInput!!.error = null
                    setFieldError(false, emailLayout, emailUnderline, null)
                    return emailInput!!.text.toString()
                }
                setFieldError(
                    true, emailLayout, emailUnderline,
                    getLocalizedString(R.string.feature_request_str_add_comment_valid_email)
                )
                emailInput!!.requestFocus()
            }
            return null
        }

    /**
     * Optional field: never validated, and it yields an empty string rather than null.
     */
    override val description: String
        get() {
            if (descriptionInput != null) {
                if (descriptionInput!!.text == null) {
                    return ""
                }
                return descriptionInput!!.text.toString()
            }
            return ""
        }

    /**
     * Reading this also validates: text that trims to empty, such as "   ", shows the required
     * error, takes focus and returns null, and any other text is returned untrimmed. If titleInput
     * or titleUnderline is unbound, it returns null without styling.
     */
    override val title: String?
        get() {
            if (titleInput != null && titleUnderline != null) {
                if (titleInput!!.text != null && titleInput!!.text.toString().trim()
                        .isNotEmpty()
                ) {
                    setFieldError(false, titleLayout, titleUnderline, null)
                    return titleInput!!.text.toString()
                } else {
                    setFieldError(
                        true, titleLayout, titleUnderline,
                        getLocalizedString(R.string.feature_requests_new_err_msg_required)

                    )
                    titleInput!!.requestFocus()
                }
            }
            return null
        }

    /**
     * The label always gets the required asterisk; isRequired is not consulted.
     */
    override fun setEmailHint(isRequired: Boolean) {
        if (emailLayout != null) {
            emailLayout!!.hint = "${getLocalizedString(R.string.ib_email_label)}*"
        }
    }

    /**
     * setName and setEmail do nothing until bindViews has bound the inputs.
     */
    override fun setName(name: String) {
        if (nameInput != null) {
            nameInput!!.setText(name)
        }
    }

    override fun setEmail(email: String) {
        if (emailInput != null) {
            emailInput!!.setText(email)
        }
    }

    /**
     * The controller is kept in the activity's Q field so that dismissProgress later dismisses
     * that same instance.
     */
    override fun showProgress() {
        if (activity != null) {
            val featuresActivity = activity as FeaturesRequestActivity
            val style = com.instabug.library.R.style.InstabugDialogStyle
            val message = featuresActivity.getString(R.string.feature_requests_new_adding_your_suggestion)
            val color = FeatureFlags.getDialogColor()
            ProgressDialogController(featuresActivity, color, style, message)
                .also { featuresActivity.Q = it }
                .show()
        }
    }


    override fun dismissProgress() {
        if (activity != null) {
            // Nothing is dismissed when no controller was stored, because of the safe call.
            val progressDialogController = (activity as FeaturesRequestActivity).Q
            progressDialogController?.dismiss()
        }
    }

    /**
     * Order matters here: the back press leaves this form first, then the main list fragment moves
     * to page 1 and both list pages refresh, and the thanks screen starts last.
     */
    override fun closeAndShowThanks() {
        if (activity != null) {
            (activity as FeaturesRequestActivity).also { activity ->
                activity.onBackPressed()
                val fragments = activity.supportFragmentManager.fragments
                for (fragment in fragments) {
                    // Stops at the first FeaturesMainFragment; its adapter must hold a
                    // PopularFeaturesFragment at position 0 and a MyFeaturesFragment at position
                    // 1, or the casts throw.
                    if (fragment is FeaturesMainFragment) {
                        if (fragment.viewPager != null) {
                            fragment.viewPager!!.currentItem = 1
                        }
                        (fragment.pagerAdapter.getFragment(0) as PopularFeaturesFragment).refresh()
                        (fragment.pagerAdapter.getFragment(1) as MyFeaturesFragment).refresh()
                        break
                    }
                }
                // Starts even when no FeaturesMainFragment was found.
                activity.startActivity(Intent(activity, ThanksActivity::class.java))
            }
        }
    }
}
