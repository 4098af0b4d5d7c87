/*
 * A background job that sends a GET request to "/mapped_token" and routes the response through
 * requestCallback. setMappedAppToken stores a new non-empty token when it differs from the stored
 * one and mapping is enabled. After storing, it sets a flag, marks the SDK state dirty and
 * triggers a user-attribute sync. When mapping is disabled, it clears the stored token instead.
 */
package app.tokenmapping

import app.core.AppContextHolder
import app.core.BackgroundJob
import app.util3.AppDataHelper
import app.network.ApiRequest
import app.onboarding.TaggedHandler
import app.state.SdkStateManager
import com.symezo.frontlinemobile.util.SessionDataHelper
import com.instabug.library.networkv2.NetworkManager

class MappedTokenSync(val tokenMappingConfigs: TokenMappingConfigs) : BackgroundJob() {
    val requestCallback = SessionDataHelper(this, 17)

    override fun performJob() {
        NetworkManager().doRequest(
            "CORE",
            1,
            ApiRequest.Builder()
                .setEndpoint("/mapped_token")
                .setMethod("GET")
                .setRequestBodyBuilder(AppDataHelper()).build(),
            requestCallback
        )
    }

    fun setMappedAppToken(mappedAppToken: String?) {
        // Example: mapping is enabled and "a" is stored. An incoming "b" replaces "a" and the sync
        // runs. An incoming "a" or null falls through, and the stored token is left unchanged
        // because mapping is enabled.
        if (!mappedAppToken.isNullOrEmpty()) {
            tokenMappingConfigs.takeIf {
                it.mappedAppToken != mappedAppToken && it.isTokenMappingEnabled
            }?.apply {
                this.mappedAppToken = mappedAppToken
                SizedConstant.DEFAULT_INSTANCE.set(true)
                SdkStateManager.getInstance().setDirty(true)
                AppContextHolder.getAppContext()?.let {
                    TaggedHandler.createSyncDispatcher(it).syncUserAttributes()
                }
                // The return skips the clearing step below.
                return
            }
        }

        // Clears the stored token while token mapping is disabled.
        tokenMappingConfigs.takeIf { !it.isTokenMappingEnabled }
            ?.mappedAppToken = ""
    }
}
