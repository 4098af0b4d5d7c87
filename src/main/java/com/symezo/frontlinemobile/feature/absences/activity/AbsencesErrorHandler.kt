/*
 * Calls refreshTabs on any error, so a failed refresh still unlocks the tabs.
 */
package com.symezo.frontlinemobile.feature.absences.activity

import kotlin.jvm.functions.Function1

class AbsencesErrorHandler(private val activity: AbsencesActivity) : Function1<Throwable?, Unit> {
  override fun invoke(throwableCause: Throwable?) {
    activity.refreshTabs()
  }
}
