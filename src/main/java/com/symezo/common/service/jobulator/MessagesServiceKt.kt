/*
 * Lazily builds one MessagesAPI client through APIFactory the first time MessagesService uses it.
 */
@file:JvmName("MessagesServiceKt")

package com.symezo.common.service.jobulator

import com.symezo.common.service.APIFactory

internal val messagesAPI: MessagesAPI by lazy {
    APIFactory.create(MessagesAPI::class.java)
}
