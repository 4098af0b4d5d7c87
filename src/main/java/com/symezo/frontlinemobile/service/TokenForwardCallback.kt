/*
 * Forwards each received token response to the status refresher's requestStatus, along with the
 * future given at construction. Unlike TokenClearCallback, it removes no stored entry first.
 */
package com.symezo.frontlinemobile.service

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import java8.util.concurrent.CompletableFuture

class TokenForwardCallback: TokenCallback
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
