/*
 * Shows a progress bar, a title, a subtitle, and back and forward buttons, each button drawn with
 * an outlined circle and a caret. The init block inflates the layout into this view, looks up the
 * children by id and leaves both buttons disabled. Callers enable a button by passing a listener
 * to setBackwardButtonListener or setForwardButtonListener. The stored listener is what
 * setBackEnabled and setForwardEnabled attach, so enabling a button before a listener is stored
 * leaves it enabled with no click handler.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.symezo.frontlinemobile.R
import app.util.ThemeUtils

class CreateAbsenceProgressFooter(
  context: Context,
  attrs: AttributeSet
) : LinearLayout(context, attrs) {
  private val backButton: Button
  private val forwardButton: Button
  private val progressBar: CreateAbsenceProgressBar
  private val titleView: TextView
  private val subtitleView: TextView
  private val backwardCircle: ImageView
  private val forwardCircle: ImageView
  private val backwardCaret: TextView
  private val forwardCaret: TextView
  /**
   * Listeners are stored apart from the buttons so a button can be disabled and re-enabled without
   * losing its listener.
   */
  private var backwardClickListener: OnClickListener? = null
  private var forwardClickListener: OnClickListener? = null
  private val enabledColor: Int
  private val disabledColor: Int
  /**
   * Outline-only ovals with a 1px stroke in the enabled or disabled color; the same instance is
   * assigned to both circles.
   */
  private val enabledCircleDrawable: GradientDrawable
  private val disabledCircleDrawable: GradientDrawable

  init {
    orientation = VERTICAL

    val theme = context.theme
    // Inflation uses this view as the parent, so every findViewById lookup below depends on it
    // running first.
    View.inflate(context, R.layout.view_create_absence_progress_footer, this)
    progressBar = findViewById(R.id.create_absence_view_footer_pb)
    titleView = findViewById(R.id.progress_footer_title)
    subtitleView = findViewById(R.id.progress_footer_subtitle)

    backButton = findViewById(R.id.create_absence_back_button)
    backwardCircle = findViewById(R.id.progress_footer_backward_circle)
    backwardCaret = findViewById(R.id.progress_footer_backward_caret)

    forwardButton = findViewById(R.id.create_absence_forward_button)
    forwardCircle = findViewById(R.id.progress_footer_forward_circle)
    forwardCaret = findViewById(R.id.progress_footer_forward_caret)

    enabledColor = ThemeUtils.resolveThemeValue(theme, R.attr.gray5, true).data
    disabledColor = ThemeUtils.resolveThemeValue(theme, R.attr.disabledGray, true).data
    enabledCircleDrawable = GradientDrawable()
    enabledCircleDrawable.shape = GradientDrawable.OVAL // Make this a circle.
    enabledCircleDrawable.setStroke(1, enabledColor)
    disabledCircleDrawable = GradientDrawable()
    disabledCircleDrawable.shape = GradientDrawable.OVAL // Make this a circle.
    disabledCircleDrawable.setStroke(1, disabledColor)

    // Both buttons start disabled because no listener has been stored yet.
    setForwardEnabled(false)
    setBackEnabled(false)
  }

  fun setBackEnabled(enabled: Boolean) {
    if (enabled) {
      backButton.isClickable = true
      backButton.isEnabled = true
      backButton.setOnClickListener(backwardClickListener)
      backwardCircle.background = enabledCircleDrawable
      backwardCaret.setTextColor(enabledColor)
    } else {
      // Detaching the listener as well as disabling the button stops clicks from reaching it while
      // disabled; the stored field is kept for re-enabling.
      backButton.setOnClickListener(null)
      backButton.isClickable = false
      backButton.isEnabled = false
      backwardCircle.background = disabledCircleDrawable
      backwardCaret.setTextColor(disabledColor)
    }
  }

  fun setForwardEnabled(enabled: Boolean) {
    if (enabled) {
      forwardButton.isClickable = true
      forwardButton.isEnabled = true
      forwardButton.setOnClickListener(forwardClickListener)
      forwardCircle.background = enabledCircleDrawable
      forwardCaret.setTextColor(enabledColor)
    } else {
      forwardButton.setOnClickListener(null)
      forwardButton.isClickable = false
      forwardButton.isEnabled = false
      forwardCircle.background = disabledCircleDrawable
      forwardCaret.setTextColor(disabledColor)
    }
  }

  /** Triggers the forward click listener. Does nothing if set to null. */
  fun performForwardClick() {
    // This bypasses the button's enabled state, so the stored listener still runs after
    // setForwardEnabled(false).
    forwardClickListener?.onClick(forwardButton)
  }

  fun setBackwardButtonListener(listener: OnClickListener?) {
    backwardClickListener = listener
    // A null listener disables the button; a non-null one enables it and attaches the listener.
    setBackEnabled(listener != null)
  }

  fun setForwardButtonListener(listener: OnClickListener?) {
    forwardClickListener = listener
    setForwardEnabled(listener != null)
  }

  fun setNextButtonAccessibilityContentDescription(contentDescription: String?) {
    // The suffix is appended with no separator, and a null suffix adds nothing.
    forwardButton.contentDescription = context.getString(R.string.next_step) + contentDescription.orEmpty()
  }

  fun setProgress(progress: Float) {
    // Out-of-range values become 0 inside the bar.
    progressBar.setProgress(progress)
  }

  fun setTitle(charSequence: CharSequence?) {
    titleView.text = charSequence
  }

  fun setSubtitle(charSequence: CharSequence) {
    subtitleView.text = charSequence
  }
}
