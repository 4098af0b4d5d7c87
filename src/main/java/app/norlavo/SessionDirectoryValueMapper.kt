package app.norlavo

/**
 * Function object returning the directory's screenshotsZip value; a singleton holding no
 * state.
 */
object SessionDirectoryValueMapper : (SessionDirectory) -> Any? {
    override fun invoke(dir: SessionDirectory) = dir.screenshotsZip
}
