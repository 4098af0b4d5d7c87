/*
 * Declares a field annotation that is kept at runtime so reflection can read its tags array.
 */
package com.symezo.frontlinemobile.service.API.utils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class DeserializeOnly(val tags: Array<String>)
