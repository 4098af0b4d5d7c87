package app.norlavo

/**
 * Function object returning the directory's getScreenshotsZip() result; a singleton holding no
 * state.
 */
object SessionDirectoryValueMapper : (SessionDirectory) -> Any? {
    override fun invoke(dir: SessionDirectory) = dir.getScreenshotsZip()
}
