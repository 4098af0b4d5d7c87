// Stand-in for MPAndroidChart's Highlight: the selected value and the data set it belongs to.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
