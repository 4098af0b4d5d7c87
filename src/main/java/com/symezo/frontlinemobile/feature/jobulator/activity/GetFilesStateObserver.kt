/*
 * Stores each GetFilesState in the fragment's attachmentsState and leaves all rendering to the
 * code that reads that property.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import com.symezo.frontlinemobile.feature.jobulator.model.GetFilesState

private class GetFilesStateObserver(private val fragment: JobDetailsFragment) : (GetFilesState) -> Unit {
    override fun invoke(state: GetFilesState) {
        fragment.attachmentsState = state
    }

}
