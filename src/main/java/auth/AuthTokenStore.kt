package auth

import com.symezo.frontlinemobile.token.model.AuthTokensVO

/**
 * Receives the result of a token refresh: the new tokens, or the error that stopped it.
 */
interface AuthTokenStore {
    fun onSuccess(vo: AuthTokensVO)
    fun onError(error: Throwable)
}
