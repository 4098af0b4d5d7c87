/*
 * Drops any attribute whose key exactly and case-sensitively matches a forbidden key, logging the
 * drop; others pass through unchanged.
 */
package metrics

import logging.AgentLog

/**
 * Prevents attributes with specified [forbiddenKeys].
 */
class ForbiddenKeySanitizer(val forbiddenKeys: Array<String>) : AttributeSanitizer {

    override fun sanitize(attribute: JsonAttribute): JsonAttribute? {
        // An empty forbiddenKeys array lets every attribute through.
        return if (forbiddenKeys.contains(attribute.key)) {
            AgentLog.debug("sanitation: key '${attribute.key}' is among forbidden keys ${forbiddenKeys.contentToString()} and thus dropped")
            null
        } else {
            attribute
        }
    }
}
