/*
 * Success handler for a SingleFlightCache fetch: under the shared SyncLock it stores the result,
 * clears the in-flight Single and trims the cache with evictOldEntries, then emits the result
 * outside the lock.
 */
package com.symezo.frontlinemobile.service

import com.symezo.common.service.DateService
import io.reactivex.SingleEmitter
import kotlin.jvm.internal.Ref

        class CacheSuccessCallback(
    val emitter: SingleEmitter<Any?>,
    val timeSource: DateService,
    val entryRef: Ref.ObjectRef<ValueSlot<Any?, Any?>>,
    val cache: SingleFlightCache<Any?, Any?>
) : Function1<Any?, kotlin.Unit> {
    override fun invoke(result: Any?) {
        synchronized(SingleFlightCache.SyncLock) {
            val time = DateService.getInstance().currentDateTime().toDate().time
            val entry = entryRef.element!!
            // endTime drives the freshness check in getOrFetch, while startTime is what eviction
            // ranks slots by; both are set to the completion time.
            entry.endTime = time
            entry.startTime = time
            entry.result = result
            entry.subscriber = null
            SingleFlightCache.evictOldEntries(cache)
        }
        emitter.onSuccess(result as Any)
    }
}
