/*
 * Turns a result delivered by FetchAddressIntentService into the outcome of an RxJava Single. Each
 * call to onReceiveResult signals the emitter once: either success with the delivered Address or
 * an error built from the service's message. The resources it holds supply a fallback message when
 * the result has no usable error text.
 */
package com.symezo.frontlinemobile.service.receiver

import android.content.res.Resources
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.service.FetchAddressIntentService
import io.reactivex.SingleEmitter

class AddressResultReceiver(handler: Handler?,
                            private val resources: Resources,
                            private val emitter: SingleEmitter<Address>) : ResultReceiver(handler) {

  override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
    // This fallback is used when the bundle is missing or carries no error string.
    val addressNotFoundMessage = resources.getString(R.string.geocoding_no_address_found)
    if (resultData == null) {
      emitter.onError(Throwable(addressNotFoundMessage))

    } else {
      val address = resultData.getParcelable<Address>(FetchAddressIntentService.RESULT_DATA_KEY)
      val errorMessage = resultData.getString(FetchAddressIntentService.RESULT_ERROR_KEY)

      // Success needs both the success code and a non-null address, so a success code without an
      // address still ends in an error.
      if (resultCode == FetchAddressIntentService.SUCCESS_RESULT && address != null) {
        emitter.onSuccess(address)
      } else {
        emitter.onError(Throwable(errorMessage ?: addressNotFoundMessage))
      }
    }
  }
}
