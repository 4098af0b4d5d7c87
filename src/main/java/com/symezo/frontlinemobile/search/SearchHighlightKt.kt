/*
 * Builds a styled string that bolds the first case-insensitive match of a search term inside
 * display text, or returns it unstyled.
 */
package com.symezo.frontlinemobile.search

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

fun highlight(
    originalText: String,
    highlight: String?,
): AnnotatedString {
    if (highlight == null) {
        return AnnotatedString(originalText)
    }
    // Only the first match is found; for "Jane Smith" and "smi", start is 5 and end is 8, so "Smi"
    // is bolded.
    val start = originalText.indexOf(highlight, startIndex = 0, ignoreCase = true)
    val end = start + highlight.length
    if (start < 0 || end > originalText.length) {
        return AnnotatedString(originalText)
    }
    return AnnotatedString(
        text = originalText,
        spanStyles = listOf(
            AnnotatedString.Range(
                item = SpanStyle(fontWeight = FontWeight.Bold),
                start = start,
                end = end,
            ),
        ),
    )
}
