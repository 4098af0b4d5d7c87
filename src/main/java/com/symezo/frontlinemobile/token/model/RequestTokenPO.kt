/*
 * Wraps a TokenCallback, and equality compares only the wrapped listener, so two wrappers around
 * the same callback count as equal.
 */
package com.symezo.frontlinemobile.token.model

import auth.TokenCallback

data class RequestTokenPO(val listener: TokenCallback) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RequestTokenPO
        return listener == other.listener
    }
}
