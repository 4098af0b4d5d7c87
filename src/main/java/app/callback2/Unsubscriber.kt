/*
 * Action that SubscriberRegistry keeps for each subscriber; performing it runs BackgroundAction 1
 * on the registry and subscriber and logs any exception instead of throwing it.
 */
package app.callback2

import app.background.BackgroundAction
import app.crash3.CrashSupport

class Unsubscriber<T>(
    private val registry: SubscriberRegistry<T>,
    private val subscriber: Consumer2<T>,
) : Action {
    override fun perform() {
        try {
            BackgroundAction(1, registry, subscriber).invoke()
        } catch (e: Exception) {
            val message = e.message
            CrashSupport.logError(message ?: "", "IBG-Core", e)
        }
    }
}
