package app.norlavo

/**
 * Function object returning the directory's getLogsCpFile() result, usable wherever a plain
 * function is expected.
 */
object SessionDirectoryNameMapper : (SessionDirectory) -> Any? {
    override fun invoke(dir: SessionDirectory) = dir.getLogsCpFile()
}
