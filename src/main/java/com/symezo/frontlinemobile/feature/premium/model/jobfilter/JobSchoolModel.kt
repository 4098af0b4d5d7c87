/*
 * School filter option made from one name, used as both value and title with an empty subtitle.
 * The parcel carries only that name, and createFromParcel passes it back through the constructor
 * to restore the other fields.
 */
package com.symezo.frontlinemobile.feature.premium.model.jobfilter

import android.os.Parcel
import android.os.Parcelable

/**
 * School filter model
 * Extends [FilterItem]
 */
class JobSchoolModel(
    val name: String?
) : FilterItem(value = name, title = name, subTitle = "") {
    companion object CREATOR : Parcelable.Creator<JobSchoolModel> {

        override fun createFromParcel(parcel: Parcel): JobSchoolModel {
            return JobSchoolModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<JobSchoolModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }
}
