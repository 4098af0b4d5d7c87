/*
 * One cache entry: a request, its response, timestamps and any fetch in progress.
 */
package com.symezo.frontlinemobile.service

import io.reactivex.Single

internal class FLServiceCacheValue<T, R>(var request: T) {
    var lastAccessTime: Long = 0L
    var lastFetchTime: Long = 0L
    var response: R? = null
    var singleInProgress: Single<R>? = null
}
