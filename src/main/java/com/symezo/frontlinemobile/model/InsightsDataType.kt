/*
 * Maps integer codes to kinds of insights value: code 0 is PERCENT and code 1 is VALUE.
 */
package com.symezo.frontlinemobile.model

enum class InsightsDataType(val dataType: Int) {
    PERCENT(0), VALUE(1);
    companion object {
        /**
         * Compares name with each code's decimal text, not with the constant name, so "1" gives
         * VALUE and "PERCENT" gives null.
         */
        fun getByName(name: String): InsightsDataType? {
            var type: InsightsDataType? = null
            for (t in values()) {
                if(t.dataType.toString() == name) {
                    type = t
                }
            }
            return type
        }
    }
}
