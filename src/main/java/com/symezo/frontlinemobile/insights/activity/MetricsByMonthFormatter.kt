/*
 * Maps a numeric id to one of three label formatters. Each constant overrides format, and fromId
 * finds the constant in a map built once from values() keyed by id, returning null for an unknown
 * id. Only the third formatter uses the optional StringFetcher, to read resource strings.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.util.StringFetcher

internal enum class MetricsByMonthFormatter(val id: Int) {
    PASSTHROUGH_FORMATTER(1) {
        override fun format(input: String, stringFetcher: StringFetcher?): String {
            return input
        }
    },
    DAY_OF_WEEK_FORMATTER(2) {
        override fun format(input: String, stringFetcher: StringFetcher?): String {
            // Keeps the first three characters and upper-cases them in the default locale, so
            // "Monday" becomes "MON"; substring throws if the input is shorter than three
            // characters.
            return input.substring(0,3).uppercase(java.util.Locale.getDefault())
        }
    },
    NON_WORKING_SUBSTITUTES_BY_FILL_RATE_FORMATTER(3) {
        override fun format(input: String, stringFetcher: StringFetcher?): String {
            var result = input
            // With no fetcher, or with input that matches neither key string, the input comes back
            // unchanged.
            if (stringFetcher != null) {
                result = if (input == stringFetcher.getString(R.string.fill_rate_percent_key)) {
                    stringFetcher.getString(R.string.fill_rate_percent_label)
                } else if (input == stringFetcher.getString(R.string.non_working_subs_percent_key)) {
                    stringFetcher.getString(R.string.non_working_subs_percent_label)
                } else {
                    input
                }
            }
            return result
        }
    };

    /*
        Return the formatted input String based on the formatter instance
     */
    abstract fun format(input: String, stringFetcher: StringFetcher? = null): String

    companion object {
        private val formatters = values().associateBy(MetricsByMonthFormatter::id)

        /*
            Get the MetricsByMonthFormatter based on the value of its id field
         */
        fun fromId(id: Int): MetricsByMonthFormatter? = formatters[id]
    }
}
