package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesAvailability
{
    val googleApiAvailability : GoogleApiAvailability

    constructor(flApplication: FLApplication)
    {
        googleApiAvailability = GoogleApiAvailability.getInstance()
    }
}
