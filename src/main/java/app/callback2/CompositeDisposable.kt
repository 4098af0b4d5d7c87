/*
 * Gathers actions in a concurrent set; perform runs each one and then empties the set, so a later
 * perform only runs actions added since.
 */
package app.callback2

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class CompositeDisposable : Action {
    /**
     * Because the set is backed by ConcurrentHashMap, adds from other threads during perform do
     * not throw ConcurrentModificationException.
     */
    val disposables: MutableSet<Action> =
        Collections.newSetFromMap(ConcurrentHashMap())

    fun add(disposable: Action) {
        disposables.add(disposable)
    }

    override fun perform() {
        val iterator = disposables.iterator()
        while (iterator.hasNext()) {
            iterator.next().perform()
        }
        disposables.clear()
    }
}
