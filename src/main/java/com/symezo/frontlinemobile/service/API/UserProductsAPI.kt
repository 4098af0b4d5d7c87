package com.symezo.frontlinemobile.service.API

import Kb.o_2

import com.symezo.frontlinemobile.model.RefreshProfile

import ed.f
import ed.i_2
import ed.t_2

/**
 * The "authorization" name is the same key AuthHeaderBuilder uses, so that builder's header value
 * fits this parameter.
 */
interface UserProductsAPI {
    @f("/api/users/refreshTokens")
    fun refreshTokens(
        @i_2("authorization") authHeader: String, @t_2("workerPrefix") prefix: String,
        @t_2("workerId") workerId: String,
        @t_2("selectedOrgId") selectedOrgId: String,
        @t_2("isMultiOrgSub") isMultiOrgSub: Boolean
        ): o_2<RefreshProfile>
}
