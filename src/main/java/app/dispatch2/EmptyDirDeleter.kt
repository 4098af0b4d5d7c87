/*
 * Hands the pair's directory to c_2.u only when its second element is null.
 */
package app.dispatch2

import java.io.File

object EmptyDirDeleter : (Pair<File, File?>) -> Unit {
    override fun invoke(pair: Pair<File, File?>) {
        val (dir, match) = pair
        if (match == null) kotlin.io.c_2.u(dir)
    }
}
