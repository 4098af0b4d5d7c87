/*
 * Immutable int wrapper whose value is also a public Java field.
 */
package position

class Index(@JvmField val value: Int) {

    fun getValue(): Int {
        return this.value
    }
}
