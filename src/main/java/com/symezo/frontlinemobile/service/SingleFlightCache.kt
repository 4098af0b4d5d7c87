/*
 * Caches the result of a Single per request key and shares one in-flight Single among concurrent
 * callers for the same key. getOrFetch finds or creates a ValueSlot whose value matches the key
 * under InsightsRequestComparator. It returns the stored result while it is younger than
 * cachePeriod; otherwise it returns the slot's cached Single, which SingleEmitterAction builds on
 * first need. CacheSuccessCallback and CacheErrorCallback later fill or reset the slot under the
 * same SyncLock.
 */
package com.symezo.frontlinemobile.service

import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function
import com.symezo.common.service.DateService
import com.symezo.frontlinemobile.service.API.InsightsRequestMainBody
import io.reactivex.Single
import java.util.TreeSet
import kotlin.jvm.internal.Ref

open class SingleFlightCache<T, R>(val fetcher: Function<T, Single<R>>) {
    @Suppress("UNCHECKED_CAST")
    private val comparator = InsightsRequestComparator as Comparator<T>
    private val entries = ArrayList<ValueSlot<T, R>>()
    /**
     * Upper bound on retained slots, enforced by evictOldEntries.
     */
    private val maxEntries = 5
    /**
     * Slot startTimes, sorted, used to find the eviction cut-off.
     */
    private val timestamps = TreeSet<Long>()

    fun getOrFetch(key: InsightsRequestMainBody, cachePeriod: Long, dateService: DateService): Single<R> {
        val currentTime = DateService.getInstance().currentDateTime().toDate().time

        val entryRef = Ref.ObjectRef<ValueSlot<T, R>>()
        
        synchronized(SyncLock) {
            var entry: ValueSlot<T, R>? = null
            
            for (e in entries) {
                @Suppress("UNCHECKED_CAST")
                if (comparator.compare(key as T?, e.value as T?) == 0) {
                    entry = e
                    break
                }
            }

            if (entry == null) {
                entry = ValueSlot()
                @Suppress("UNCHECKED_CAST")
                entry.value = key as T
                timestamps.add(entry.startTime)
                entries.add(entry)
            }

            entryRef.element = entry
        }

        val entry = entryRef.element!!

        // Freshness is measured from endTime, which is set when a fetch completes; with
        // cachePeriod 60000 and endTime 1000, the result is served from memory until time 60999.
        if (currentTime - entry.endTime < cachePeriod) {
            // A cache hit marks the slot as recently used, which keeps it from being evicted.
            entry.startTime = currentTime
            return Single.just(entry.result)
        }

        // The check is repeated under the lock so that only the first caller creates the fetch
        // Single and later callers reuse it.
        synchronized(SyncLock) {
            var rval = entryRef.element?.subscriber
            if (rval == null) {
                val untypedRef: Any = entryRef
                @Suppress("UNCHECKED_CAST")
                rval = Single.create(SingleEmitterAction(this, key, dateService, untypedRef as Ref.ObjectRef<Any?>, 1) as SingleOnSubscribe<R>).cache()
                entryRef.element?.subscriber = rval
            }
            return rval
        }
    }

    /**
     * One lock object shared by every cache instance and both callbacks, so all of them serialize
     * on it.
     */
    object SyncLock

    companion object {
        /**
         * Keeps the maxEntries largest timestamps and drops slots whose startTime is below the
         * smallest kept one; with timestamps 10, 20, 30, 40, 50 and 60, the slot at 10 is removed.
         * CacheSuccessCallback calls this while holding SyncLock.
         */
        fun <T, R> evictOldEntries(cache: SingleFlightCache<T, R>) {
            val timestamps = cache.timestamps
            val temp = timestamps.sorted().takeLast(cache.maxEntries)
            timestamps.clear()
            timestamps.addAll(temp)
            val oldest = temp.first()
            // get ones to delete
            val toRemove = mutableListOf<ValueSlot<T, R>>()
            for (entry in cache.entries) {
                if (entry.startTime < oldest) {
                    toRemove.add(entry)
                }
            }
            cache.entries.removeAll(toRemove)
        }
    }
}
