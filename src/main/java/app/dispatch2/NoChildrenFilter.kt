/*
 * Keeps only pairs whose second element is null, as ListFilesMapper can produce.
 */
package app.dispatch2

import java.io.File

object NoChildrenFilter : (Pair<File, File?>) -> Boolean {
    override fun invoke(pair: Pair<File, File?>) = pair.second == null
}
