/*
 * Builds, with Anko's layout DSL, the view tree for the main content of a check-in widget, and
 * hands each view that must change later to the owning fragment by assigning it to the owner's
 * properties. The tree is one RelativeLayout that stacks four blocks from top to bottom: a
 * heading, a bordered details box holding the name and a table of time and location rows, a hidden
 * row for undoing a check-in, and a hidden row for undoing a check-out. Positioning rules refer to
 * views by id, so every anchor gets a generated id. Every owner property that a later below() call
 * reads is assigned earlier in the build. Taps on the two undo links are passed to the owner's
 * activityTypeContent when it is set.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.fragment.app.Fragment
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.R
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.below
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightOf
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.tableLayout
import org.jetbrains.anko.tableRow
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

/**
 * Builds the main content of the check-in widget and binds the created views to [owner].
 */
internal class ShowCustomMainContentLambda(private val `owner`: ProfessionalGrowthActivityCheckInWidgetFragment) :
        (AnkoContext<Fragment>) -> Unit {
    /**
     * Each call creates a fresh tree and overwrites every owner property listed here, so after a
     * second call the owner points only at the newest views.
     */
    override fun invoke(ui: AnkoContext<Fragment>) {
        with(ui) {
            relativeLayout {
                textView {
                    // The id is needed because Anko's below(view) rules resolve to view.id.
                    // Without a generated id, the rule would point at no view.
                    id = View.generateViewId()
                    // The theme attribute is resolved through FLThemeUtils, and textColorResource
                    // treats the result as a color resource id, so the color follows the
                    // fragment's current theme.
                    textColorResource = FLThemeUtils.resolveResourceId(owner.requireContext().theme, R.attr.secondaryTitleText)
                    textSize = 16f
                    textResource = R.string.you_are_scheduled_for_this_activity
                    // This runs inside the builder block, which finishes before the lparams of the
                    // details box (130) reads owner.activityTitle to place that box below the
                    // heading.
                    this@ShowCustomMainContentLambda.owner.activityTitle = this
                }.lparams(width = wrapContent, height = wrapContent) {
                    alignParentTop()
                }
                // The box is kept in a local so the check-in undo row can be placed below it
                // without an owner property.
                val detailsContainer = relativeLayout {
                    id = View.generateViewId()
                    // The border and fill are drawn in code. setStroke takes its width in pixels,
                    // not dp, so the stroke stays 2 px on every screen density.
                    background = GradientDrawable().apply {
                        setStroke(2, FLThemeUtils.resolveColorStateList(resources, owner.requireContext().theme,
                                R.attr.quadiaryTitleText))
                        setColor(FLThemeUtils.resolveColorStateList(resources, owner.requireContext().theme,
                                R.attr.fl_background))
                    }
                    // dip converts dp to pixels using the display density. For example, at density
                    // 2.0, dip(12) gives 24 px.
                    topPadding = dip(value = 9)
                    leftPadding = dip(value = 12)
                    rightPadding = dip(value = 12)
                    bottomPadding = dip(value = 12)
                    textView {
                        id = View.generateViewId()
                        textColorResource = FLThemeUtils.resolveResourceId(owner.requireContext().theme, R.attr.primaryTitleText)
                        textSize = 19f
                        typeface = FLTypefaceManager.getSansSerifBold(context = this@textView.context)
                        // This must be assigned before the table's lparams (127) calls
                        // below(owner.activityName), or the table would have no anchor.
                        this@ShowCustomMainContentLambda.owner.activityName = this
                    }.lparams(width = wrapContent, height = wrapContent) {
                        alignParentTop()
                        bottomMargin = dip(value = 4)
                    }
                    tableLayout {
                        id = View.generateViewId()
                        // Column 1 holds the time and location text. Making it shrinkable lets
                        // long text wrap inside the box instead of pushing the table past its
                        // parent's width.
                        setColumnShrinkable(1, true)
                        tableRow {
                            id = View.generateViewId()
                            textView {
                                id = View.generateViewId()
                                typeface = FLTypefaceManager.getFontAwesomeFour(context = this@textView.context)
                                textResource = R.string.fl_clock
                                textSize = 17f
                                textColorResource = FLThemeUtils.resolveResourceId(owner.requireContext().theme, R.attr.gray5)
                                // 4 is View.TEXT_ALIGNMENT_CENTER, which centres the icon glyph in
                                // its cell.
                                textAlignment = 4
                                contentDescription = this@ShowCustomMainContentLambda.owner.getString(R.string.clock_icon_content_description)
                            }.lparams {
                                // 49 is Gravity.TOP (48) combined with Gravity.CENTER_HORIZONTAL
                                // (1). This keeps the icon at the top of the row, level with the
                                // first line when the text beside it wraps.
                                gravity = 49
                                column = 0
                            }
                            textView {
                                id = View.generateViewId()
                                textColorResource = FLThemeUtils.resolveResourceId(owner.requireContext().theme, R.attr.gray5)
                                textSize = 17f
                                // 5 is View.TEXT_ALIGNMENT_VIEW_START. Gravity 17 is
                                // CENTER_VERTICAL (16) combined with CENTER_HORIZONTAL (1). Only
                                // the time view sets gravity; the location view at 115 does not.
                                textAlignment = 5
                                gravity = 17
                                // No text is set here. The owner holds this reference and fills it
                                // with the time.
                                this@ShowCustomMainContentLambda.owner.activityTime = this
                            }.lparams {
                                leftMargin = dip(value = 8)
                                column = 1
                            }
                        }
                        // This second row repeats the pattern of the first, using the map-marker
                        // glyph and the location text in column 1.
                        tableRow {
                            id = View.generateViewId()
                            textView {
                                id = View.generateViewId()
                                typeface = FLTypefaceManager.getFontAwesomeFour(context = this@textView.context)
                                textResource = R.string.fl_mapMarker
                                textSize = 17f
                                textColorResource = FLThemeUtils.resolveResourceId(owner.requireContext().theme, R.attr.gray5)
                                textAlignment = 4
                                contentDescription = this@ShowCustomMainContentLambda.owner.getString(R.string.location_icon_content_description)
                            }.lparams {
                                gravity = 49
                                column = 0
                            }
                            textView {
                                id = View.generateViewId()
                                textColorResource = FLThemeUtils.resolveResourceId(owner.requireContext().theme, R.attr.gray5)
                                textSize = 17f
                                textAlignment = 5
                                this@ShowCustomMainContentLambda.owner.activityLocation = this
                            }.lparams {
                                leftMargin = dip(value = 8)
                                column = 1
                            }
                        }
                    }.lparams(width = wrapContent, height = wrapContent) {
                        // owner.activityName was already set at 67, inside the name's builder
                        // block.
                        below(view = this@ShowCustomMainContentLambda.owner.activityName)
                    }
                }.lparams(width = wrapContent, height = wrapContent) {
                    below(view = this@ShowCustomMainContentLambda.owner.activityTitle)
                    topMargin = dip(value = 11)
                    // This replaces the wrapContent width passed above, so the bordered box spans
                    // the full width of the parent.
                    width = matchParent
                }
                relativeLayout {
                    id = View.generateViewId()
                    backgroundResource = FLThemeUtils.resolveResourceId(owner.requireContext().theme,
                            R.attr.fl_background)
                    // The row is built GONE and takes no space in the layout. Nothing in this code
                    // makes it visible.
                    this@relativeLayout.visibility = View.GONE
                    // The icon is kept in a local so the time label can be placed to its right
                    // (157).
                    val checkIcon = textView {
                        id = View.generateViewId()
                        typeface = FLTypefaceManager.getFontAwesomeFour(context = this@textView.context)
                        textResource = R.string.fl_check
                        textSize = 15f
                        textColorResource = FLThemeUtils.resolveResourceId(owner.requireContext().theme, R.attr.secondaryTitleText)
                        contentDescription = this@ShowCustomMainContentLambda.owner.getString(R.string.checked_in_icon_content_description)
                    }.lparams(width = wrapContent, height = wrapContent) {
                        alignParentLeft()
                        leftMargin = dip(value = 16)
                        centerVertically()
                    }
                    textView {
                        id = View.generateViewId()
                        textSize = 17f
                        textColorResource = FLThemeUtils.resolveResourceId(owner.requireContext().theme, R.attr.secondaryTitleText)
                        // The checked-in time text is left empty. The owner holds the view and
                        // sets its text.
                        this@ShowCustomMainContentLambda.owner.checkedInTime = this
                    }.lparams(width = wrapContent, height = wrapContent) {
                        rightOf(view = checkIcon)
                        centerVertically()
                        leftMargin = dip(value = 13)
                    }
                    textView {
                        id = View.generateViewId()
                        textSize = 17f
                        textColorResource = FLThemeUtils.resolveResourceId(owner.requireContext().theme, R.attr.linkText)
                        textResource = R.string.undo
                        // The onClick from Anko's sdk27 coroutines package runs the handler as a
                        // coroutine on the main thread. The safe call means a tap does nothing
                        // while activityTypeContent is null.
                        onClick {
                            this@ShowCustomMainContentLambda.owner.activityTypeContent?.undoCheckedIn()
                        }
                        this@ShowCustomMainContentLambda.owner.undoIcon = this
                    }.lparams(width = wrapContent, height = wrapContent) {
                        alignParentRight()
                        centerVertically()
                        rightMargin = dip(value = 12)
                    }
                    // This is assigned as the last step of the block, before the check-out row's
                    // lparams (225) reads owner.undoContainer as its anchor.
                    this@ShowCustomMainContentLambda.owner.undoContainer = this
                }.lparams(width = wrapContent, height = wrapContent) {
                    below(view = detailsContainer)
                    topMargin = dip(value = 12)
                    // A fixed 50 dp height replaces the wrapContent passed above, so the row keeps
                    // the same height whatever its text.
                    height = dip(value = 50)
                    width = matchParent
                }
                // The check-out row copies the check-in row's structure with its own views. It
                // fills checkedOutTime, undoCheckOutIcon and undoCheckOutContainer, and its link
                // calls undoCheckedOut.
                relativeLayout {
                    id = View.generateViewId()
                    backgroundResource = FLThemeUtils.resolveResourceId(owner.requireContext().theme,
                            R.attr.fl_background)
                    this@relativeLayout.visibility = View.GONE
                    // This local reuses the name used at 139, which is allowed because each
                    // builder block has its own scope.
                    val checkIcon = textView {
                        id = View.generateViewId()
                        typeface = FLTypefaceManager.getFontAwesomeFour(context = this@textView.context)
                        textResource = R.string.fl_check
                        textSize = 15f
                        textColorResource = FLThemeUtils.resolveResourceId(owner.requireContext().theme, R.attr.secondaryTitleText)
                        contentDescription = this@ShowCustomMainContentLambda.owner.getString(R.string.checked_in_icon_content_description)
                    }.lparams(width = wrapContent, height = wrapContent) {
                        alignParentLeft()
                        leftMargin = dip(value = 16)
                        centerVertically()
                    }
                    textView {
                        id = View.generateViewId()
                        textSize = 17f
                        textColorResource = FLThemeUtils.resolveResourceId(owner.requireContext().theme, R.attr.secondaryTitleText)
                        this@ShowCustomMainContentLambda.owner.checkedOutTime = this
                    }.lparams(width = wrapContent, height = wrapContent) {
                        rightOf(view = checkIcon)
                        centerVertically()
                        leftMargin = dip(value = 13)
                    }
                    textView {
                        id = View.generateViewId()
                        textSize = 17f
                        textColorResource = FLThemeUtils.resolveResourceId(owner.requireContext().theme, R.attr.linkText)
                        textResource = R.string.undo
                        // The tap is forwarded null-safely in the same way as the check-in undo
                        // link, this time to undoCheckedOut.
                        onClick {
                            this@ShowCustomMainContentLambda.owner.activityTypeContent?.undoCheckedOut()
                        }
                        this@ShowCustomMainContentLambda.owner.undoCheckOutIcon = this
                    }.lparams(width = wrapContent, height = wrapContent) {
                        alignParentRight()
                        centerVertically()
                        rightMargin = dip(value = 12)
                    }
                    this@ShowCustomMainContentLambda.owner.undoCheckOutContainer = this
                }.lparams(width = wrapContent, height = wrapContent) {
                    below(view = this@ShowCustomMainContentLambda.owner.undoContainer)
                    topMargin = dip(value = 12)
                    // Only this last block has a bottom margin, which leaves space under the end
                    // of the stack.
                    bottomMargin = dip(value = 12)
                    height = dip(value = 50)
                    width = matchParent
                }
            }
        }
    }
}
