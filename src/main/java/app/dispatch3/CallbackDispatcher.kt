package app.dispatch3

import android.app.Activity
import io.reactivex.functions.Consumer

/**
 * Success callback chosen by [kind]. Kind 20: a time event was deleted, so the editing screen
 * closes with result code 3, which the screen that opened it reads as "event deleted".
 */
class CallbackDispatcher(val target: Any?, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        val activity = target as Activity
        activity.setResult(3)
        activity.finish()
    }
}
