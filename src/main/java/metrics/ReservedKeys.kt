/*
 * Holds reserved top-level prefixes and reserved keys with a lookup for each, plus sanitizer
 * instances built once with the object.
 */
package metrics

object ReservedKeys {

    val topLevelPrefixes = arrayOf(
        "dt",
        "os",
        "geo",
        "client",
        "browser",
        "device",
        "performance",
        "time_correction"
    )

    val reservedKeys = arrayOf(
        "has_error",
        "has_anr",
        "has_crash",
        "has_exception",
        "has_failed_request",
        "has_request",
        "has_navigation",
        "has_user_interaction",
        "is_visibility_change",
        "is_appstart",
        "is_api_reported",
        "is_self_monitoring",
        "is_internal"
    )

    /**
     * Exact, case-sensitive membership test.
     */
    fun isReservedKey(key: String): Boolean = reservedKeys.contains(key)

    fun isReservedPrefixed(key: String): Boolean {
        @Suppress("LoopToCallChain")
        for (prefix in topLevelPrefixes) {
            // Matches the prefix itself or prefix plus a dot: "geo" and "geo.city" match,
            // "geography" does not.
            if (key == prefix || key.startsWith("$prefix.")) return true
        }
        return false
    }

    val reservedPrefixSanitizer = PrefixSanitizer(0)
    /**
     * Type 0 drops reserved keys; type 1 enforces the 100-character limit.
     */
    val reservedKeySanitizer = KeySanitizer(0)
    val prefixSanitizer = PrefixSanitizer(1)
    val lengthSanitizer = KeySanitizer(1)
    val unknownKeySanitizer = PrefixSanitizer(2)
}
