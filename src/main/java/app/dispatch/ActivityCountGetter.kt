/*
 * Zero-argument function object whose every call returns SdkCore.activityCount(); INSTANCE is a
 * shared instance with arity 0.
 */
package app.dispatch

import app.mapping2.SdkCore
import kotlin.jvm.internal.Lambda

class ActivityCountGetter(arity: Int) : Lambda<Int>(arity), Function0<Int> {
    override fun invoke(): Int {
        val count = SdkCore.activityCount()
        return count
    }

    companion object {
        @JvmField
        val INSTANCE = ActivityCountGetter(0)
    }
}
