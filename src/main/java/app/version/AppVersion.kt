/*
 * Pairs an app's numeric version code with an optional version name.
 */
package app.version

internal data class AppVersion(
    val versionCode: Long,
    val versionName: String?
)
