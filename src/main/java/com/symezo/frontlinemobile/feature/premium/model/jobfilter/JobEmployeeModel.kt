/*
 * Employee filter option built from a single name, which becomes both the value and the title,
 * with an empty subtitle. Only the name goes into the parcel, and createFromParcel rebuilds value,
 * title and subtitle from it.
 */
package com.symezo.frontlinemobile.feature.premium.model.jobfilter

import android.os.Parcel
import android.os.Parcelable

/**
 * Employee filter model
 * Extends [FilterItem]
 */
class JobEmployeeModel(
    val name: String?
) : FilterItem(value = name, title = name, subTitle = "") {
    companion object CREATOR : Parcelable.Creator<JobEmployeeModel> {

        override fun createFromParcel(parcel: Parcel): JobEmployeeModel {
            return JobEmployeeModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<JobEmployeeModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }
}
