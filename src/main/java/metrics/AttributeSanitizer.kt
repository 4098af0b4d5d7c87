/*
 * Filters one attribute: returns it to keep it, or null to drop it.
 */
package metrics

interface AttributeSanitizer {
    fun sanitize(attribute: JsonAttribute) : JsonAttribute?
}
