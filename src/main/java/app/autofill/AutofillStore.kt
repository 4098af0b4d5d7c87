/*
 * Holds autofill values in a map that keeps keys in insertion order.
 */
package app.autofill

class AutofillStore {
    val values: LinkedHashMap<Any?, Any?> = LinkedHashMap()

}
