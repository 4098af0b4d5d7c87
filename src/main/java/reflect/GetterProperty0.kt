/*
 * Property type read with no arguments, through get or by invoking it.
 */
package reflect

import kotlin.jvm.functions.Function0
import kotlin.reflect.KProperty

interface GetterProperty0<V> : KProperty<V>, Function0<V> {
    fun get(): V
    fun getGetter()
}
