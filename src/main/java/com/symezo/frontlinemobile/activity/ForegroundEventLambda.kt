/*
 * Reacts to each state update by posting a TaskDispatchRunnable of kind 7 to the activity's UI
 * thread, tagged with the app-coming-to-foreground lifecycle event.
 */
package com.symezo.frontlinemobile.activity

import com.symezo.frontlinemobile.service.StateData
import app.dispatch.TaskDispatchRunnable
import app.helper.AppLifecycleEvent

class ForegroundEventLambda(private val activity: BaseActivity) : (StateData) -> Unit {
    /**
     * Created once per lambda and reused for every update.
     */
    val event = AppLifecycleEvent.APP_COMING_TO_FOREGROUND_FROM_BACKGROUND

    override fun invoke(state: StateData) {
        activity.runOnUiThread(TaskDispatchRunnable(activity, state, event, 7))
    }
}
