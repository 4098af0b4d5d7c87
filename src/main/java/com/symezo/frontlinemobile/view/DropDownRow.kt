/*
 * Compound row view that shows a label, an item text and an icon text inside a relative layout.
 * The constructor inflates the row layout, attaches it, and looks up every child view it expects.
 * If any is absent it throws a NullPointerException naming the missing resource. Only the label,
 * icon and item views are kept. Callers then set the texts, the icon visibility and the item
 * colour, which comes from a theme attribute.
 */
package com.symezo.frontlinemobile.view

import themes.resolveThemeValue
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.symezo.frontlinemobile.R

class DropDownRow : RelativeLayout {
    val labelView: TextView
    val iconView: TextView
    private val item: TextView

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Inflated without attaching and then added explicitly, so root is the layout's own top
        // view rather than this row.
        val root: View = LayoutInflater.from(getContext()).inflate(R.layout.layout_drop_down_row, this, false)
        addView(root)
        // The dividers and the content container are only checked for presence; their references
        // are discarded.
        ViewBindings.findChildViewById<View>(root, R.id.drop_down_row_bottom_divider) ?: throw missingView(root, R.id.drop_down_row_bottom_divider)
        ViewBindings.findChildViewById<RelativeLayout>(root, R.id.drop_down_row_content_rl) ?: throw missingView(root, R.id.drop_down_row_content_rl)
        val icon = ViewBindings.findChildViewById<TextView>(root, R.id.drop_down_row_icon_tv) ?: throw missingView(root, R.id.drop_down_row_icon_tv)
        val itemText = ViewBindings.findChildViewById<TextView>(root, R.id.drop_down_row_item_tv) ?: throw missingView(root, R.id.drop_down_row_item_tv)
        val label = ViewBindings.findChildViewById<TextView>(root, R.id.drop_down_row_label_tv) ?: throw missingView(root, R.id.drop_down_row_label_tv)
        ViewBindings.findChildViewById<View>(root, R.id.drop_down_row_top_divider) ?: throw missingView(root, R.id.drop_down_row_top_divider)
        labelView = label
        iconView = icon
        item = itemText
    }

    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))

    /**
     * Resolves the gray5 theme attribute against the current theme to a colour resource id, then
     * applies that colour to the item text.
     */
    fun applyGray5ItemColor() {
        this.item.setTextColor(ContextCompat.getColor(this.getContext(), resolveThemeValue(getContext().getTheme(), R.attr.gray5, true).resourceId))
    }

    /**
     * Same as above but with the secondaryTitleText attribute; the last colour call wins.
     */
    fun applySecondaryItemColor() {
        this.item.setTextColor(ContextCompat.getColor(this.getContext(), resolveThemeValue(getContext().getTheme(), R.attr.secondaryTitleText, true).resourceId))
    }

    /**
     * icon is a string resource id, because the icon view is a TextView that shows the icon as
     * text.
     */
    fun setIcon(icon: Int) { this.iconView.setText(icon) }

    fun setIconVisibility(visibility: Int) { this.iconView.setVisibility(visibility) }

    fun setItem(item: String) { this.item.setText(item) }

    fun setLabel(label: String) { this.labelView.setText(label) }
}
