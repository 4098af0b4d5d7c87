/*
 * Builds a section header row with Anko. An inner layout with a themed background holds one bold
 * 17sp text view. bind sets that view's text from a header type string.
 */
package com.symezo.frontlinemobile.feature.admin.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.R

import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.dip

class AdminAbsenceHeaderCell(context: Context) : LinearLayout(context) {

    /**
     * This is assigned in init, so bind can be called as soon as the cell is constructed.
     */
    lateinit var headerText: TextView

    init {
        linearLayout {
            setBackgroundResource(FLThemeUtils.resolveResourceId(context.theme,
                R.attr.tableHeaderBackground))
            layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
            headerText = textView {
                id = View.generateViewId()
                textColorResource = FLThemeUtils.resolveResourceId(context.theme, R.attr.primaryTitleText)
                textSize = 17f
                typeface = FLTypefaceManager.getSansSerifBold(context)
            }.lparams {
                // dip converts these margins to pixels for the screen density.
                leftMargin = dip(16)
                topMargin = dip(4)
                bottomMargin = dip(4)
            }
        }
    }

    fun bind(headerType: String) {
        // The match is exact and case-sensitive. "Filled" and "Unfilled" select their own strings,
        // and any other value shows no_sub_required.
        headerText.setText(when (headerType) {
            "Filled" -> R.string.filled
            "Unfilled" -> R.string.unfilled
            else -> R.string.no_sub_required
        })
    }
}
