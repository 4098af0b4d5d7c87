/*
 * Contract for anything that can report its list of Java annotations.
 */
package reflect

import java.lang.annotation.Annotation

interface Annotated {
    fun getAnnotations(): List<Annotation>
}
