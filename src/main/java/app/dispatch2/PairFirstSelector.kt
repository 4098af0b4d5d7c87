/*
 * Extracts the File held in the first position of a pair.
 */
package app.dispatch2

import java.io.File

object PairFirstSelector : (Pair<File, File?>) -> File {
    override fun invoke(pair: Pair<File, File?>) = pair.first
}
