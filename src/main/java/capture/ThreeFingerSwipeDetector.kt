/*
 * Recognises a leftward fling made with at least three fingers and, on one, registers itself as
 * the current invoker and calls the invocation listener. Touch events pass through
 * dispatchTouchEvent, which under the object's lock filters move events and marks when three
 * pointers were seen. The onFling of SwipeGestureListener reads that mark and clears it. reset
 * drops the detector, after which dispatchTouchEvent ignores all events.
 */
package capture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.h_2
import app.welsaria.InstabugUtils
import app.executor.BackgroundExecutor
import app.task.DelayedTask
import app.task.FeatureManager
import app.task.InvocationListener
import kotlin.math.abs

class ThreeFingerSwipeDetector(
    val context: Context?,
    val invocationListener: InvocationListener
) : GestureTracker {

    @Volatile
    var active: Boolean = false
    var gestureDetector: h_2? = null
    var threeFingerDetected: Boolean = false

    @Synchronized
    override fun reset() {
        gestureDetector = null
        active = false
    }

    @Synchronized
    override fun initialize() {
        BackgroundExecutor.post(DelayedTask(this, 5))
    }

    override fun isInitialized(): Boolean {
        return active
    }

    override fun dispatchTouchEvent(ev: Any?) {
        val motionEvent = ev as MotionEvent?

        synchronized(this) {
            if (gestureDetector == null) return
            if (motionEvent == null) return

            // Move events are only forwarded while at least three pointers are down
            val action = motionEvent.action and 255
            if (action == 2 && motionEvent.pointerCount >= 3) {
                threeFingerDetected = true
            } else if (action == 2) {
                return
            }

            gestureDetector?.let {
                it.a.onTouchEvent(motionEvent)
            }
        }
    }

    inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {

        public override fun onFling(
            motionEvent: MotionEvent?,
            motionEvent2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            if (motionEvent != null) {
                // Fires only for a leftward fling at least as horizontal as vertical: from
                // (500,300) to (200,350) gives 300 ≥ 50.
                if (motionEvent.x > motionEvent2.x
                    && motionEvent.x - motionEvent2.x >= abs((motionEvent.y - motionEvent2.y).toDouble())
                    && threeFingerDetected
                ) {
                    InstabugUtils.logDebug("IBG-Core", "Three fingers swiped left, invoking SDK")
                    val atomicReference = FeatureManager.getInstance().currentInvoker
                    atomicReference?.set(this@ThreeFingerSwipeDetector)
                    invocationListener.onInvocation()
                }
            }
            // The mark is cleared after every fling, matched or not, and returning false leaves
            // the event unconsumed.
            threeFingerDetected = false
            return false
        }
    }
}
