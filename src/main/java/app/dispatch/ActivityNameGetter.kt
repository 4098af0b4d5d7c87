/*
 * Zero-argument function object whose every call returns SdkCore.activityName() afresh; INSTANCE
 * is a shared instance with arity 0.
 */
package app.dispatch

import app.mapping2.SdkCore
import kotlin.jvm.internal.Lambda

class ActivityNameGetter(arity: Int) : Lambda<String>(arity), Function0<String> {
    override fun invoke(): String {
        val name = SdkCore.activityName()
        return name
    }

    companion object {
        @JvmField
        val INSTANCE = ActivityNameGetter(0)
    }
}
