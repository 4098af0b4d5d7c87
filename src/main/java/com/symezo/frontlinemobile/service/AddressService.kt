package com.symezo.frontlinemobile.service

import android.content.Intent
import android.location.Address
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.service.receiver.AddressResultReceiver
import io.reactivex.Single

/**
 * Each subscription to addressForLocation starts FetchAddressIntentService once; the Single
 * completes only when AddressResultReceiver calls the emitter.
 */
class AddressService(flApplication: FLApplication) {

    var application: FLApplication

    init {
        flApplication.mainComponent.inject(this)
        application = flApplication
    }

    // The address is looked up again on every call; nothing is cached.
    fun addressForLocation(latitude: Double, longitude: Double) : Single<Address> {
        //The emitter is called by the intent service if something goes wrong or we successfully get an address from LatLng
        return Single.create { emitter ->
            val resources = application.resources
            val fetchAddressReceiver = AddressResultReceiver(null, resources, emitter)
            val intent = Intent(application, FetchAddressIntentService::class.java)

            // Pass the result receiver as an extra to the service.
            intent.putExtra(
                FetchAddressIntentService.RECEIVER,
                fetchAddressReceiver
            )

            // Pass the location data as an extra to the service.
            intent.putExtra(
                FetchAddressIntentService.LATITUDE_EXTRA,
                latitude
            )
            intent.putExtra(
                FetchAddressIntentService.LONGITUDE_EXTRA,
                longitude
            )
            // The lookup runs on the service's worker thread. This Single has no scheduler of its
            // own.
            application.startService(intent)
        }
    }
}
