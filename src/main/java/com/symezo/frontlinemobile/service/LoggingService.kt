package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.service.API.LoggingAPI

class LoggingService internal constructor(application: FLApplication) {

    internal val userProductsService: UserProductsService
    internal val loggingAPI: LoggingAPI
    internal val sharedPreferencesService: PreferencesStore
    internal val settingsService: SessionStorageService
    internal val secureDataManager: SecureDataManager

    init {

        val flServiceComponent = application.mainComponent
        userProductsService = flServiceComponent.workerService
        settingsService = flServiceComponent.sessionStorageService
        sharedPreferencesService = flServiceComponent.sharedPreferencesService
        loggingAPI = flServiceComponent.loggingApi
        flServiceComponent.tokenManager
        secureDataManager = flServiceComponent.secureDataManager
    }

    companion object {

        /**
         * Example: "abcdef123456" becomes "xxxxxxxx3456". Input of four characters or fewer is
         * returned unmasked, and null returns null.
         */
        fun maskAllButLastFour(input: String?): String? {

            if (input == null) {
                return null
            }

            val lastCharactersToDisplay = 4
            val maskingCharacter = "x"
            val lengthOfStringToMask = input.length - lastCharactersToDisplay

            return if (lengthOfStringToMask > 0) {
                val maskingPattern = maskingCharacter.repeat(lengthOfStringToMask)
                val masking = input.substring(lengthOfStringToMask)
                maskingPattern + masking
            } else {
                input
            }
        }
    }

}
