package telemetry.beacon

import app.binding.ViewTextScanner
import app.retry.RetryInfo
import com.dynatrace.agent.communication.i_2
import com.dynatrace.agent.storage.db.a_2
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * Builds GET requests for beacon data transmission.
 *
 * @param version The version string sent with every request
 */
class GetBeaconBuilder(private val version: String) {

    /**
     * Creates a GET request for beacon data from the provided request context.
     *
     * Adds the common beacon parameters, the optional retry and index values
     * and the query checksum to the endpoint URL.
     *
     * @param requestData The request context holding the endpoint and query values
     * @return An OkHttp Request configured for beacon transmission
     */
    fun buildRequest(requestData: ViewTextScanner): Request {
        val endPointInfo = requestData.endPointInfo as a_2
        val url: String = endPointInfo.b
        val urlBuilder = url.toHttpUrl().newBuilder()
        val creationTime: Long = (requestData.communication as i_2).b.a
        // Common parameters go first, so they sit at the front of the query that the checksum
        // covers. Changing the order of any parameter changes the qc value.
        BeaconParams.addCommonParams(urlBuilder, endPointInfo, version, creationTime)

        val retryInfo = requestData.retryInfo as RetryInfo?
        retryInfo?.let {
            urlBuilder.addQueryParameter("rc", it.code.toString())
            val reason: String? = it.reason
            if (reason != null) {
                urlBuilder.addQueryParameter("rr", reason)
            }
        }
        val index = requestData.index as Int?
        index?.let { urlBuilder.addQueryParameter("si", it.toString()) }

        // This must come after every other parameter is added. Anything added later would not be
        // covered by qc.
        val finalUrl = BeaconParams.addChecksum(urlBuilder)
        return Request.Builder().get().url(finalUrl).build()
    }
}
