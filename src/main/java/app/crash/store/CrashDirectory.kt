/*
 * Defines the crash report directory as a SessionBase built from a directory and name; its nested
 * provider builds the "early_crashes" directory from the application context and the attachment
 * root directory.
 */
package app.crash.store

import app.di5.ApplicationContextProvider
import app.di5.AttachmentDirectoryProvider
import app.session.Provider2
import app.session.SessionBase
import java.io.File

/**
 * A directory implementation used to represent the crash report directory used by
 * [CrashCacheHandler]
 */
class CrashDirectory(directory: File, name: String) : SessionBase(directory, name) {
    /**
     * Represents a provider for [CrashDirectory].
     */
     class CrashDirectoryProvider(
        private val contextGetter: ApplicationContextProvider,
        private val rootDirGetter: AttachmentDirectoryProvider
    ) : Provider2 {

        override fun invoke(): SessionBase {
            throw NullPointerException()
        }

        fun createEarlyCrashesDir(): CrashDirectory? {
            // Any missing step yields null: no context, no root directory for it, or a null from
            // ofNullable.
            return contextGetter()?.let { context ->
                return rootDirGetter(context)?.let { fileRef ->
                    fileRef.ofNullable()?.let {
                        return CrashDirectory(it, "early_crashes")
                    }
                }
            }
        }
    }

}
