/*
 * Builds one absence-request row in code with Anko and fills it from an AbsenceRequestBFF. The
 * init block creates the view tree once: a themed vertical container holding a relative layout,
 * whose start side stacks three text views and whose end edge shows a chevron glyph. The three
 * text views are kept in lateinit fields so bind can later set their text without rebuilding
 * anything; bind therefore relies on construction having run first, which the init block ensures.
 */
package com.symezo.frontlinemobile.feature.admin.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import org.jetbrains.anko.alignParentEnd
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

class AdminAbsenceRequestCell(context: Context) : LinearLayout(context) {

    lateinit var adminAbsenceName: TextView
    lateinit var adminAbsenceReasonAndType: TextView
    lateinit var adminAbsenceLocation: TextView

    init {
        verticalLayout {
            // Resolved from a theme attribute rather than a fixed resource, so the row background
            // follows whichever theme the context carries.
            backgroundResource = FLThemeUtils.resolveResourceId(context.theme, R.attr.contentBackground)

            relativeLayout {
                id = View.generateViewId()

                verticalLayout {

                    adminAbsenceName = textView {
                        id = View.generateViewId()
                        textSize = 17f
                        textColorResource = FLThemeUtils.resolveResourceId(context.theme, R.attr.primaryTitleText)
                    }

                    adminAbsenceReasonAndType = textView {
                        id = View.generateViewId()
                        textSize = 14f
                        textColorResource = FLThemeUtils.resolveResourceId(context.theme, R.attr.gray5)
                    }

                    adminAbsenceLocation = textView {
                        id = View.generateViewId()
                        textSize = 14f
                        textColorResource = FLThemeUtils.resolveResourceId(context.theme, R.attr.gray5)
                    }

                }.lparams {
                    // Keeps the text stack 16dp from the start edge with 14dp of space above and
                    // below it.
                    marginStart = dip(16)
                    topMargin = dip(14)
                    bottomMargin = dip(14)
                }

                // The chevron is a text glyph drawn in the Font Awesome typeface, pinned to the
                // end edge and centred vertically in the row.
                textView {
                    typeface =
                            FLTypefaceManager.getFontAwesomeFour(context)
                    textResource = R.string.fl_angleRight
                    textColorResource = FLThemeUtils.resolveResourceId(context.theme, R.attr.gray5)
                    textSize = 22f
                }.lparams {
                    marginEnd = dip(10)
                    alignParentEnd()
                    centerVertically()
                }
            }.lparams {
                width = matchParent
            }
        }
    }

    fun bind(absenceRequest: AbsenceRequestBFF) {

        // Requires absences to be non-null and non-empty, otherwise this throws; only the first
        // absence supplies the entitlement and institution shown, even if the request holds
        // several.
        val absence = absenceRequest.absences!![0]

        adminAbsenceName.text = absenceRequest.workerFullName
        adminAbsenceReasonAndType.text = absence.entitlement.name
        adminAbsenceLocation.text = absence.institution.name
    }
}
