/*
 * Builder extensions that create NavigationItem, AbsenceSearchResult and DirectorySearchResult
 * views through Anko's ankoView and add them to any ViewManager. Each view type has one variant
 * that runs an init block on the new view and one that runs an empty block. The init variants for
 * the two search result types are inline. The navigationItem builders always pass false for the
 * item's top border, so only the title can be bolded from here.
 */
@file:JvmName("GlobalSearchActivityKt")

package com.symezo.frontlinemobile.search

import android.graphics.Typeface
import android.view.ViewManager

import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.model.Employee

import org.jetbrains.anko.custom.ankoView

/**
 * Overload with no init block.
 */
fun ViewManager.navigationItem(theme: Int = 0, icon: Int, title: Int, bolded: Boolean = false, onClickListener: () -> Unit): NavigationItem = navigationItem(theme, icon, title, bolded, onClickListener) {}

/**
 * ankoView builds the NavigationItem and adds it to this ViewManager. A theme of 0 leaves the
 * context unwrapped; a bolded item shows its title in bold.
 */
fun ViewManager.navigationItem(theme: Int = 0, icon: Int, title: Int, bolded: Boolean = false, onClickListener: () -> Unit, init: NavigationItem.() -> Unit) = ankoView({ ctx -> NavigationItem(ctx, icon, title, false, onClickListener) }, theme) {
    // Bold is applied before init runs, so an init block can still replace the typeface.
    if (bolded) titleTextView.setTypeface(titleTextView.typeface, Typeface.BOLD)
    init()
}

inline fun ViewManager.absenceSearchResult(theme: Int = 0, result: GlobalSearchActivity.AbsenceSearchResultType, originalText: String, matchingText: String, absenceRequest: AbsenceRequestBFF?,
                                    secondaryText: String, tertiaryText: String, hasTopBorder: Boolean, init: AbsenceSearchResult.() -> Unit) = ankoView({ ctx -> AbsenceSearchResult(ctx, result, originalText, matchingText, absenceRequest, secondaryText, tertiaryText, hasTopBorder) }, theme) { init() }

/**
 * Same as the inline variant but with an empty init block, so it needs no lambda argument.
 */
fun ViewManager.absenceSearchResult(theme: Int = 0, result: GlobalSearchActivity.AbsenceSearchResultType, originalText: String, matchingText: String, absenceRequest: AbsenceRequestBFF?,
                                    secondaryText: String, tertiaryText: String, hasTopBorder: Boolean) = ankoView({ ctx -> AbsenceSearchResult(ctx, result, originalText, matchingText, absenceRequest, secondaryText, tertiaryText, hasTopBorder) }, theme) {  }

inline fun ViewManager.directorySearchResult(theme: Int = 0, titleText: String, employee: Employee, init: DirectorySearchResult.() -> Unit) = ankoView({ ctx -> DirectorySearchResult(ctx, titleText, employee) }, theme) { init() }

/**
 * The text parameter becomes the view's titleText argument.
 */
fun ViewManager.directorySearchResult(theme: Int = 0, text: String, employee: Employee) = ankoView({ ctx -> DirectorySearchResult(ctx, text, employee) }, theme) {  }
