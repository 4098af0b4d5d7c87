/*
 * Posts a runnable that calls the fragment's setState onto the fragment's widgetFooter view queue.
 */
package com.symezo.frontlinemobile.feature.home.fragment

class OnResumeLambda(private val fragment: ProfessionalGrowthActivityCheckInWidgetFragment): () -> Unit{

    override fun invoke() {
        val onResume = OnResumeRunnable(fragment)
        fragment.widgetFooter.post(onResume)
    }
}
