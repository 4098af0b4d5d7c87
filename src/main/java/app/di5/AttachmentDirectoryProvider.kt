/*
 * Function object that maps a context to the internal attachment directory. ServiceLocator passes
 * it to CrashDirectory.Provider.
 */
package app.di5

import android.content.Context
import app.attachments.AttachmentDirectory
import java.io.File

internal object AttachmentDirectoryProvider : (Context) -> File {
    override fun invoke(context: Context): File = AttachmentDirectory.getAttachmentInternalDirectory(context)
}
