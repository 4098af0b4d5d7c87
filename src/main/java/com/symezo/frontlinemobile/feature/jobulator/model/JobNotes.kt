/*
 * Wraps a nullable notes string that Gson reads from the notes key.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

import com.google.gson.annotations.SerializedName

class JobNotes {
    @SerializedName("notes")
    var notes: String? = null
}
