package com.symezo.frontlinemobile.service

/**
 * Where the app's servers are. Both hosts come from one setting, the system property
 * "frontline.server" (for example http://127.0.0.1:8080), read once; without it the production
 * hosts are used.
 */
class ConfigService {
    private val server: String? = System.getProperty(SERVER_PROPERTY)?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() }

    /** Base of the sign-in service (authorize, token and revocation endpoints). */
    fun getAuthenticationBaseURL(): String = if (server != null) "$server/" else AUTHENTICATION_BASE_URL

    /** Base of the back end for the app (every /api/... endpoint). */
    fun getBackEndForFrontEndURL(): String = if (server != null) "$server/" else BACK_END_FOR_FRONT_END_URL

    /**
     * The sign-in page the login web view opens. After sign-in the service redirects to
     * REDIRECT_URI with the authorization code in the "code" query parameter.
     */
    fun getAccessCodeUrl(): String =
        getAuthenticationBaseURL() + "connect/authorize" +
            "?client_id=" + CLIENT_ID +
            "&redirect_uri=" + java.net.URLEncoder.encode(REDIRECT_URI, "UTF-8") +
            "&response_type=code" +
            "&scope=" + java.net.URLEncoder.encode(SCOPE, "UTF-8").replace("+", "%20")

    companion object {
        const val SERVER_PROPERTY = "frontline.server"
        const val AUTHENTICATION_BASE_URL = "https://login.app.example/"
        const val BACK_END_FOR_FRONT_END_URL = "https://mobileapi.app.example/"
        const val CLIENT_ID = "frontline-mobile"
        const val REDIRECT_URI = "frontlinemobile://oauth/callback"
        const val SCOPE = "openid offline_access"
    }
}
