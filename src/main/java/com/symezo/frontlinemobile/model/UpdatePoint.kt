/*
 * Data class wrapping a single point string, so equality depends only on that text.
 */
package com.symezo.frontlinemobile.model

data class UpdatePoint(
    var point : String)
