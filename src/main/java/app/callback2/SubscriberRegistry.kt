/*
 * Keeps subscribers as the keys of a concurrent map and delivers published values or errors to
 * each key. Every delivery runs in its own try block, so a consumer that throws is logged under
 * "IBG-Core" and the remaining consumers still receive the value. Registration happens in
 * SwitchTask kind 0.
 */
package app.callback2

import app.crash3.CrashSupport
import java.util.concurrent.ConcurrentHashMap

open class SubscriberRegistry<T> {
    /**
     * Each value is the Unsubscriber that SwitchTask kind 0 stores for its consumer.
     */
    val subscribers: ConcurrentHashMap<Consumer2<T>, Action> = ConcurrentHashMap()

    fun publish(o: T) {
        for (consumer in subscribers.keys) {
            try {
                NotifyTask(consumer, o).invoke()
            } catch (e: Exception) {
                CrashSupport.logError(e.message ?: "", "IBG-Core", e)
            }
        }
    }

    fun publishError(throwable: Throwable) {
        // Errors reach only consumers that are CloseableConsumer instances, and ErrorTask just
        // closes them without passing the throwable on.
        for (d in subscribers.keys.filterIsInstance<CloseableConsumer<*>>()) {
            try {
                ErrorTask(d, throwable).invoke()
            } catch (e: Exception) {
                CrashSupport.logError(e.message ?: "", "IBG-Core", e)
            }
        }
    }

    class NotifyTask<T>(
        private val consumer: Consumer2<T>,
        private val value: T,
    ) : () -> Unit {
        override fun invoke() {
            consumer.accept(value)
        }
    }

    class ErrorTask(
        private val target: CloseableConsumer<*>,
        throwable: Throwable,
    ) : () -> Unit {
        override fun invoke() {
            target.close()
        }
    }
}
