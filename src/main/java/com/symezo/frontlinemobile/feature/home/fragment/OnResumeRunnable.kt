/*
 * Runnable that, when run, calls setState on its check-in widget fragment.
 */
package com.symezo.frontlinemobile.feature.home.fragment

class OnResumeRunnable(private val fragment: ProfessionalGrowthActivityCheckInWidgetFragment): Runnable {

    override fun run() {
        fragment.setState()
    }
}
