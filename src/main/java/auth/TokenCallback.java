package auth;

import com.symezo.frontlinemobile.token.model.TokenResponseVO;

/**
 * Receives the tokens a token request produced. The token manager queues each callback until the
 * tokens are valid, then hands every queued callback the same value.
 */
public interface TokenCallback {
    void onTokenReceived(TokenResponseVO tokenResponseVO);
}
