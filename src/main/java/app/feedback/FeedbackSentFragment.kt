/*
 * Inflates the feedback-sent screen, checks that six required views exist, and keeps only the
 * leave-more-feedback button in a SingleButtonBinding. onCreateView must run first, because
 * onViewCreated reads the lateinit binding that it sets. Tapping the button finishes the hosting
 * activity and opens a new FeedbackActivity.
 */
package app.feedback

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.SingleButtonBinding
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity
import com.symezo.frontlinemobile.R

class FeedbackSentFragment : Fragment() {
    /**
     * Assigned in onCreateView just before the view is returned, so it is set by onViewCreated;
     * reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SingleButtonBinding
    override fun onCreateView(
            inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_feedback_sent, container, false)
        // Views are checked in this order: bottom half, icon, subtitle, title, button, top half.
        // The first missing one ends the method with a NullPointerException that names it, so a
        // layout missing several ids reports only the earliest.
        val bottomHalfLayout = view.findViewById<RelativeLayout>(R.id.bottom_half_layout)
        if (bottomHalfLayout != null) {
            val feedbackSentIcon = view.findViewById<ImageView>(R.id.feedback_sent_icon)
            if (feedbackSentIcon != null) {
                val feedbackSentSubtitle = view.findViewById<TextView>(R.id.feedback_sent_subtitle)
                if (feedbackSentSubtitle != null) {
                    val feedbackSentTitle = view.findViewById<TextView>(R.id.feedback_sent_title)
                    if (feedbackSentTitle != null) {
                        val leaveMoreFeedbackButton =
                            view.findViewById<Button>(R.id.leave_more_feedback_button)
                        if (leaveMoreFeedbackButton != null) {
                            val topHalfLayout =
                                view.findViewById<RelativeLayout>(R.id.top_half_layout)
                            if (topHalfLayout != null) {
                                // The root is cast to LinearLayout, so a layout whose root is
                                // another type throws ClassCastException here. Only the button is
                                // kept; the other views are checked for presence only.
                                binding =
                                    SingleButtonBinding(view as LinearLayout, leaveMoreFeedbackButton)
                                return view
                            }
                            // getResourceName gives the full package:type/entry form, so the
                            // message reads like "Missing required view with ID:
                            // <package>:id/top_half_layout".
                            val missingId: String = view.resources.getResourceName(R.id.top_half_layout)
                            throw NullPointerException("Missing required view with ID: ".plus(missingId))
                        }
                        val missingId: String = view.resources.getResourceName(R.id.leave_more_feedback_button)
                        throw NullPointerException("Missing required view with ID: ".plus(missingId))
                    }
                    val missingId: String = view.resources.getResourceName(R.id.feedback_sent_title)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
                val missingId: String = view.resources.getResourceName(R.id.feedback_sent_subtitle)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            val missingId: String = view.resources.getResourceName(R.id.feedback_sent_icon)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val missingId: String = view.resources.getResourceName(R.id.bottom_half_layout)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // finish() is called before startActivity, so the current screen leaves the back stack and
        // the new FeedbackActivity takes its place. If the fragment has no activity, the tap does
        // nothing.
        binding.button.setOnClickListener {
            val activity = activity
            if (activity != null) {
                activity.finish()
                startActivity(Intent(activity, FeedbackActivity::class.java))
            }
        }
    }
}
