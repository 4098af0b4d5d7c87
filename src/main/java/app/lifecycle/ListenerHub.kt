/*
 * Keeps listeners in an ArrayList and forwards each message to them in the order they were added.
 * Duplicates are allowed, and removal drops only the first equal entry.
 */
package app.lifecycle

import java.util.ArrayList

class ListenerHub : ListenerRegistry {

    @JvmField
    val listeners = ArrayList<MessageListener>()

    override fun addListener(listener: MessageListener) {
        listeners += listener
    }

    override fun dispatchMessage(message: String) {
        listeners.forEach { it.dispatchMessage(message) }
    }

    override fun removeListener(listener: MessageListener) {
        listeners -= listener
    }
}
