/*
 * Runs one of several background jobs chosen by kind and returns the result as Any?, so callers
 * must know which type each kind yields. The jobs include gathering crash attachment files,
 * emptying and removing a directory, executing the head of an executor queue, preparing the
 * screenshots directory, decoding repro step screenshots, installing a task listener and shutting
 * down a data store. Some branches only cast and return target or pass it to a library call. A
 * cast mismatch throws ClassCastException.
 */
package app.dispatch2

import app.data.hub.DirectoryOperation
import app.encryption.FileDecryptor
import app.executor.QueuedExecutor
import app.welsaria.FileListing
import app.files.FileNames
import app.logging.SdkLogger
import app.repro2.ScreenshotsDirManager
import app.repro2.TouchedViewFutureTask
import app.screenshots.ReproScreenshot
import app.session.SessionDirectorySelector
import app.session.ShutdownOperation
import cytelin.NorlaVoStore
import app.tasks.TaskQueueProvider
import app.tasks.events.TaskListener
import app.visualsteps.ReproServices
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.instabug.library.util.BitmapUtils
import java.io.File
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * kind selects the branch, and target must be of the type that branch casts to. Kinds above 10
 * shut down a NorlaVoStore.
 */
class ProcessingCallable(
    private val target: Any?,
    private val kind: Int
) : Callable<Any?> {
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                with(target as CrashReportManager) {
                    // runCatching catches any Throwable from either listing, so one failing
                    // directory yields an empty list rather than partial results. Cache files come
                    // first in the combined list.
                    val attachments = runCatching {
                        val files = collectFiles(fileDirectory)
                        val cacheFiles = collectFiles(cacheDirectory)
                        cacheFiles + files
                    }
                    attachments.getOrElse { emptyList() }
                }
            }

            1 -> BitmapUtils.g(target as Bitmap, 24.0f, 24.0f)

            2 -> {
                val dirs = ArrayList<File>()
                with(target as File) {
                    // File.delete() does not recurse, so a non-empty subdirectory fails to delete
                    // and is collected. The returned list names the children that remain.
                    if (exists() && isDirectory) {
                        val segments = listFiles()
                        if (segments != null) {
                            for (segment in segments) {
                                if (!segment.delete()) {
                                    dirs.add(segment)
                                }
                            }
                        }
                    }

                    // The directory is removed only when every child went away. A plain file also
                    // arrives here with an empty list and is deleted, while a missing path makes
                    // delete() return false.
                    if (dirs.isEmpty()) {
                        delete()
                    }
                }
                dirs
            }

            3 -> with(target as QueuedExecutor) {
                // peek() leaves the entry in the queue. An empty queue makes requireNotNull throw
                // IllegalArgumentException.
                requireNotNull(queue.peek()).execute()
            }

            4 -> with(target as ScreenshotsDirManager) {
                // Returns null when there is no screenshots parent. Otherwise it returns the
                // dirName subdirectory, created first when missing.
                getScreenshotsDir()?.let { parent ->
                    val dir = File(parent, dirName)
                    dir.takeIf { it.exists() } ?: dir.apply { mkdirs() }
                }
            }

            5 -> target as TouchedViewFutureTask
            6 -> UserMetadata.b(target as UserMetadata)
            7 -> FirebaseInstallations.a(target as FirebaseInstallations)
            8 -> (target as RemoteConfigComponent).default
            9 -> {
                // Decode the stored screenshot of each step; steps whose file fails to decode are skipped.
                val screenshots = ArrayList<ReproScreenshot>()
                val steps = ReproServices.stepsStore().steps()
                val directory = ReproServices.directories().directory()
                val files = if (directory != null) FileListing.listFiles(directory) else ArrayList()
                // position numbers screenshots from 1. It also advances for a listed file that no
                // longer exists, which leaves a gap: step A decoded gets 1, step B with a vanished
                // file moves position to 3, and step C decoded gets 3. A failed decryption does
                // not advance it.
                var position = 1
                for (step in steps) {
                    // A step is skipped without advancing position when it has no screenshot name
                    // or when no listed file path contains the name cut at
                    // FileNames.extensionIndex.
                    val name = step.screenshotName ?: continue
                    val prefix = name.substring(0, FileNames.extensionIndex(name))
                    val path = files.firstOrNull { it.path.contains(prefix) }?.path ?: continue
                    val exists = File(path).exists()
                    if (!exists && step.screenshotName != null) {
                        position++
                    }
                    if (step.screenshotId != null && step.screenshotName != null && exists) {
                        val result = FileDecryptor.decrypt(path)
                        if (result.isSuccessful) {
                            val bytes = result.bytes.copyOf()
                            val options = BitmapFactory.Options()
                            // An inSampleSize of 2 decodes at half width and half height, a
                            // quarter of the pixels.
                            options.inSampleSize = 2
                            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                            val screenName = step.screenName
                            val screenshotName = step.screenshotName
                            val plainPath = path.replace("_e", "")
                            screenshots.add(ReproScreenshot().apply {
                                this.index = position
                                this.screenName = screenName
                                this.screenshotName = screenshotName
                                this.path = plainPath
                                this.bitmap = bitmap
                            })
                            position++
                        }
                    }
                }
                screenshots
            }

            10 -> {
                // Returns true even when no TaskQueueProvider instance exists and no listener is
                // set.
                TaskQueueProvider.get()?.setListener(target as TaskListener)
                true
            }
            else -> {
                with(target as NorlaVoStore) {
                    SdkLogger.log("[Monitoring] Shutting down data store", "IBG-SR")
                    val selector = SessionDirectorySelector(0)
                    val operation = ShutdownOperation()
                    // The shutdown runs on the current session, if any, before that session is
                    // replaced. currentSession then becomes whatever invoke() returns after the
                    // factory's instance is cleared.
                    currentSession?.let { DirectoryOperation(operation, selector).execute(it) }

                    val factory = directoryFactory
                    factory.instance = null
                    currentSession = factory.invoke()

                    true
                }
            }
        }
    }
}
