// Stand-in for the Instabug SDK's welcome message states (com.instabug.library.ui.onboarding),
// which app.helper.InstabugHelper sets. The SDK is not in this build.
package com.instabug.library.ui.onboarding

class WelcomeMessage {
    enum class State { LIVE, BETA, DISABLED }
}
