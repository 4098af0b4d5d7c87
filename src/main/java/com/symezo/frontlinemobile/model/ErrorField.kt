/*
 * Field name and error type read from the JSON keys "field" and "type".
 */
package com.symezo.frontlinemobile.model

import com.google.gson.annotations.SerializedName

data class ErrorField(
    @SerializedName(value = "field")
    val fieldName: String?,
    @SerializedName(value = "type")
    val type: String?
)
