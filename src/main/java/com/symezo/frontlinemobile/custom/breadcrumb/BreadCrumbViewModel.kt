/*
 * Holds breadcrumb UI state as LiveData: each handler stores its argument as the latest value of
 * one field, so observers get the visibility flag, the expand/collapse state, the tapped crumb or
 * the removed crumb.
 */
package com.symezo.frontlinemobile.custom.breadcrumb

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import breadcrumb.BreadCrumbModel

class BreadCrumbViewModel(application: Application) : AndroidViewModel(application) {
    val isVisible: MutableLiveData<Boolean> = MutableLiveData()
    val viewState: MutableLiveData<BreadCrumbView.ViewState> = MutableLiveData()
    /**
     * There is no read-only getter for primaryCrumbs, so observers use this mutable field
     * directly.
     */
    val primaryCrumbs: MutableLiveData<BreadCrumbModel> = MutableLiveData()
    val secondaryCrumbs: MutableLiveData<BreadCrumbModel> = MutableLiveData()

    /** The expand/collapse state the count crumb was last set to. */
    val getViewState: LiveData<BreadCrumbView.ViewState> get() = viewState

    /** The crumb whose remove icon was last tapped. */
    val getBreadCrumbs: LiveData<BreadCrumbModel> get() = secondaryCrumbs

    /**
     * The LiveData value setter throws off the main thread, so every handler here must be called
     * on it.
     */
    fun setFilterEnable(enabled: Boolean) {
        isVisible.value = enabled
    }

    fun handleOnCountBreadcrumbClick(state: BreadCrumbView.ViewState) {
        viewState.value = state
    }

    fun handleOnBreadCrumbItemClick(model: BreadCrumbModel) {
        primaryCrumbs.value = model
    }

    fun handleOnBreadCrumbRemoveClick(model: BreadCrumbModel) {
        secondaryCrumbs.value = model
    }
}
