package app.norlavo

/**
 * Function object returning the directory's logsCpFile, usable wherever a plain
 * function is expected.
 */
internal object SessionDirectoryNameMapper : (SessionDirectory) -> Any? {
    override fun invoke(dir: SessionDirectory) = dir.logsCpFile
}
