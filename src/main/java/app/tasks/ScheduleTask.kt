/*
 * Three callbacks share one owner, one millisecond value and one extra object, and each casts them
 * to its own types. The guarded section records the next call time for an event context. The
 * subscription loads an absence entitlement summary and passes its success to a kind-6
 * TaskDispatcher holding the emitter. The continuation hands the completed task to the config
 * fetch handler along with the delay and a map.
 */
package app.tasks

import com.symezo.frontlinemobile.feature.admin.viewmodel.EmitterForwarder
import com.symezo.frontlinemobile.feature.timesheets.activity.LambdaErrorConsumer
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import components.EventContext
import guard.Guard
import io.reactivex.internal.operators.single.b_2
import reactive.OnSubscribe
import reactive.SingleResult

class ScheduleTask(
    @JvmField val owner: Any?,
    @JvmField val delayMillis: Long,
    @JvmField val callback: Any?,
) : Guard.CriticalSection<Any?>,
    OnSubscribe<Any?>,
    Continuation<Any?, Any?> {

    /**
     * This constructor moves the context into callback, which is the field that execute later
     * reads as the event context.
     */
    constructor(owner: EventUploader?, context: EventContext?, delayMillis: Long) : this(owner, delayMillis, context)

    override fun execute(): Any? {
        val owner = this@ScheduleTask.owner as EventUploader
        // The recorded time is absolute, so a clock reading of 10,000 with delayMillis 500 records
        // 10,500.
        val delayTime = owner.clock.getTime() + delayMillis
        owner.eventStore.recordNextCallTime(delayTime, callback as EventContext?)
        return null
    }

    override fun subscribe(emitter: b_2.a_2<Any?>) {
        val owner = this@ScheduleTask.owner as AbsenceService
        val tokenResponseVO = this@ScheduleTask.callback as TokenResponseVO
        val delayMilliseconds = this@ScheduleTask.delayMillis
        val delaySingle: SingleResult<Any?> = owner.loadEntitlementSummary(delayMilliseconds, tokenResponseVO)
        // Kind 6 makes the dispatcher emit the service's cached entitlement balances to this
        // emitter on success, and the failure path wraps the same emitter.
        val successConsumer = TaskDispatcher(6, owner, emitter)
        val errorCallback = EmitterForwarder(emitter, 2)
        delaySingle.subscribe(successConsumer, LambdaErrorConsumer(errorCallback, 28))
    }

    override fun then(task: Task<Any?>): Any? {
        val delay = delayMillis
        val map = callback as Map<*, *>?
        return ConfigFetchHandler.e(owner as ConfigFetchHandler?, delay, map, task)
    }
}
