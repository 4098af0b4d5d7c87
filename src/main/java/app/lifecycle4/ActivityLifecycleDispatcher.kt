/*
 * Fans out each Activity lifecycle event it receives to a set of registered
 * ActivityLifecycleCallback listeners, passing the arguments through unchanged and in no
 * guaranteed order. Listeners are held weakly, and each dispatch holds the set's lock for the
 * whole loop, so registrations from other threads wait until the current dispatch ends.
 */
package app.lifecycle4

import android.app.Activity
import android.os.Bundle
import apm.TimeSource
import java.util.Collections
import java.util.WeakHashMap

/**
 * 分发所有Activity Lifecycle回调
 */
class ActivityLifecycleDispatcher: ActivityLifecycleCallback {

    /**
     * Weak membership means a listener with no other strong reference can vanish after garbage
     * collection, so callers must keep their own reference. Any iteration must run inside
     * synchronized(callbacks), because synchronizedSet locks only single calls.
     */
    @JvmField
    val callbacks: MutableSet<ActivityLifecycleCallback>

    init {
        // newSetFromMap over a WeakHashMap gives a set with weakly held members that compares them
        // by equals, so adding the same listener twice keeps one entry.
        callbacks = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))
    }

    fun addCallback(callback: ActivityLifecycleCallback) {
        callbacks.add(callback)
    }

    /**
     * createUptime is forwarded as given; the dispatcher measures no time of its own.
     */
    override fun onActivityPreCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        timeSource: TimeSource?,
        createUptime: Long
    ) {
        // Listeners must not register callbacks from inside a callback: the lock is reentrant for
        // the same thread, so the add goes through and changes the set while forEach is still
        // iterating it.
        synchronized(callbacks) {
            callbacks.forEach {
                it.onActivityPreCreated(activity, savedInstanceState, timeSource, createUptime)
            }
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        timeSource: TimeSource?,
        createUptime: Long
    ) {
        synchronized(callbacks) {
            callbacks.forEach {
                it.onActivityCreated(activity, savedInstanceState, timeSource, createUptime)
            }
        }
    }

    override fun onActivityStarted(activity: Activity, timeSource: TimeSource?) {
        synchronized(callbacks) {
            callbacks.forEach {
                it.onActivityStarted(activity, timeSource)
            }
        }
    }

    override fun onActivityPreResumed(
        activity: Activity,
        timeSource: TimeSource?,
        uptime: Long
    ) {
        synchronized(callbacks) {
            callbacks.forEach {
                it.onActivityPreResumed(activity, timeSource, uptime)
            }
        }
    }

    override fun onActivityResumed(activity: Activity, timeSource: TimeSource?) {
        synchronized(callbacks) {
            callbacks.forEach {
                it.onActivityResumed(activity, timeSource)
            }
        }
    }

    override fun onActivityPrePaused(activity: Activity, timeSource: TimeSource?) {
        synchronized(callbacks) {
            callbacks.forEach {
                it.onActivityPrePaused(activity, timeSource)
            }
        }
    }

    override fun onActivityPaused(activity: Activity, timeSource: TimeSource?) {
        synchronized(callbacks) {
            callbacks.forEach {
                it.onActivityPaused(activity, timeSource)
            }
        }
    }

    override fun onActivityMultiWindowModeChanged(activity: Activity, isInMultiWindowMode: Boolean) {
        synchronized(callbacks) {
            callbacks.forEach {
                it.onActivityMultiWindowModeChanged(activity, isInMultiWindowMode)
            }
        }
    }

    override fun onActivityPreStopped(activity: Activity, timeSource: TimeSource?) {
        synchronized(callbacks) {
            callbacks.forEach {
                it.onActivityPreStopped(activity, timeSource)
            }
        }
    }

    override fun onActivityStopped(activity: Activity, timeSource: TimeSource?) {
        synchronized(callbacks) {
            callbacks.forEach {
                it.onActivityStopped(activity, timeSource)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(callbacks) {
            callbacks.forEach {
                it.onActivityDestroyed(activity)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        synchronized(callbacks) {
            callbacks.forEach {
                it.onActivitySaveInstanceState(activity, outState)
            }
        }
    }

    /**
     * Unlike onActivitySaveInstanceState, outState may be null here and is passed on as null.
     */
    override fun onActivityPostSaveInstanceState(
        activity: Activity,
        outState: Bundle?,
        timeSource: TimeSource?
    ) {
        synchronized(callbacks) {
            callbacks.forEach {
                it.onActivityPostSaveInstanceState(activity, outState, timeSource)
            }
        }
    }
}
