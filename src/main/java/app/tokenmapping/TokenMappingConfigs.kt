/*
 * Holds the preference-backed mapping flag and mapped token. getAppToken returns the mapped token
 * only when mapping is enabled and the token is non-empty, and otherwise returns the session's
 * default app token.
 */
package app.tokenmapping

import app.diagnostics.SessionUtils
import app.preferences.PreferenceFactory

object TokenMappingConfigs : TokenMappingSource {
    override var isTokenMappingEnabled by PreferenceFactory.create(false, "ib_is_token_mapping_enabled")
    var mappedAppToken by PreferenceFactory.create("", "ib_mapped_app_token")

    override fun getAppToken(): String? {
        return this
            .takeIf { isTokenMappingEnabled && !mappedAppToken.isNullOrEmpty() }
            ?.mappedAppToken
            ?: SessionUtils.getDefaultInstance().appToken
    }
}
