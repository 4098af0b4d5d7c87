/*
 * A function object that ignores its argument and always returns null.
 */
package app.employees.list

object ReturnNullFunction : (Any?) -> Nothing? {
    override fun invoke(any: Any?): Nothing? = null
}
