package com.symezo.frontlinemobile.service

import com.symezo.common.service.DateService
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.Comparator
import java.util.TreeSet

/**
 * Caches responses for requests the comparator treats as equal (compare == 0). Callers asking for
 * one request while it is being fetched share a single call to function.
 */
open class CachedFetcher<T : Any, R : Any>(private val function: Function<T, Single<R>>,
                          private val comparator: Comparator<in T>,
                          private val cacheSize: Int) {

    // This mutex will be used for fetching single values, as well as any operation on
    // the cache.
    object CacheMutex

    private val cache = ArrayList<FLServiceCacheValue<T, R>>()
    private val lastAccessTimes = TreeSet<Long>()

    fun fetch(request: T, thresholdInMillis: Long, dateService: DateService) : Single<R> {
        val currentTime = dateService.now.toDate().time

        // Lookup and insertion share one lock, so two callers for the same new request end up with
        // one entry.
        val cacheValue = synchronized(CacheMutex) {
            val existingCachedValue = get(request)

            if(existingCachedValue != null) {
                existingCachedValue
            } else{
                val newCachedValue = FLServiceCacheValue<T, R>(request)
                add(newCachedValue)
                newCachedValue
            }
        }

        //If data is fresher than threshold returned cached data
        val freshResponse = synchronized(CacheMutex) {
            if (currentTime - cacheValue.lastFetchTime < thresholdInMillis) {
                cacheValue.lastAccessTime = currentTime
                cacheValue.response
            } else {
                null
            }
        }
        if (freshResponse != null) {
            @Suppress("UNCHECKED_CAST")
            return Single.just(freshResponse as R)
        } else {

            //threshold has expired. Get data
            synchronized(CacheMutex) {

                //Relies on the fact that we are locking here, if snapshot is null,
                //then nothing else could possibly have been fetching this right now!
                var snapshot = cacheValue.singleInProgress
                // Only the first caller after expiry builds the Single. Later callers get the same
                // one until it finishes.
                if(snapshot == null) {

                    //we have an old copy of this value. let's fetch a new one,
                    //and then return that.
                    snapshot =
                        Single.create<R> { emitter ->
                            function.apply(request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .subscribe({response ->
                                    synchronized(CacheMutex) {

                                        //re-fetch this just to be thread-safe
                                        val currentTime =
                                            dateService.now.toDate().time

                                        //save this off
                                        cacheValue.lastFetchTime = currentTime
                                        cacheValue.lastAccessTime = currentTime
                                        cacheValue.response = response
                                        cacheValue.singleInProgress = null

                                        //while we have the lock, do a cleanup if this is too big
                                        truncate()
                                    }
                                    // The result is emitted after the lock is released.
                                    emitter.onSuccess(response)
                                })
                                { error ->
                                    synchronized(CacheMutex) {
                                        // Clearing on error lets the next fetch retry. The
                                        // previous response and fetch time are kept.
                                        cacheValue.singleInProgress = null
                                    }
                                    emitter.onError(error)
                                }
                        }.cache()


                    //store this single. No one should try to added a new one between now
                    //and when the single gets fired
                    cacheValue.singleInProgress = snapshot
                }

                return snapshot
            }
        }
    }

    /**
     * Linear scan, so each lookup is O(cache size).
     */
    private fun get(request: T) : FLServiceCacheValue<T, R>? {
        for (cacheValue in cache) {
            if(comparator.compare(request, cacheValue.request) == 0) {
                return cacheValue
            }
        }

        return null
    }

    private fun add(element: FLServiceCacheValue<T, R>) {
        // lastAccessTimes is a set, so entries with equal times count once.
        lastAccessTimes.add(element.lastAccessTime)
        cache.add(element)
    }

    internal fun truncate() {
        // Keeps the cacheSize largest access times. For example, times {10,20,30,40} with
        // cacheSize 2 keep 40 and 30.
        val lastAccessTimesToKeep = lastAccessTimes.reversed().take(cacheSize)
        lastAccessTimes.clear()
        lastAccessTimes.addAll(lastAccessTimesToKeep)

        // reversed() is descending, so last() is the smallest time kept. Entries sharing a kept
        // time all stay, so the cache can hold more than cacheSize entries.
        val minimumLastAccessTimeToKeep = lastAccessTimesToKeep.last()

        //if the last access time is too old, remove it
        cache.removeAll(cache.filter { cacheValue ->
            cacheValue.lastAccessTime < minimumLastAccessTimeToKeep
        })
    }
}
