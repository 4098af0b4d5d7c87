// Inert stand-in for the public entry points of the Instabug bug-reporting SDK (com.instabug.library)
// that app.helper.InstabugHelper calls. The SDK is not in this build and cannot start under
// Robolectric: building it, identifying or logging out a user and setting attributes do nothing.
package com.instabug.library

import android.app.Application
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.ui.onboarding.WelcomeMessage

object Instabug {
    @JvmStatic fun identifyUser(name: String, email: String?, id: String?) {}
    @JvmStatic fun setUserAttribute(key: String, value: String) {}
    @JvmStatic fun logoutUser() {}
    @JvmStatic fun setWelcomeMessageState(state: WelcomeMessage.State) {}

    class Builder(val application: Application, val token: String) {
        fun setInvocationEvents(vararg events: InstabugInvocationEvent): Builder = this
        fun build(state: Feature.State) {}
    }
}

/** Whether the SDK runs at all. */
class Feature {
    enum class State { ENABLED, DISABLED }
}
