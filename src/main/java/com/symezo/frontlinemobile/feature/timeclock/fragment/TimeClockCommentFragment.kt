/*
 * Shows the clock event comment picker: a radio list of predefined comments, which can end with a
 * custom entry that reveals a free-text field. onViewCreated sets up the views and services, then
 * reads the profile's supported comment type. That type decides whether comments are fetched
 * through CommentsTokenCallback and whether the custom entry is allowed. populateComments, called
 * directly or from that callback, sorts the comments, adds one radio button per comment, restores
 * the selection passed in the arguments and hands selection changes to CommentRadioListener. The
 * progress bar stays visible until populateComments finishes.
 */
package com.symezo.frontlinemobile.feature.timeclock.fragment

import themes.resolveThemeValue
import android.animation.LayoutTransition
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import app.ui.listeners.SwitchingFocusListener
import com.symezo.frontlinemobile.fragment.BaseFragment
import com.symezo.common.view.FLContentLoadingProgressBar
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.FragmentTimeClockCommentBinding
import com.symezo.frontlinemobile.feature.absences.create.activity.EditorActionListener
import com.symezo.frontlinemobile.model.ClockEventComment
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.TimeClockService
import com.symezo.frontlinemobile.token.manager.TokenManager
import kotlin.math.roundToInt

class TimeClockCommentFragment : BaseFragment() {

    lateinit var timeAttendanceService: TimeClockService
    lateinit var sessionStorageService: SessionStorageService
    lateinit var mTokenManager: TokenManager
    lateinit var commentsRadioGroup: RadioGroup
    lateinit var customComment: EditText
    lateinit var progressBar: FLContentLoadingProgressBar
    lateinit var container: ScrollView

    /**
     * Filled by CommentsTokenCallback when the fetch succeeds. populateComments replaces null with
     * an empty list, then sorts and appends to it in place.
     */
    var comments : MutableList<ClockEventComment>? = null
    /**
     * Read by populateComments to append the custom entry, and by CommentRadioListener to treat
     * the last radio button as the custom comment.
     */
    var freeFormAllowed: Boolean = false
    lateinit var binding: FragmentTimeClockCommentBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_time_clock_comment, container, false)
        binding = FragmentTimeClockCommentBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commentsRadioGroup = binding.commentsListview
        customComment = binding.customComment
        progressBar = binding.timeClockCommentProgressBar
        container = binding.fragmentTimeClockCommentScrollView

        customComment.onFocusChangeListener = SwitchingFocusListener(this)


        val application = activity?.application as FLApplication
        val component = application.mainComponent
        analyticsService    = component.analyticsServiceProvider.get()
        eventBus            = component.eventBusProvider.get()
        mTokenManager       = component.tokenManagerProvider.get()
        timeAttendanceService         = component.timeClockServiceProvider.get()
        sessionStorageService = component.sessionStorageServiceProvider.get()

        val activityIntent = requireActivity().intent
        // The extra defaults to true, so layout changes in the scroll view are animated unless the
        // launching intent turns them off.
        val animation = activityIntent.getBooleanExtra("animationKey", true)
        if (animation) {
            container.layoutTransition = LayoutTransition()
        } else {
            container.layoutTransition = null
        }
        progressBar.visibility = View.VISIBLE
        commentsRadioGroup.visibility = View.GONE
        customComment.visibility = View.GONE

        freeFormAllowed = false
        // A missing profile or comment type counts as ANY. ANY requests the token and allows free
        // form, and the list is built when the callback runs. PREDEFINED only requests the token.
        // FREE_FORM allows free form and builds the list at once. NONE only hides the progress
        // bar, leaving the list and the field hidden. Any other value leaves the progress bar
        // showing.
        val commentType = sessionStorageService.loginProfile?.veritimeProfile?.supportedCommentType ?: "ANY"

        when(commentType) {
            "ANY", "PREDEFINED" -> mTokenManager.requestAccessToken(CommentsTokenCallback(this))
        }
        when(commentType) {
            "ANY", "FREE_FORM" -> freeFormAllowed = true
        }
        // This comes after the flag is set above, so the custom entry is included when the list is
        // built here.
        when(commentType) {
            "FREE_FORM" -> populateComments()
        }
        when(commentType) {
            "NONE" -> progressBar.visibility = View.GONE
        }
    }

    /**
     * This callback fills the radio button list with possible predefined comments.
     */
    fun populateComments() {

        if (comments == null) {
            comments = ArrayList()
        } else {
            // Sorts ascending by order. For example, orders 3, 1, 2 become 1, 2, 3. Equal orders
            // compare as 0 and keep their relative position.
            comments?.sortWith(Comparator { comment1, comment2 -> if (comment1.order < comment2.order) -1 else if (comment1.order > comment2.order) 1 else 0 })
        }

        // If a custom comment is support, add it to the list.
        if (freeFormAllowed) {
            // The custom entry is appended after sorting, so it ends up as the last radio button.
            // CommentRadioListener and the restore logic below rely on that position.
            val customComment = ClockEventComment()
            comments?.add(customComment)
            customComment.comment = getString(R.string.custom_comment_label)
        }

        val savedComment = if (arguments?.containsKey("commentKey") == true) {
            arguments?.getString("commentKey")
        } else {
            null
        }

        // Stays -1 when no comment text equals the saved comment. With several matches the last
        // one wins, because the loop does not stop early.
        var index = -1
        comments?.let {
            for (currentIndex in it.indices) {
            val comment = it[currentIndex]
            if (comment.comment == savedComment) {
                index = currentIndex
            }

            val radioButton = RadioButton(activity)
            radioButton.text = comment.comment
            radioButton.textSize = 17f
            val context: Context = requireContext()
            val theme = requireActivity().theme
            val typedValue = resolveThemeValue(theme, R.attr.primaryTitleText, true)
            radioButton.setTextColor(ContextCompat.getColor(context, typedValue.resourceId))
            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
                // Margins are given in dp and converted to pixels with the system display density.
                // For example, density 2.0 gives 24 px left and right, 16 px top and 0 bottom.
                params.setMargins(
                    (12*Resources.getSystem().displayMetrics.density).roundToInt(),
                    (8*Resources.getSystem().displayMetrics.density).roundToInt(),
                    (12*Resources.getSystem().displayMetrics.density).roundToInt(),
                    (0*Resources.getSystem().displayMetrics.density).roundToInt()
                )
            radioButton.layoutParams = params
            commentsRadioGroup.addView(radioButton)
            }
        }

        // With no saved comment, or a saved comment that matches nothing while free form is off,
        // the first button is checked if one exists. For example, saved text "Late bus" that
        // matches no comment, with free form on, checks the last (custom) button and restores the
        // text.
        if (savedComment == null || (index == -1 && !freeFormAllowed)) {
            //select the first comment in the list by default.
            commentsRadioGroup.getChildAt(0)?.let { commentsRadioGroup.check(it.id) }
        } else {
            if (index == -1) {
                //previously selected comment was a custom comment
                commentsRadioGroup.getChildAt(comments!!.size - 1)?.let { commentsRadioGroup.check(it.id) }
                // The saved free text goes back into the field, which is shown because the custom
                // entry is selected.
                customComment.setText(savedComment)
                customComment.visibility = View.VISIBLE
            } else {
                //selected a saved comment
                commentsRadioGroup.check(commentsRadioGroup.getChildAt(index).id)
            }
        }

        if (freeFormAllowed) {
            if (commentsRadioGroup.childCount == 1) {
                // If there is only one choice, and that choice is the custom comment, then show the comment text input.
                customComment.visibility = View.VISIBLE
                customComment.clearFocus()
            }
        }

        // The listener is attached after the initial check calls, so restoring the selection does
        // not run CommentRadioListener's show or hide logic.
        commentsRadioGroup.setOnCheckedChangeListener(CommentRadioListener(this))

        customComment.setOnEditorActionListener(EditorActionListener(this, 3))

        // The list is revealed and the loader hidden only here. Until populateComments runs, the
        // progress bar stays in place.
        commentsRadioGroup.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }


}
