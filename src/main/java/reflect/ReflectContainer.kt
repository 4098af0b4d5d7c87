/*
 * Declaration container that also reports annotations, gives a descriptor string and decides
 * whether each entry is accepted.
 */
package reflect

import androidx.lifecycle.G_2
import kotlin.reflect.KDeclarationContainer

interface ReflectContainer<T> : KDeclarationContainer, Annotated {
    fun getDescriptor(): String
    fun accepts(entry: G_2): Boolean
}
