package com.symezo.frontlinemobile.model

/**
 * The error body the back end sends with a failed request; message is the text to show.
 */
data class BFFError(
    var message: String? = null
)
