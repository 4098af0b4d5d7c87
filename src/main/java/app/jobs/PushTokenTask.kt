/*
 * Sends the stored push token as a POST to /push_token on the calling thread, but only when the
 * task was built with enabled set to true.
 */
package app.jobs

import actions.SdkAction
import com.instabug.library.networkv2.NetworkManager
import core.RequestCallback
import request.Request
import request.RequestParameter
import sdkstate.SdkStateManager
import settings.SettingsManager

class PushTokenTask(@JvmField val enabled: Boolean) : SdkAction {

    override fun run() {
        if (enabled) {
            // The send flag is cleared before the token is read, so it stays cleared even when the
            // token is null or blank and nothing is sent.
            SdkStateManager.setShouldSendPushToken(false)
            val token =
                SettingsManager.getPushToken()
            if (token != null && token.isNotBlank()) {
                // The callback receives MaintenanceTask(5), which sets the send flag back to true
                // when run.
                val responseListener = RequestCallback(MaintenanceTask(5), 2)
                val builder = Request.Builder()
                builder.method = "POST"
                builder.endpoint = "/push_token"
                builder.addParameter(RequestParameter("push_token", token))
                val request = builder.build()
                val networkManager = NetworkManager.newInstance()
                networkManager.doRequestOnSameThread(1, request, responseListener)
            }
        }
    }
}
