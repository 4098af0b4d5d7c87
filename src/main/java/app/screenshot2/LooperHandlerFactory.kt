/*
 * Builds the lazy Handler on the shared thread's looper, which starts that thread on first use.
 */
package app.screenshot2

import android.os.Handler

class LooperHandlerFactory : Function0<Handler> {

    companion object {
        val INSTANCE: LooperHandlerFactory = LooperHandlerFactory()
    }

    override fun invoke(): Handler {
        return Handler(HandlerHolder.handlerThread.looper)
    }
}
