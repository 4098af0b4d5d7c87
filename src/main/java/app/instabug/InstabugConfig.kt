/*
 * Reads a JSON raw resource once, on first use of the object, and exposes two optional domain
 * strings from it. A missing context, a read error or malformed JSON leaves config null, and each
 * domain is null when its key is absent or its value is blank.
 */
package app.instabug

import app.core.AppContextHolder
import com.instabug.library.R
import java.io.InputStreamReader
import java.nio.charset.Charset
import org.json.JSONObject

object InstabugConfig {
    private val config: JSONObject? = runCatching {
        AppContextHolder.context?.resources?.openRawResource(R.raw.instabug_config)
            ?.let { stream -> InputStreamReader(stream, Charset.forName("UTF-8")).readLines().joinToString("") }
            ?.let { jsonAsString -> runCatching { JSONObject(jsonAsString) }.getOrNull() }
    }.getOrNull()

    val instabugDomain = config?.takeIf { it.has("instabug-domain") }?.getString("instabug-domain")?.takeIf(String::isNotBlank)
    val apmDomain = config?.takeIf { it.has("apm-domain") }?.getString("apm-domain")?.takeIf(String::isNotBlank)
}
