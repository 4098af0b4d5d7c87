/*
 * Employee with a required id and with first and last names that default to empty strings,
 * satisfying IHaveFirstAndLastName.
 */
package com.symezo.frontlinemobile.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Employee(
    var id: String,
    override var firstName: String? = "",
    override var lastName: String? = "") : Serializable, IHaveFirstAndLastName {

     /**
      * Gson fills each list from the JSON key named in its annotation rather than from the
      * property name.
      */
     @SerializedName(value = "emailAddresses")
     var emails : ArrayList<Email>? = null

     @SerializedName(value = "phoneNumber")
     var phoneNumbers : ArrayList<PhoneNumber>? = null

}
