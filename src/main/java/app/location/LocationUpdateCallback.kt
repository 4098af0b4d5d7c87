/*
 * Adapts the Play Services location callback so subclasses receive plain coordinates through
 * onLocation, and results with no locations are ignored.
 */
package app.location

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

abstract class LocationUpdateCallback : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        if (locationResult.locations.isNotEmpty()) {
            // Only the first location of a batch is forwarded; later entries are dropped.
            val location = locationResult.locations[0]
            onLocation(location.latitude, location.longitude)
        }
    }

    abstract fun onLocation(latitude: Double, longitude: Double)
}
