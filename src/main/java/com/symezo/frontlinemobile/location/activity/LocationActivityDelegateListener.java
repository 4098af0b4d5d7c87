package com.symezo.frontlinemobile.location.activity;

/**
 * Listener used in activities that request location.
 */
public interface LocationActivityDelegateListener {
    /**
     * Intent extra key used by implementations. They always set it to true when starting a
     * location screen.
     */
    String IS_STARTING_LOCATION_ACTIVITY = "is_starting_a_location_activity";

    /** Callback for permission denial. */
    void onPermissionDenied();

    /** Callback for permission never ask again case. */
    void onPermissionDeniedNeverAskAgain();

    /**
     * Callback for confirmation that everything is ready for location requests.
     * @param isHighAccuracy States if the location settings requires high accuracy for location.
     */
    void onReadyToRequestLocation(boolean isHighAccuracy);

}
