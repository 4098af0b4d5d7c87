/*
 * Error panel with an icon, up to three lines of text and a reload button, built by inflating its
 * layout into this view. Each text setter, and also show, hide and hideSecondLine, refreshes the
 * inner container's accessibility description, so the spoken text follows what is shown. The
 * visible field mirrors the last show or hide call. Texts come from string resources and the icon
 * from a theme attribute.
 */
package com.symezo.frontlinemobile.view

import themes.resolveThemeValue
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.symezo.frontlinemobile.R
import app.util.TextViewStyler.setTextRes

class ErrorView : LinearLayout {
    var errorIcon: ImageView
    val firstLineView: TextView
    val innerContainer: LinearLayout
    val outerContainer: LinearLayout
    var reloadButton: TextView
    val secondLineView: TextView
    val thirdLineView: TextView
    var visible: Boolean = false

    companion object {
        const val DEFAULT_STYLE: Int = 0
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // View.inflate attaches the layout to this view and returns this view, so root is the
        // ErrorView itself and the child lookups search the inflated content.
        val root: View = View.inflate(getContext(), R.layout.layout_error_view, this)
        val icon = ViewBindings.findChildViewById<ImageView>(root, R.id.error_icon) ?: throw missingView(root, R.id.error_icon)
        val inner = ViewBindings.findChildViewById<LinearLayout>(root, R.id.error_view_inner_container) ?: throw missingView(root, R.id.error_view_inner_container)
        // The cast yields this ErrorView, so show and hide change the visibility of the whole
        // view.
        val outer = root as LinearLayout
        val firstLine = ViewBindings.findChildViewById<TextView>(root, R.id.first_line_tv) ?: throw missingView(root, R.id.first_line_tv)
        val reload = ViewBindings.findChildViewById<TextView>(root, R.id.reload_from_error) ?: throw missingView(root, R.id.reload_from_error)
        val secondLine = ViewBindings.findChildViewById<TextView>(root, R.id.second_line_tv) ?: throw missingView(root, R.id.second_line_tv)
        val thirdLine = ViewBindings.findChildViewById<TextView>(root, R.id.third_line_tv) ?: throw missingView(root, R.id.third_line_tv)
        outerContainer = outer
        innerContainer = inner
        errorIcon = icon
        firstLineView = firstLine
        secondLineView = secondLine
        thirdLineView = thirdLine
        reloadButton = reload
    }

    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))

    /**
     * Visibility is set before the description is updated, because updateContentDescription builds
     * the detailed text only while the outer container is VISIBLE.
     */
    fun show() {
        this.outerContainer.setVisibility(View.VISIBLE)
        updateContentDescription()
        this.visible = true
    }

    fun hide() {
        // Refreshing the description afterwards leaves only the generic text,
        // since the outer container is no longer visible.
        this.outerContainer.setVisibility(View.GONE)
        updateContentDescription()
        this.visible = false
    }

    /**
     * Sets the generic description first. Only when the outer container is VISIBLE is it
     * replaced by the formatted text built from the three lines.
     */
    fun updateContentDescription() {
        this.innerContainer.setContentDescription(getResources().getString(R.string.timeout_content_description))
        if (this.outerContainer.getVisibility() == View.VISIBLE) {
            val contentDescription: String = getContext().getString(R.string.timeout_content_description_format)
            val firstLine: String = this.firstLineView.getText().toString()
            // A second line that is not VISIBLE contributes an empty string. For example, with the
            // second line GONE the format receives the first line, empty text and the third line.
            // The third line's text is used whatever its visibility.
            this.innerContainer.setContentDescription(String.format(contentDescription, *arrayOf(firstLine, if (this.secondLineView.getVisibility() == View.VISIBLE) this.secondLineView.getText().toString() else "", this.thirdLineView.getText().toString())))
        }
    }

    fun setFirstLineText(stringResId: Int) {
        // Each text setter refreshes the description so the accessibility text matches the new
        // content.
        this.firstLineView.setTextRes(stringResId)
        updateContentDescription()
    }

    fun setIcon(iconResId: Int) {
        // iconResId is a theme attribute, resolved against the current theme to a drawable
        // resource id before it is set.
        this.errorIcon.setImageResource(resolveThemeValue(getContext().getTheme(), iconResId, true).resourceId)
    }

    fun setReloadClickListener(listener: ((View) -> Unit)?) {
        // A null listener clears the click handler; otherwise the Kotlin function is wrapped as a
        // View.OnClickListener.
        this.reloadButton.setOnClickListener(if (listener != null) View.OnClickListener(listener) else null)
    }

    fun hideSecondLine() {
        // Once it is GONE, the description uses empty text in place of the second line.
        this.secondLineView.setVisibility(View.GONE)
        updateContentDescription()
    }

    fun setSecondLineText(stringResId: Int) {
        this.secondLineView.setTextRes(stringResId)
        updateContentDescription()
    }

    fun setThirdLineText(stringResId: Int) {
        this.thirdLineView.setTextRes(stringResId)
        updateContentDescription()
    }
}
