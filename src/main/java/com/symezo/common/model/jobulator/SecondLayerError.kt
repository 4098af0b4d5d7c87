/*
 * An error carrying a code, a message and one nested InnerError.
 */
package com.symezo.common.model.jobulator

data class SecondLayerError(

        var code: String,

        var message: String,

        var innerError: InnerError
)
