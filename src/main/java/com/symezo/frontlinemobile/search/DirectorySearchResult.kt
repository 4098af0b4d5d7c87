/*
 * Builds one tappable row for a directory search result. The row is a themed relative layout that
 * fills the parent's width and holds an icon glyph, the title text and a divider. Tapping the row
 * starts DirectoryDetailActivity with the employee passed as an intent extra. After construction,
 * callers can restyle the title to show a search match.
 */
package com.symezo.frontlinemobile.search

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryDetailActivity
import com.symezo.frontlinemobile.model.Employee
import com.symezo.frontlinemobile.view.FLDivider
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.below
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class DirectorySearchResult(c: Context, titleText: String, employee: Employee): LinearLayout(c) {
    private lateinit var titleTextView: TextView
    private lateinit var iconView: TextView
    /**
     * Holds the title string passed in; nothing in this class reads it after construction.
     */
    var textResource = titleText

    init {
        relativeLayout {
                backgroundColorResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.contentBackground)
                // Tapping the row opens the employee's directory details
                setOnClickListener {
                    val intent = Intent(c, DirectoryDetailActivity::class.java)
                    intent.putExtra(DirectoryDetailActivity.EXTRA_EMPLOYEE_KEY, employee)
                    ContextCompat.startActivity(c, intent, null)
                }
                iconView = textView {
                    // Every child gets a generated id so that RelativeLayout rules between
                    // siblings can resolve.
                    id = View.generateViewId()
                    textColorResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.primaryTitleText)
                    textSize = 21f
                    typeface = FLTypefaceManager.getFontAwesomeFiveLight(c)
                    // Inside this block the receiver is the TextView, so this sets the glyph's
                    // string resource and not the class field above.
                    this.textResource = R.string.person
                }.lparams {
                    alignParentLeft()
                    alignParentTop()
                    centerVertically()
                    topMargin = dip(12)
                    leftMargin = dip(20)
                }
                titleTextView = textView {
                    // The divider's below(titleTextView) rule needs this id, so the id must be
                    // assigned before that rule is added.
                    id = View.generateViewId()
                    textSize = 19f
                    textColorResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.primaryTitleText)
                    text = titleText
                }.lparams {
                    topMargin = dip(12)
                    // Starts the title 60dp from the left, past the icon that sits at a 20dp
                    // margin.
                    leftMargin = dip(60)
                    alignParentTop()
                    centerVertically()
                }
                ankoView({ FLDivider(it, R.attr.fl_section_divider) }, theme = 0) {}.lparams {
                    topMargin = dip(12)
                    below(titleTextView)
                }
        }.layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
    }

    fun applyMatchingStringFormatting(matchingText: String) {
        // The title is rebuilt from its currently displayed text, so a later call formats whatever
        // an earlier call left there.
        this.titleTextView.text = GlobalSearchActivity.createFormattedSearchString(this.titleTextView.text.toString(), matchingText)
    }
}
