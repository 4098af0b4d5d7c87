package app.location2

/** The location screens name the app's location-cancel callback CancelListener; it is OnCancelListener. */
typealias CancelListener = com.symezo.frontlinemobile.location.OnCancelListener
