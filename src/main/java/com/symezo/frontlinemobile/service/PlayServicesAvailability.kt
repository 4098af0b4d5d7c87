package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesAvailability
{
    val googleApiAvailability : GoogleApiAvailability

    constructor(flApplication: FLApplication)
    {
        // The application is initialized before the availability singleton is fetched.
        flApplication.ensureInitialized()
        googleApiAvailability = GoogleApiAvailability.getInstance()
    }
}
