/*
 * One-receiver property type joining KProperty1 and KProperty, adding no members.
 */
package reflect

import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1

interface Property1<T, V> : KProperty1<T, V>, KProperty<V>
