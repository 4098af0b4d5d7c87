/*
 * Maps input by kind: kind 0 cleans up a composable screen trace name, and any other kind only
 * casts the input to GalraRioModel and returns null.
 */
package app.trace3

import android.util.Log
import app.database.mapper.ContentValuesMapper
import app.log.ErrorLogger
import webview.GalraRioModel

internal class TraceNameTransformer(private val target: Any?, private val kind: Int) : ContentValuesMapper<Any?, Any?> {
    override fun transform(o: Any?): Any? {
        when (kind) {
            0 -> {
                // Null input becomes an empty string, so it takes the empty-name error path.
                val trace = o as String? ?: ""
                val s = trace.trim()
                val logger = target as ErrorLogger
                if (s.length == 0) {
                    logger.logError(
                        "Composable screen trace wasn't created. Composable screen trace name can't be empty or null."
                    )
                    return null
                } else if (s.length > 150) {
                    val message = "Composable screen trace name \"\$s\" was truncated as it was too long. Please limit composable names to \$L characters."
                        .replace("\$s", trace)
                        .replace("\$L", Integer.toString(150))
                    if (logger.isLevelEnabled(2)) {
                        Log.w("IBG-APM", message)
                    }
                    // Recorded whether or not the warning was printed to the log.
                    ErrorLogger.recordMessage(message)
                    return s.substring(0, 150)

                } else {
                    return s
                }
            }
            else -> {
                // The cast still throws for input that is not a GalraRioModel.
                o as GalraRioModel
                return null
            }
        }
    }
}
