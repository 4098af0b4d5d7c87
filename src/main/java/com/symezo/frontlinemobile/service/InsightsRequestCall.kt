/*
 * Specializes SingleFlightCache to insights request bodies, handing the parent a fetcher that maps
 * each body to a Single of R.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.service.API.InsightsRequestMainBody
import io.reactivex.Single
import io.reactivex.functions.Function

class InsightsRequestCall<R>(
        fetcher: Function<InsightsRequestMainBody, Single<R>>
)
    :
        SingleFlightCache<InsightsRequestMainBody, R>(
                fetcher
        )
