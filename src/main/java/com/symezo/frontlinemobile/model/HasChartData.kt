package com.symezo.frontlinemobile.model

abstract class HasChartData {
    var chartPointY: Double = 0.0
    var percentageOfMax: Double = 0.0
    /**
     * Only percentFromNational is nullable; the other numeric values start at zero.
     */
    var percentFromNational: Double? = null
    var key: String = ""
}
