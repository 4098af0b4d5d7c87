/*
 * Wraps a refresh listener so that queued requests compare by listener equality.
 */
package com.symezo.frontlinemobile.token.model

import com.symezo.frontlinemobile.feature.reauthorization.interfaces.IRefreshAccessTokenListener

data class RefreshTokenPO (
    val listener: IRefreshAccessTokenListener
)
