/*
 * Checks the user into a professional growth activity in two stages. invokeSuspend asks the
 * service's addressService to reverse-geocode the coordinates. CheckInAddressCallback then sends
 * the check-in request with the resulting place name, the note and the coordinates. A geocoding
 * failure arrives as a message, which ErrorMessageCallback turns into a throwable for onError. A
 * request failure reaches onError through ThrowableHandler. A successful response goes to
 * CheckInResponseHandler, which updates the activity state before calling onSuccess.
 */
package com.symezo.frontlinemobile.service

import android.location.Address
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.model.PGCheckInResponse
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import java.io.IOException
import java.util.Locale

/**
 * Check into activity with GPS location and note.
 *
 * @param activity Professional growth activity to check into
 * @param latitude GPS latitude
 * @param longitude GPS longitude
 * @param onSuccess Success callback
 * @param onError Error callback
 */
class CheckIntoActivityContinuation(
    private val professionalGrowthService: ProfessionalGrowthService, val latitude: Double,
    val longitude: Double, val disposable: Mb.a_2, val tokenResponse: TokenResponseVO,
    val deviceId: String, val activity: PGActivity, val note: String,
    val onSuccess: (PGCheckInResponse) -> Unit, val onError: (Throwable) -> Unit
) {
    fun invokeSuspend() {
        val service = professionalGrowthService
        val addressService = service.addressService
        val appApplication: FLApplication = service.application
        val latitude: Double = latitude
        val longitude: Double = longitude
        val disposable = disposable
        val tokenResponse: TokenResponseVO = tokenResponse
        val deviceId: String = deviceId
        val activity: PGActivity = activity
        val note: String = note
        val callback = CheckInAddressCallback(
            disposable, service,
            tokenResponse, deviceId, activity, note, latitude, longitude, onSuccess, onError
        )
        val errorCallback = ErrorMessageCallback(onError)
        // Only the geocoding step starts here; the check-in request is sent from
        // CheckInAddressCallback once an Address is delivered.
        addressService.reverseGeocode(
            appApplication, latitude, longitude,
            callback, errorCallback
        )
    }

    class ErrorMessageCallback(
        val onError: (Throwable) -> Unit
    ) : (String) -> Unit {
        override fun invoke(errMsg: String) {
            // The message is wrapped in an IOException with the same text, and onError receives
            // whatever getErrorDetail builds from it rather than the raw string.
            val errorDetail = BFFErrorThrowable.Companion.getErrorDetail(errMsg, IOException(errMsg))
            onError(errorDetail)
        }
    }

    class CheckInAddressCallback(
        val disposable: Mb.a_2, private val professionalGrowthService: ProfessionalGrowthService,
        val tokenResponse: TokenResponseVO, val deviceId: String, val activity: PGActivity,
        val note: String, val latitude: Double, val longitude: Double,
        val onSuccess: (PGCheckInResponse) -> Unit, val onError: (Throwable) -> Unit
    ) : (Address) -> Unit {
        override fun invoke(address: Address) {
            // The place name sent as the GPS location is the address's locality and admin area
            // joined by a single space.
            val gpsLocation = address.locality + " " + address.adminArea
            // Coordinates are sent with nine decimals. String.format is given Locale.US, so
            // 12.5 becomes "12.500000000" whatever the default locale is.
            val single = professionalGrowthService.professionalGrowthAPI.checkIntoActivity(
                professionalGrowthService.networkHeaderManager.tokenHeader(tokenResponse),
                deviceId,
                activity.id.toString(),
                note,
                gpsLocation,
                String.format(Locale.US, "%.9f", latitude),
                String.format(Locale.US, "%.9f", longitude)
            ).g(Yb.a_2.b).d(Lb.a_2.a())
            // Wrapping onSuccess means the shared activity state is updated before the caller sees
            // the response.
            val responseHandler = CheckInResponseHandler(
                professionalGrowthService,
                activity, onSuccess
            )
            val successConsumer = FunctionBridge(responseHandler, 12)
            val errorHandler = ThrowableHandler(onError)
            // Successes go through the response handler, and errors go through ThrowableHandler
            // straight to onError.
            val disposableObserver = Rb.d_2(
                successConsumer,
                FunctionAdapter2(errorHandler, 15)
            )
            single.a(disposableObserver)
            // The same observer that was subscribed to the request is handed to the disposable
            // passed in by the caller.
            disposable.c(disposableObserver)
        }
    }
}
