package app.repro2

import android.content.Context
import app.core.ScreenshotsDirProvider
import app.core.UuidProvider
import app.executor.TaskExecutor
import com.google.crypto.tink.aead.d
import com.google.crypto.tink.aead.j
import java.io.File

/**
 * Watcher and directory work is posted to the queue "repro-screenshots-dir-op-exec" rather than
 * run on the caller's thread.
 */
internal class ScreenshotsDirManager(
    private val executor: TaskExecutor,
    private val ctxGetter: () -> Context?,
    private val baseDirectoryGetter: (Context) -> File?
) : ScreenshotsDirProvider {

    /**
     * Fixed for this instance; sibling directories with any other name count as old.
     */
    private val dirName = UuidProvider.uuidSupplier.value
    private val watchers = mutableMapOf<Int, Boolean>()

    /**
     * Old dirs are cleansed once at creation, as long as no watcher without consent is registered
     * by the time this runs.
     */
    init {
        executor.execute("repro-screenshots-dir-op-exec") {
            cleanseOldDirs()
        }
    }

    /**
     * Retrieves the current repro screenshots directory.
     * Synchronous operation which is blocking i.e. calls from different threads are queued and returned later.
     * You should call this method wisely.
     */
    override val screenshotsDirAsync: File?
        get() = executor.submit("repro-screenshots-dir-op-exec") {
            // The getter blocks the caller until the queued lookup finishes; it is null when there
            // is no context or base directory.
            getScreenshotsDir()
        }.get()

    /**
     * Adds a watcher to perform its operations after consent given.
     *
     * @param id is provided on adding watcher, this ID should be used to give consent and remove it.
     */
    override fun addWatcher(id: Int) {
        executor.execute("repro-screenshots-dir-op-exec") {
            // Re-adding a known id keeps its current consent.
            if (!watchers.containsKey(id)) {
                watchers[id] = false
            }
        }
    }

    /**
     * Removes a watcher.
     */
    override fun removeWatcher(id: Int) {
        executor.execute("repro-screenshots-dir-op-exec") {
            if (watchers.containsKey(id)) {
                watchers.remove(id)
            }
        }
    }

    /**
     * Gives a consent to perform watcher's operations.
     *
     * @param id represents a watcher that you're giving consent for it
     */
    override fun consentOnCleansing(id: Int) {
        executor.execute("repro-screenshots-dir-op-exec") {
            // Consent from an unknown id is ignored and triggers no cleansing.
            if (watchers.containsKey(id)) {
                watchers[id] = true
                cleanseOldDirs()
            }
        }
    }

    /**
     * Retrieves all repro screenshots directories, the current one included.
     */
    override fun getOldDirs(): List<File> = executor.submit("repro-screenshots-dir-op-exec") {
        return@submit getOldDirs(true)
    }.get()

    /**
     * Retrieves repro screenshots directories, the current one only if [includeActive] is set.
     */
    private fun getOldDirs(includeActive: Boolean): List<File> = runCatching {
        val dirName = dirName
        // A null context, a null base directory or a missing directory gives an empty list.
        getScreenshotsDir()?.takeIf(File::exists)
            ?.listFiles { file: File -> includeActive || file.name != dirName }
            ?.toList()
            .orEmpty()
    }.d(emptyList(), "Couldn't retrieve repro screenshots old dirs.")

    /**
     * Returns repro screenshots current path.
     */
    private fun getScreenshotsDir(): File? {
        val context = ctxGetter() ?: return null
        return baseDirectoryGetter(context)?.let { File(it, "repro-screenshots") }
    }

    /**
     * Removes old dirs if there are no active watchers or all watchers gave consent.
     */
    private fun cleanseOldDirs() = runCatching {
        // Only non-current dirs are deleted. Every consent is then reset to false, so the next
        // cleansing needs fresh consent from all watchers.
        if (watchers.isEmpty() || watchers.values.all { it }) {
            getOldDirs(false).forEach { it.deleteRecursively() }
            watchers.keys.forEach { watchers[it] = false }
        }
    }.j("Couldn't cleanse repro screenshots dirs.")
}
