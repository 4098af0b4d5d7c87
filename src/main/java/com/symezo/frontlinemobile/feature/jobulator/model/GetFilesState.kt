/*
 * Carries a fetched attachment list, or a failure whose throwable may be null.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

sealed class GetFilesState {
    class Success(val list: List<JobAttachment>) : GetFilesState()
    class Fail(val throwable: Throwable?) : GetFilesState()
}
