/*
 * Performs one of three file actions by type: create a directory with a name.txt file inside it,
 * delete a named child recursively, or look up a named session directory.
 */
package app.data.hub

import app.session.SessionBase
import app.session.ThrowingFunction
import app.norlavo.SessionDirectory
import app.util.files.createNewFileOrFail
import app.util.files.createSingleDirectory
import app.util.files.missingOrNull
import com.google.crypto.tink.aead.c_2
import java.io.File

class FileOperation(
    private val name: String,
    private val type: Int
) : ThrowingFunction {

    override fun invoke(input: Any?): Any? =
        when (type) {
            0 -> {
                val directory = input as SessionBase
                c_2.j(
                    "[File Op] Failed to create new batch file (Hub Op).",
                    null,
                    6,
                    runCatching {
                        // Creates the directory first when missing so the file has a parent; for
                        // name batch1 the file is batch1.txt, left as is if it exists.
                        directory.missingOrNull()?.createSingleDirectory()
                        File(directory, "$name.txt").also { file ->
                            file.takeIf(File::exists) ?: file.createNewFileOrFail()
                        }
                    }
                )
                Unit
            }

            1 -> {
                File(input as File, name)
                    .takeIf(File::exists)
                    ?.deleteRecursively()
                Unit
            }

            else -> SessionDirectory(input as File, name).takeIf {
                // Yields null when the session directory is absent, whereas types 0 and 1 return
                // Unit.
                it.getSessionDir().exists()
            }
        }
}
