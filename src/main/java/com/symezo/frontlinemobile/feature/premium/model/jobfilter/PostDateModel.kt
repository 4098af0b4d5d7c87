/*
 * Post-date filter option that keeps the FilterItem fields and sends them through a Parcel as
 * title, subTitle, then value.
 */
package com.symezo.frontlinemobile.feature.premium.model.jobfilter

import android.os.Parcel
import android.os.Parcelable

class PostDateModel : FilterItem {
    constructor() : super()
    /**
     * Starts from the empty constructor, so the fields stay null until they are read, and the
     * reads follow the same order writeToParcel uses.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        subTitle = parcel.readString()
        value = parcel.readValue(Any::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<PostDateModel> {
        override fun createFromParcel(parcel: Parcel): PostDateModel {
            return PostDateModel(parcel)
        }

        override fun newArray(size: Int): Array<PostDateModel?> {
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
