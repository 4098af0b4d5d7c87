/*
 * Error handler for a SingleFlightCache fetch: under the shared lock it clears the slot's
 * in-flight Single, so the next getOrFetch for that key starts a fresh fetch, then forwards the
 * error to the emitter.
 */
package com.symezo.frontlinemobile.service

import io.reactivex.SingleEmitter
import kotlin.jvm.internal.Ref

        class CacheErrorCallback(
    val emitter: SingleEmitter<Any?>,
    val entryRef: Ref.ObjectRef<ValueSlot<Any?, Any?>>
) : Function1<Throwable, kotlin.Unit> {
    override fun invoke(throwable: Throwable) {
        synchronized(SingleFlightCache.SyncLock) {
            entryRef.element!!.subscriber = null
        }
        emitter.onError(throwable)
    }
}
