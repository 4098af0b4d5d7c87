/*
 * Hands each received token response to StatusRefresher.requestStatus with the future fixed at
 * construction and does nothing else, behaving the same as TokenForwardCallback.
 */
package com.symezo.frontlinemobile.service

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import java8.util.concurrent.CompletableFuture

class TokenFutureCallback : TokenCallback
{
    val future: CompletableFuture<StateData>

    private var statusRefresher: StatusRefresher

    constructor(statusRefresher: StatusRefresher, future: CompletableFuture<StateData>)
    {
        this.statusRefresher = statusRefresher
        this.future = future
    }

    override fun onTokenReceived(vo: TokenResponseVO)
    {
        statusRefresher.requestStatus(vo, future)
    }
}
