/*
 * Holds a Serializable survey: text pieces, a button label and link, optional header and HTML
 * text, and the three flags forAdmin, forRegular and forSub.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

data class Survey(
        val id: Int,
        val title: String,
        val text1: String,
        val boldText: String,
        val text2: String,
        val forAdmin: Boolean,
        val forRegular: Boolean,
        val forSub: Boolean,
        val buttonText: String,
        val link: String,
        val headerText: String?,
        val htmlText: String?
) : Serializable
