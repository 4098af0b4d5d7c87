/*
 * Lazily creates one started background thread and a handler bound to its looper.
 */
package app.screenshot2

import android.os.Handler
import android.os.HandlerThread

object HandlerHolder {
    val handlerThread: HandlerThread by lazy(PixelCopyThreadFactory.INSTANCE)
    val handler: Handler by lazy(LooperHandlerFactory.INSTANCE)
}
