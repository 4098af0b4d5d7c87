package telemetry.beacon

import com.dynatrace.agent.storage.db.a_2
import java.util.zip.CRC32
import okhttp3.HttpUrl

/**
 * Utility object for common beacon parameter operations.
 *
 * Provides methods for adding standard query parameters and checksums
 * to beacon URLs, ensuring consistent beacon format across requests.
 */
object BeaconParams {

    /**
     * Adds the query parameters shared by every beacon request to the URL builder.
     *
     * @param builder URL builder to add parameters to
     * @param endPointInfo End point whose id is sent as the ai parameter
     * @param version Version string
     * @param creationTime Value sent as the cr parameter
     */
    fun addCommonParams(builder: HttpUrl.Builder, endPointInfo: a_2, version: String, creationTime: Long) {
        builder.addQueryParameter("ty", "mb")
        // These values are fixed and sent on every beacon, GET or POST.
        builder.addQueryParameter("pv", "4")
        builder.addQueryParameter("tt", "android")
        builder.addQueryParameter("av", version)
        builder.addQueryParameter("ai", endPointInfo.a)
        builder.addQueryParameter("cr", creationTime.toString())
    }

    /**
     * Adds checksum parameter to the URL builder.
     *
     * Calculates the CRC32 checksum of the query string and adds the end parameter.
     *
     * @param builder URL builder to add checksum to
     * @return Final HttpUrl with checksum and end parameter
     */
    fun addChecksum(builder: HttpUrl.Builder): HttpUrl {
        // The URL is built first so the checksum covers the query string in its encoded form,
        // exactly as it will be sent.
        val first = builder.build()
        val query: String? = first.encodedQuery
        // A URL with no parameters has a null query, so qc is added with a null value. The
        // builders here always add common parameters first, so the query is not empty.
        val checksum: String? = query?.let {
            val bytes = it.toByteArray(Charsets.UTF_8)
            val crc: CRC32 = CRC32()
            crc.update(bytes)
            crc.value.toString()
        }
        // qc and end are appended after the checksum is taken, so neither is covered by it. end=1
        // is always the last parameter.
        return first.newBuilder()
            .addQueryParameter("qc", checksum)
            .addQueryParameter("end", "1")
            .build()
    }
}
