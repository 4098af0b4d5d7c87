/*
 * Stores each load state it receives and posts a session event for two of them: start on Failed
 * and stop on Idle.
 */
package app.lifecycle5

import app.reporting.SdkServiceFactory
import app.state.LoadState
import statekeys.StateKey

object StateObserver : StateListener {
    @JvmField @Volatile var state: LoadState? = null

    @Synchronized
    override fun onStateChanged(newState: LoadState) {

        // Stored before posting, so readers of the volatile field already see the new state.
        state = newState

        when (newState) {

            is LoadState.Failed -> {
                SdkServiceFactory.postEvent(StateKey.V3SessionKey.V3SessionStartKey)
            }

            LoadState.Idle -> {
                SdkServiceFactory.postEvent(StateKey.V3SessionKey.V3SessionStopKey)
            }

            else -> Unit
        }
    }
}
