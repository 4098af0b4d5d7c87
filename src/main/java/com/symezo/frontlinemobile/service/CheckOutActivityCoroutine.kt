package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.model.PGCheckOutResponse
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import java.io.IOException
import java.util.Locale

/**
 * Resolves the location of the given coordinates and checks [activity] out with it.
 */
class CheckOutActivityCoroutine(
    private val service: ProfessionalGrowthService,
    private val latitude: Double,
    private val longitude: Double,
    private val disposables: Mb.a_2,
    private val token: TokenResponseVO,
    private val notes: String,
    private val activity: PGActivity,
    private val remarks: String,
    private val onSuccess: (PGCheckOutResponse) -> Unit,
    private val onError: (Throwable) -> Unit
) {
    /**
     * The request is sent only from the geocoder's success callback. A geocoding failure reaches
     * onError through BFFErrorThrowable.getErrorDetail.
     */
    fun checkOut() {
        // fails when the address service has not been initialized yet
        service.addressService
        // A null locality or adminArea appears as the text "null" in location.
        GeocoderHelper.reverseGeocode(service.application, latitude, longitude, { address ->
            val location = address.locality + " " + address.adminArea

            // Coordinates go out with nine decimals, so 40.7128 becomes "40.712800000".
            // String.format uses Locale.US here, so the decimal separator is always a dot.
            val result =
                service.professionalGrowthAPI
                    .checkOutActivity(
                        service.networkHeaderManager.authorizationHeader(token),
                        notes,
                        activity.id.toString(),
                        remarks,
                        location,
                        String.format(Locale.US, "%.9f", latitude),
                        String.format(Locale.US, "%.9f", longitude)
                    )
                    .g(Yb.a_2.b)
                    .d(Lb.a_2.a())
            val observer = Rb.d_2<Any?>(
                FunctionBridge(CheckOutResponseHandler(service, activity, onSuccess), 13),
                FunctionAdapter2(ErrorCallback(onError), 16)
            )
            result.a(observer)
            disposables.c(observer)
        }, { errMsg ->
            onError(
                BFFErrorThrowable.getErrorDetail(
                    errMsg,
                    IOException(errMsg)
                )
            )
        })
    }

}
