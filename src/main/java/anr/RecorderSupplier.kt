/*
 * Each call returns the recorder from RecorderProvider; used as a lazy initializer.
 */
package anr

import app.provider.RecorderProvider
import app.repro2.AnrRecorder

object RecorderSupplier : () -> AnrRecorder {
    override fun invoke(): AnrRecorder {
        return RecorderProvider.getRecorder()
    }
}
