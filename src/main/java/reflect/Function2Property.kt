/*
 * Property type that can also be called as a two-argument function returning its value.
 */
package reflect

import kotlin.jvm.functions.Function2
import kotlin.reflect.KProperty

interface Function2Property<D, E, V> : KProperty<V>, Function2<D, E, V> {
    fun call()
}
