/*
 * Builds one absence row for global search results in code using the Anko DSL. A RelativeLayout
 * inside this LinearLayout holds an optional top divider, an icon glyph chosen by result type, the
 * primary text with its match formatted by GlobalSearchActivity.createFormattedSearchString, and
 * secondary and tertiary lines stacked below. Tapping the row opens AbsenceDetailsActivity. Every
 * view is created once in init, so changing hasTopBorder afterwards neither adds nor removes the
 * divider.
 */
package com.symezo.frontlinemobile.search

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity
import com.symezo.frontlinemobile.view.FLDivider
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.below
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class AbsenceSearchResult(c: Context,
                          result: GlobalSearchActivity.AbsenceSearchResultType,
                          originalText: String,
                          matchingText: String,
                          absenceRequest: AbsenceRequestBFF?,
                          secondaryText: String,
                          tertiaryText: String,
                          hasTopBorder: Boolean) : LinearLayout(c) {
    var hasTopBorder: Boolean
    /**
     * Assigned only when hasTopBorder is true, and reading it otherwise throws.
     */
    lateinit var topDivider: FLDivider

    init {
        this.hasTopBorder = hasTopBorder
        relativeLayout {
            layoutParams = LayoutParams(matchParent, wrapContent)
            // Resolves the theme attribute to a resource id so the background follows the active
            // theme.
            backgroundColorResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.contentBackground)

            setOnClickListener {
                val absencesDetailsIntent = Intent(c, AbsenceDetailsActivity::class.java)
                // Tapping does nothing unless absenceRequest is non-null with at least one absence.
                // Only the first absence's id is passed on.
                if (absenceRequest == null || absenceRequest.absences.isNullOrEmpty()) return@setOnClickListener
                // Both ids are read inside the click handler, so the request object passed in at
                // construction is used as it stands at tap time.
                absencesDetailsIntent.putExtra("absenceRequestId", absenceRequest.id)
                absencesDetailsIntent.putExtra("absenceId", absenceRequest.absences!![0].id)
                ContextCompat.startActivity(c, absencesDetailsIntent, null)
            }

            if (hasTopBorder) {
                // A theme of 0 keeps the parent context instead of wrapping it in another theme.
                topDivider = ankoView({ FLDivider(it, R.attr.fl_section_divider) }, theme = 0) {
                    // The generated id is what lets the icon be placed with below(topDivider).
                    id = View.generateViewId()
                }.lparams(wrapContent, wrapContent) { alignParentTop() }
            }

            val searchIcon = textView() {
                id = View.generateViewId()
                textColorResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.gray5)
                textSize = 21f
                // The icon strings are drawn as glyphs from this typeface rather than as readable
                // text.
                typeface = FLTypefaceManager.getFontAwesomeFiveLight(c)

                // As an expression, this when must cover every result type, so a new enum value
                // will not compile until it gets an icon. Person and Substitute share the same
                // glyph.
                val iconId = when (result) {
                    GlobalSearchActivity.AbsenceSearchResultType.Person -> R.string.person
                    GlobalSearchActivity.AbsenceSearchResultType.Location -> R.string.fl_mapMarker
                    GlobalSearchActivity.AbsenceSearchResultType.AbsenceReason -> R.string.fl_calendarCheck
                    GlobalSearchActivity.AbsenceSearchResultType.Substitute -> R.string.person
                }

                textResource = iconId
            }.lparams(wrapContent, wrapContent) {
                alignParentLeft()

                // The icon goes under the divider when there is one and otherwise sits at the top
                // edge.
                if (hasTopBorder) {
                    below(topDivider)
                } else {
                    alignParentTop()
                }

                leftMargin = dip(20)
                topMargin = dip(12)
            }

            val primaryTextView = textView() {
                id = View.generateViewId()
                textColorResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.primaryTitleText)
                textSize = 19f

                text = GlobalSearchActivity.createFormattedSearchString(originalText, matchingText)
            }.lparams(wrapContent, wrapContent) {
                alignParentLeft()
                // The primary text is anchored to the top in both cases, whether or not a divider
                // is present.
                alignParentTop()

                // The 48dp inset clears the icon, which starts at 20dp, leaving 28dp for the
                // glyph.
                leftMargin = dip(48)
                topMargin = dip(12)
            }

            val secondaryTextView = textView() {
                id = View.generateViewId()
                textColorResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.secondaryTitleText)
                textSize = 17f

                text = secondaryText
            }.lparams(wrapContent, wrapContent) {
                alignParentLeft()
                // The text lines form a chain, primary then secondary then tertiary, and each
                // below() depends on the generated id of the view above it.
                below(primaryTextView)

                leftMargin = dip(48)
            }

            textView() {
                id = View.generateViewId()
                textColorResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.secondaryTitleText)
                textSize = 17f

                text = tertiaryText
            }.lparams(wrapContent, wrapContent) {
                alignParentLeft()
                below(secondaryTextView)

                leftMargin = dip(48)
                // This 12dp bottom margin matches the 12dp top margin on the first line, padding
                // the row evenly.
                bottomMargin = dip(12)
            }
        }
    }
}
