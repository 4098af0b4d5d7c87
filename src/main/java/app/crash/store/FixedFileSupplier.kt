/*
 * Supplies the same fixed file for every session, ignoring the session argument.
 */
package app.crash.store

import app.session.FileFunction
import app.session.SessionBase
import java.io.File

internal class FixedFileSupplier(private val file: File) : FileFunction {
    override fun invoke(session: SessionBase): File {
        return file
    }
}
