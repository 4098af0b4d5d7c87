/*
 * Immutable data holder for a cached web view entry: URL, start timestamp, duration, full-screen
 * flag and an optional vitals JSON string.
 */
package webview

internal data class WebViewCacheModel(
    val url: String,

    val startTimeStampMicro: Long,

    val durationMicro: Long,

    val isFulScreen: Boolean,

    val vitalsJsonObject: String?
) {
    /**
     * Lists each constructor property in declaration order, and a null vitalsJsonObject prints as
     * "null".
     */
    override fun toString(): String {
        return "WebViewCacheModel(" +
                "url=" + url +
                ", startTimeStampMicro=" + startTimeStampMicro +
                ", durationMicro=" + durationMicro +
                ", isFulScreen=" + isFulScreen +
                ", vitalsJsonObject=" + vitalsJsonObject +
                ')'
    }
}
