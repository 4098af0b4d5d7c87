/*
 * Picks one of three listener callbacks for a location request. With fine-location permission
 * granted, it goes straight to onReadyToRequestLocation with the accuracy flag. Otherwise the
 * stored prompt state chooses between the never-ask-again and the ordinary denied callbacks. No
 * state is kept, so each result depends only on the arguments.
 */
package com.symezo.frontlinemobile.location.activity

import android.Manifest
import com.symezo.frontlinemobile.permission.PermissionChecker
import com.symezo.frontlinemobile.service.SharedPreferencesService

class LocationActivityDelegate {
    fun determineLocation(permissionChecker: PermissionChecker, delegateListener: LocationActivityDelegateListener, sharedPreferencesService: SharedPreferencesService, highAccuracy: Boolean) {
        // Only fine location counts here, so holding coarse permission alone is treated as denied.
        if (!permissionChecker.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // A stored prompt count of 3 is treated as "never ask again"
            if (sharedPreferencesService.getIntPref("promptedForFineLocationPermission") == SharedPreferencesService.PERMISSION_STATE.DECLINED_NEVER_ASK_AGAIN) {
                delegateListener.onPermissionDeniedNeverAskAgain()
            } else {
                delegateListener.onPermissionDenied()
            }
        } else {
            delegateListener.onReadyToRequestLocation(highAccuracy)
        }
    }
}
