package com.symezo.frontlinemobile.custom.breadcrumb

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import breadcrumb.BreadCrumbModel

/**
 * Holds breadcrumb state in LiveData. Each field has no value until something sets it.
 */
class BreadCrumbViewModel(application: Application) : AndroidViewModel(application) {
    val isVisible: MutableLiveData<Boolean> = MutableLiveData()
    val viewState: MutableLiveData<BreadCrumbView.ViewState> = MutableLiveData()
    val primaryCrumbs: MutableLiveData<BreadCrumbModel> = MutableLiveData()
    val secondaryCrumbs: MutableLiveData<BreadCrumbModel> = MutableLiveData()
}
