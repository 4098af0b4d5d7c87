/*
 * Zero-argument property type joining GetterProperty0 and KProperty, adding no members.
 */
package reflect

import kotlin.reflect.KProperty

interface Property0<V> : GetterProperty0<V>, KProperty<V>
