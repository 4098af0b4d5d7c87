/*
 * Pairs Android and iOS version strings under the JSON keys "Android" and "iOS".
 */
package com.symezo.common.model.jobulator

import com.google.gson.annotations.SerializedName

data class Versions (

    @SerializedName("Android")
    var android: String,

    var iOS: String
)
