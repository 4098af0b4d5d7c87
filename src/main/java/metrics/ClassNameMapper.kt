/*
 * Maps any value to its runtime class name; null becomes the text "null".
 */
package metrics

object ClassNameMapper : (Any?) -> String {
    override fun invoke(value: Any?): String = value?.javaClass?.name.toString()
}
