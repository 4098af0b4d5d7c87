/*
 * Pairs two PGActivity lists in one Serializable response object.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

data class PGActivitiesWithNextAvailableActivityResponse(
    var activities: List<PGActivity>,
    var nextClosestActivities: List<PGActivity>
) : Serializable
