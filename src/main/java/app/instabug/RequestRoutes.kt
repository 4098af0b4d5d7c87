/*
 * Tests a request's URL against three route regexes built from the bug API base URL, in insertion
 * order, and returns the key of the first that matches the whole URL, or null. The token
 * placeholder becomes \w+, so ".../bugs/abc1/attachments" matches the third route.
 */
package app.instabug

import app.bugs.BugApiConfig
import app.bugs.BugUploader
import java.util.regex.Pattern

object RequestRoutes {
    private val baseUrl = BugApiConfig.baseUrl
    @JvmField
    val routePatterns = linkedMapOf(
        "$baseUrl/bugs" to 0,
        "$baseUrl/bugs/:bug_token/state_logs".replace(":bug_token", "\\w+") to 0,
        "$baseUrl/bugs/:bug_token/attachments".replace(":bug_token", "\\w+") to 0,
    )

    @JvmStatic
    fun matchPattern(request: BugUploader): String? {
        val path = request.url()
        for (pattern in routePatterns.keys) {
            val p = Pattern.compile(pattern)
            if (p.matcher(path).matches()) {
                return pattern
            }
        }

        return null
    }
}
