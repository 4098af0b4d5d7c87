/*
 * Builds one themed row that shows a schedule type name, an optional small icon and a scheduled
 * time, using Anko's constraint layout DSL inside a RelativeLayout. All three child TextViews are
 * created and assigned to the lateinit fields in init, so callers can set text or show the icon
 * right after construction. Colours and backgrounds come from theme attributes resolved against
 * the context's theme.
 */
package com.symezo.frontlinemobile.feature.timeclock.view

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID

import com.symezo.common.util.FLThemeUtils
import com.symezo.frontlinemobile.R

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding

class EventTypeSchedule(c: Context) : RelativeLayout(c) {
    lateinit var scheduleTypeName: TextView
    lateinit var paidTimeOffIcon: TextView
    lateinit var scheduledTime: TextView

    init {
        constraintLayout {
            backgroundResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.cardBackground)
            topPadding = dip(3)
            bottomPadding = dip(3)

            scheduleTypeName = textView {
                // A generated id lets the icon below constrain itself to this view's right edge.
                id = generateViewId()
                textColorResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.quadiaryTitleText)
                textSize = 15f
            }.lparams {
                leftMargin = dip(16)
                // A width of 0 means match constraint, and the max width below caps the name at
                // 120dp.
                width = dip(0)
                matchConstraintMaxWidth = dip(120)
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
                leftToLeft = PARENT_ID
            }

            paidTimeOffIcon = textView {
                    id = generateViewId()
                    backgroundResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.paidIcon)
                    // The icon starts hidden, and GONE means it takes up no space until a caller
                    // shows it.
                    visibility = View.GONE
                }
                .lparams {
                    leftToRight = scheduleTypeName.id
                    leftMargin = dip(4)
                    width = dip(12)
                    height = dip(12)
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                }

            scheduledTime = textView {
                id = generateViewId()
                textColorResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.gray5)
                textSize = 15f
            }.lparams {
                // The time sits at a fixed 160dp from the left, whatever the name's width; margin,
                // name, gap and icon reach at most 16+120+4+12=152dp, which leaves 8dp before the
                // time.
                leftMargin = dip(160)
                leftToLeft = PARENT_ID
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
            }
        }
    }
}
