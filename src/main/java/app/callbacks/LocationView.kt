/*
 * Extends ReadyListener with callbacks for showing progress and a latitude/longitude position.
 */
package app.callbacks

import com.symezo.frontlinemobile.util.ReadyListener

interface LocationView : ReadyListener {
    fun showProgress()
    fun showLocation(latitude: Double, longitude: Double)
}
