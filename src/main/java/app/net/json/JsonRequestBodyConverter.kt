/*
 * Serializes a value to JSON through the Gson TypeAdapter into an in-memory Okio buffer, then
 * wraps those bytes as a JSON request body.
 */
package app.net.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset

/**
 * A [Converter] that writes values as JSON `Request` bodies.
 */
internal class JsonRequestBodyConverter<T> (private val gson : Gson, private val typeAdapter : TypeAdapter<T>)
    : Converter<T, RequestBody> {

    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        // The UTF-8 encoding here matches the charset declared in the media type.
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        typeAdapter.write(jsonWriter, value)
        // Closing flushes the writer chain into the buffer; reading the buffer before this could
        // miss characters still held in the writers.
        jsonWriter.close()
        return buffer.readByteString().toRequestBody(MEDIA_TYPE)
    }

    companion object {
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
        private val UTF_8 = Charset.forName("UTF-8")
    }
}
