/*
 * Mutable holder with a nullable value, result and Single, plus two longs that start at zero.
 */
package com.symezo.frontlinemobile.service

import io.reactivex.Single

class ValueSlot<T, R>
{
    var value: T? = null

    var result: R? = null

    var startTime = 0L

    var endTime = 0L

    var subscriber: Single<R>? = null
}
