/*
 * Activation code request; all five fields are private, so other Kotlin code cannot read them
 * back.
 */
package com.symezo.common.model.jobulator

data class RetrieveActivationCodeRequest(

    private val aesopPin: String,

    private val aesopUserId: String,

    private val email: String,

    private val language: String,

    private val correlationId: String

)
