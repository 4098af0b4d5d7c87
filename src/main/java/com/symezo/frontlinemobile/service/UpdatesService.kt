/*
 * Returns the latest release notes as a Single from the updates API, which the init block injects,
 * calling getUpdates with false.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.model.ReleaseNotes
import com.symezo.frontlinemobile.service.API.utils.UpdatesAPI
import io.reactivex.Single
import javax.inject.Inject

class UpdatesService(flApplication: FLApplication) {

    @Inject lateinit var updatesAPI: UpdatesAPI

    init {
        flApplication.mainComponent.inject((this))
    }

    fun getLatestUpdates(): Single<ReleaseNotes> {
        return updatesAPI.getUpdates(false)
    }

}
