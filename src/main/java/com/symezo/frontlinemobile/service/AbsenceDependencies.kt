/*
 * Field-injection target that holds the absence API client and the authorization header builder;
 * reading either field before injection throws.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.service.API.AbsenceAPI
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder
import javax.inject.Inject

class AbsenceDependencies {

    @Inject
    lateinit var absenceAPI: AbsenceAPI

    @Inject
    lateinit var networkHeaderManager: AuthHeaderBuilder
}
