/*
 * Serializable filled and unfilled counts for one short date string; Gson maps the JSON key
 * "unFilled" onto unfilled, and both counts default to 0.
 */
package com.symezo.frontlinemobile.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FillCount : Serializable {
    @SerializedName(value = "unFilled") var unfilled = 0
    @SerializedName(value = "shortDate") var shortDate: String? = null
    @SerializedName(value = "filled") var filled = 0
}
