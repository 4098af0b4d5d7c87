/*
 * A token callback that, on each token response, first removes the aesop_token entry from the
 * status refresher's secure data manager. It then calls requestStatus with that response and the
 * future supplied at construction.
 */
package com.symezo.frontlinemobile.service

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import java8.util.concurrent.CompletableFuture

class TokenClearCallback : TokenCallback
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
        statusRefresher.getSecureDataManager().remove("aesop_token")
        statusRefresher.requestStatus(vo, future)
    }
}
