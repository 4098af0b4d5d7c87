/*
 * A GoogleApiService that stores the GoogleApiAvailability singleton on construction, so callers
 * can check Play services status through it.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesAvailability : GoogleApiService
{
    val googleApiAvailability : GoogleApiAvailability

    constructor(flApplication: FLApplication) : super(flApplication)
    {
        googleApiAvailability = GoogleApiAvailability.getInstance()
    }
}
