// Inert stand-in for the bug-reporting settings of the Instabug SDK (com.instabug.bug) that
// app.helper.InstabugHelper calls. The SDK is not in this build: each setting does nothing.
package com.instabug.bug

object BugReporting {
    @JvmStatic fun setShakingThreshold(threshold: Int) {}
    @JvmStatic fun setReportTypes(vararg types: Int) {}
    @JvmStatic fun setOptions(vararg options: Int) {}
    @JvmStatic fun setCommentMinimumCharacterCount(count: Int, vararg reportTypes: Int) {}
}
