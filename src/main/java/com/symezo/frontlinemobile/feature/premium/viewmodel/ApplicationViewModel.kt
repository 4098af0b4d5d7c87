/*
 * Creating this view model initializes the app; the Application must be an FLApplication.
 */
package com.symezo.frontlinemobile.feature.premium.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.symezo.frontlinemobile.FLApplication

class ApplicationViewModel(application: Application) : AndroidViewModel(application) {
    init {
        (application as FLApplication).initialize()
    }
}
