package telemetry.beacon

import app.beacon.PostBeaconParams
import app.retry.RetryInfo
import com.dynatrace.agent.communication.i_2
import com.dynatrace.agent.storage.db.a_2
import java.io.ByteArrayOutputStream
import java.util.zip.CRC32
import java.util.zip.GZIPOutputStream
import kotlin.text.Charsets
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Builds POST requests for beacon data transmission.
 *
 * The payload is gzip-compressed; the request carries the beacon query
 * parameters and an accept-encoding header.
 *
 * @param version The version string sent with every request
 * @param timeStampGenerator Source of the value sent as the st parameter
 */
class PostBeaconBuilder(
    private val version: String,
    private val timeStampGenerator: () -> Long
) {

    /**
     * Creates a POST request for beacon data from the provided parameters.
     *
     * Compresses the payload with gzip, generates the header and query parameters,
     * and constructs the HTTP POST request.
     *
     * @param params The values holding the endpoint, payload and query values
     * @return An OkHttp Request configured for beacon transmission
     */
    fun buildPostRequest(params: PostBeaconParams): Request {
        // A null or non-String payload throws ClassCastException here.
        val payload = params.payload as String

        val compressedStream = ByteArrayOutputStream()
        // use closes the writer, which finishes the gzip stream and writes its trailer. The bytes
        // must be read only after this line, or the output is truncated.
        GZIPOutputStream(compressedStream).bufferedWriter(Charsets.UTF_8).use { it.write(payload) }
        val compressedBytes = compressedStream.toByteArray()
        val requestBody: RequestBody =
            compressedBytes.toRequestBody("application/octet-stream".toMediaType())
        val headers = Headers.Builder().add("accept-encoding", "gzip").build()

        val endPointInfo = params.endPointInfo as a_2
        val baseUrl = endPointInfo.b.toHttpUrl()
        val urlBuilder = baseUrl.newBuilder()
        val creationTime: Long = (params.communication as i_2).b.a
        BeaconParams.addCommonParams(urlBuilder, endPointInfo, version, creationTime)

        // pr is sent only for high-priority beacons. Otherwise the parameter is left out entirely.
        val priority = if (params.highPriority) "high" else null
        urlBuilder.addQueryParameter("cy", "event")
        priority?.let { urlBuilder.addQueryParameter("pr", it) }
        // bc is the CRC32 of the compressed bytes that are actually sent, not of the plain
        // payload. The value is an unsigned decimal from 0 to 4294967295.
        val cs = CRC32()
        cs.update(compressedBytes)
        urlBuilder.addQueryParameter("bc", cs.value.toString())
        urlBuilder.addQueryParameter("co", "gzip")
        // The generator is called once per request, so every build sends a fresh st value.
        urlBuilder.addQueryParameter("st", timeStampGenerator().toString())

        val retryInfo = params.retryInfo as RetryInfo?
        retryInfo?.let {
            urlBuilder.addQueryParameter("rc", it.code.toString())
            val reason: String? = it.reason
            if (reason != null) {
                urlBuilder.addQueryParameter("rr", reason)
            }
        }
        val index = params.index as Int?
        index?.let { urlBuilder.addQueryParameter("si", it.toString()) }

        // The checksum comes last so it covers every parameter above, including bc, st, rc and si.
        val newUrl = BeaconParams.addChecksum(urlBuilder)
        return Request.Builder().url(newUrl).headers(headers).post(requestBody).build()
    }

}
