/*
 * Maps a root directory to the child directory of one log store. It is plugged into the stores as
 * their directorySelector.
 */
package app.data.hub

import app.session.SessionBase
import app.session.ReplayFunction

internal class LogDirectoryFactory(private val kind: Int) : ReplayFunction {
    /**
     * The input must be a BaseFragment, or the cast throws. Kind 0 gives "ibg-logs", and any other
     * kind gives "network-logs".
     */
    override fun invoke(logRoot: Any?): Any {
        val launchDirectory = logRoot as BaseFragment
        return when (kind) {
            // ibgLogStore
            0 -> SessionBase(launchDirectory, "ibg-logs")
            else -> SessionBase(launchDirectory, "network-logs")
        }
    }
}
