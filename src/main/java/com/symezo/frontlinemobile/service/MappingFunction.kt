/*
 * Holds reusable lambdas for reactive pipelines; where a parameter is nullable, a null response or
 * absence yields null or false instead of throwing.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF
import java8.util.stream.StreamSupport

object MappingFunction {
    val responseBodyMapper = { response: retrofit2.Response<Any?>? -> response?.body() }
    val listToStream = { list: List<Any?> -> StreamSupport.stream(list) }
    val hasAbsenceDate = { absence: AbsenceBFF? -> absence?.date != null }
    val ignoreThrowable = { _: Throwable -> }
}
