/*
 * Drops attributes by a rule chosen by the constructor type: 0 drops keys listed in
 * ReservedKeys.reservedKeys, any other value drops keys over 100 characters. Drops are logged and
 * return null.
 */
package metrics

import logging.AgentLog

class KeySanitizer(val attributeKeySanitizerType: Int) : AttributeSanitizer {
    override fun sanitize(attribute: JsonAttribute): JsonAttribute? {
        return when (attributeKeySanitizerType) {
            0 -> {
                // Exact match only: "has_error" is dropped, "has_error.x" passes.
                if (ReservedKeys.isReservedKey(attribute.key)) {
                    AgentLog.debug("sanitation: key '${attribute.key}' is a reserved characteristic and thus dropped")
                    null
                } else {
                    attribute
                }
            }

            else -> {
                // keys longer than 100 characters are dropped
                if (attribute.key.length > 100) {
                    // A 100-character key is kept; 101 drops it.
                    AgentLog.debug("sanitation: dropped a key because it was too long; limit: 100; actual length: ${attribute.key.length}; key: '${attribute.key}'")
                    null
                } else {
                    attribute
                }
            }
        }
    }
}
