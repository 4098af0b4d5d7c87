/*
 * Builds the lazy "PixelCopy" HandlerThread and starts it before returning, so its looper is ready
 * when the handler reads it.
 */
package app.screenshot2

import android.os.HandlerThread

class PixelCopyThreadFactory : Function0<HandlerThread> {

    companion object {
        val INSTANCE: PixelCopyThreadFactory = PixelCopyThreadFactory()
    }

    override fun invoke(): HandlerThread {
        val handlerThread = HandlerThread("PixelCopy")
        handlerThread.start()
        return handlerThread
    }
}
