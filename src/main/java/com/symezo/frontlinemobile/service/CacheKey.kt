/*
 * Mutable key, scope and enabled flag, compared by value.
 */
package com.symezo.frontlinemobile.service

data class CacheKey(
        var key: String,
        var scope: String,
        var enabled: Boolean
)
