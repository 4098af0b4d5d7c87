/*
 * Gson maps a category and its list of key-to-Boolean items; items is nullable, so callers must
 * cope with a missing list.
 */
package com.symezo.frontlinemobile.model

import com.google.gson.annotations.SerializedName

data class PermissionProfile(
        @SerializedName("category")
        val category: String,
        @SerializedName("items")
        val items: List<Item>?) {
    data class Item(
            @SerializedName("key")
            val key: String,
            @SerializedName("value")
            val value: Boolean)
}
