// Stand-in for the Instabug SDK's invocation gestures (com.instabug.library.invocation): the one
// gesture app.helper.InstabugHelper names. The SDK is not in this build.
package com.instabug.library.invocation

enum class InstabugInvocationEvent { SHAKE }
