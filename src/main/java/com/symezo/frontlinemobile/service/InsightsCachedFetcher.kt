package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.service.API.InsightsRequestMainBody
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Caches insights results from a function, matching request bodies with
 * InsightsRequestMainBodyComparator and passing 5 to CachedFetcher.
 */
class InsightsCachedFetcher<R : Any> internal constructor(function: Function<InsightsRequestMainBody, Single<R>>) : CachedFetcher<InsightsRequestMainBody, R>(function, InsightsRequestMainBodyComparator, 5)
