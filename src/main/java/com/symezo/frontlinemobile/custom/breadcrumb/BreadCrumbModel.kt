/*
 * Pairs an identifier of any type with the text a crumb shows.
 */
package com.symezo.frontlinemobile.custom.breadcrumb

data class BreadCrumbModel (
        val id: Any,
        val displayText: String
)
