package com.symezo.frontlinemobile.feature.premium.model

/**
 * Sealed, so a when over Success and Error can be exhaustive.
 */
sealed class Response {
  class Success<T>() : Response() {
    /**
     * Stays null after the no-arg constructor, or when the wrapped result was null.
     */
    var responseData: T? = null

    constructor(_data: T) : this() {
      responseData = _data
    }
  }

  class Error() : Response() {
    /**
     * Both fields stay null when built with the no-arg constructor.
     */
    var errorCode: ErrorCode? = null
    var errorDesc: String? = null

    constructor(_errorCode: ErrorCode?, _errorDesc: String?) : this() {
      errorCode = _errorCode
      errorDesc = _errorDesc
    }
  }

  enum class ErrorCode {
    /**
     * Fetching the available products failed.
     */
    GET_OFFERINGS_FAILED,
    /**
     * The purchase could not be completed.
     */
    PURCHASE_FAILED,
    /**
     * General error saying that something went wrong while trying to get a user's subscription status.
     */
    GET_SUBSCRIPTION_STATUS_FAILED,
    /**
     * This code is returned when the user cancels the purchase.
     */
    USER_CANCELED_PURCHASE
  }
}
