package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.service.API.InsightsRequestMainBody

/**
 * Specializes SingleFlightCache with InsightsRequestMainBody as the input type and the given
 * fetcher.
 */
internal class InsightsRequestCall<R>(
        fetcher: Ob.e_2<InsightsRequestMainBody, R>
)
    :
        SingleFlightCache<InsightsRequestMainBody, R>(
                fetcher
        )
