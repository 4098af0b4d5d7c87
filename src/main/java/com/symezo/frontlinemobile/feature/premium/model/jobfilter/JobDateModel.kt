/*
 * Date filter option that reuses the FilterItem fields but parcels them as title, subTitle, then
 * value, and reads them back in that order through its own CREATOR. The parcel constructor first
 * runs the empty constructor, which leaves every field null, and then fills the fields from the
 * parcel.
 */
package com.symezo.frontlinemobile.feature.premium.model.jobfilter

import android.os.Parcel
import android.os.Parcelable

/**
 * JobDate model extended from [FilterItem] for filter model
 */
class JobDateModel : FilterItem {
    constructor() : super()
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        subTitle = parcel.readString()
        value = parcel.readValue(Any::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<JobDateModel> {

        override fun createFromParcel(parcel: Parcel): JobDateModel {
            return JobDateModel(parcel)
        }

        override fun newArray(size: Int): Array<JobDateModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeValue(value)
    }
}
