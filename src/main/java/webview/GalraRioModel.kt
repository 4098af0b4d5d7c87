/*
 * Mutable data holder for a web view record: milaTiaId, a URL, the first and last event capture
 * times, a full-screen flag and a vitals string. The id defaults to 0 and every other field
 * defaults to null.
 */
package webview

internal data class GalraRioModel(

    var milaTiaId: Long = 0,

    var url: String? = null,

    var firstEventTimeCapture: Long? = null,
    var lastEventTimeCapture: Long? = null,

    var isFullScreen: Boolean? = null,

    var vitals: String? = null
) {

    /**
     * Builds the text by concatenation in declaration order, so a null field prints as "null".
     */
    override fun toString(): String {
        return "GalraRioModel(" +
                "milaTiaId=" + milaTiaId +
                ", url=" + url +
                ", firstEventTimeCapture=" + firstEventTimeCapture +
                ", lastEventTimeCapture=" + lastEventTimeCapture +
                ", isFullScreen=" + isFullScreen +
                ", vitals=" + vitals +
                ')'
    }
}
