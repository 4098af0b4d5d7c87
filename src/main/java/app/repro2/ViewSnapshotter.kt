/*
 * Captures a view snapshot off the main thread: captureAsync stamps the current time, submits a
 * SnapshotCallable to the IO executor and returns its Future, while lazyInstance creates one
 * shared snapshotter on demand.
 */
package app.repro2

import android.graphics.drawable.Drawable
import android.view.View
import app.executor.BackgroundExecutor
import app.lazyinit.LazyFactory
import java.util.concurrent.Future

class ViewSnapshotter {
    
    companion object {

        val lazyInstance = LazyFactory.create {
            ViewSnapshotter()
        }
    }

    fun captureAsync(
        fragment: BaseFragment,
        view: View,
        drawable: Drawable
    ): Future<*> {
        val time = System.currentTimeMillis()

        return BackgroundExecutor.submitIOTask(
            SnapshotCallable(drawable, time, this, fragment, view)
        )
    }
}
