/*
 * A token refresh reports either success or the failing Throwable through this callback pair.
 */
package com.symezo.frontlinemobile.feature.reauthorization.interfaces

interface IRefreshAccessTokenListener {
    fun onRefreshTokenSuccess()
    fun onRefreshTokenFailure(error: Throwable)
}
