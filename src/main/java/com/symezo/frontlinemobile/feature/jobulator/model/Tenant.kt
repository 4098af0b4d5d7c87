/*
 * Holds a tenant's id and name, both starting as empty strings, and implements Serializable so
 * Java serialization can write it.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

import java.io.Serializable

class Tenant : Serializable {
    var id = ""
    var name = ""
}
