/*
 * Joins a list of strings into one comma-separated byte array and splits it back, escaping each
 * element through SessionFunctionAdapter so that commas and backslashes inside elements survive
 * the split.
 */
package app.sessions2

import app.codec.Codec

class CommaListCodec : Codec {
    override fun decodeList(obj: Any?): Any? {
        val byteArray = obj as ByteArray
        return if (byteArray.isEmpty()) {
            emptyList<String>()
        } else {
            val str = String(byteArray)
            // For example, ["a,b","c"] encodes to a\,b,c. The regex splits only at the bare comma,
            // and the replaces give back a,b.
            SEPARATOR_REGEX.split(str).map { it.replace("\\,", ",").replace("\\/\\", "\\") }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun encodeList(obj: Any?): Any? {
        val list = obj as List<*>
        val str = list.joinToString(
            separator = ",",
            transform = SessionFunctionAdapter(this) as (Any?) -> CharSequence
        )
        return str.toByteArray()
    }

    companion object {
        // Splits on commas that are not escaped, or that follow an escaped backslash
        val SEPARATOR_REGEX = Regex("((?<!\\\\),)|((?<=\\\\/\\\\),)")
    }
}
