/*
 * Names the data-hub folder under a parent session and maps hubId to its child folder. The nested
 * provider builds one from a context's root directory using the hubId last given to setName, so
 * setName must come before invoke for the child to resolve.
 */
package app.data.hub

import android.content.Context
import app.dispatch2.DirectoryFilter
import app.session.FileSession
import app.session.NamedProvider
import app.session.SessionBase
import app.util.files.createPathReference
import com.google.crypto.tink.aead.c_2
import java.io.File

class HubDirectory(
    parent: SessionBase,
    val hubId: String?
) : FileSession(parent, "data-hub") {

    internal class DirectoryProvider(
        private val ctxGetter: () -> Context?,
        private val rootDirGetter: (Context) -> File?
    ) : NamedProvider {

        private var hubId: String? = null

        override fun setName(name: String?) {
            hubId = name
        }

        override fun invoke(): SessionBase? {
            val context = ctxGetter()
            // Yields null if there is no context or the root directory getter returns null.
            return context
                ?.let(rootDirGetter)
                ?.createPathReference()
                ?.let { HubDirectory(it, hubId) }
        }
    }

    override fun getSession(): SessionBase? = hubId?.run {
        HubChildDirectory(this@HubDirectory, this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getSegments(): List<SessionBase> {
        val emptyList: List<SessionBase> = emptyList()

        return c_2.d(
            runCatching {
                // Each entry passing the filter becomes a child directory; a null listing becomes
                // an empty list.
                listFiles(DirectoryFilter(this, 1))
                    ?.map { HubChildDirectory(this, it.name) } ?: emptyList
            },
            emptyList,
            "Error while getting hub old directories.",
            null,
            12
        ) as List<SessionBase>
    }
}
