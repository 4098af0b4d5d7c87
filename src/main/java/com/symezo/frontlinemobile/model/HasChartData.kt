/*
 * Serializable base that gives each subclass chart point values.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

abstract class HasChartData : Serializable {
    var chartPointY: Double = 0.0
    var percentageOfMax: Double = 0.0
    /**
     * Stays null until it is set, while the other fields start at zero or an empty string.
     */
    var percentFromNational: Double? = null
    var key: String = ""
}
