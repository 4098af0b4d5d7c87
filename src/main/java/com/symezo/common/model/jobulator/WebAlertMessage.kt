/*
 * Gson-serialized alert record whose posting time is converted to and from JSON by
 * LocalDateTimeTypeAdapter.
 */
package com.symezo.common.model.jobulator

import com.symezo.common.service.adapter.LocalDateTimeTypeAdapter
import com.google.gson.annotations.JsonAdapter
import org.joda.time.LocalDateTime

data class WebAlertMessage (
    var type:String,

    @JsonAdapter(LocalDateTimeTypeAdapter::class)
    var datePosted:LocalDateTime,

    var text:String,
    var severity:Int
)
