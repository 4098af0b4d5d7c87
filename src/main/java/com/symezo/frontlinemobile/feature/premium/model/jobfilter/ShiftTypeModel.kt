/*
 * Shift-type filter option that keeps the FilterItem fields but has its own Parcel layout: title,
 * subTitle, then value. This differs from the value-first order that FilterItem itself uses.
 */
package com.symezo.frontlinemobile.feature.premium.model.jobfilter

import android.os.Parcel
import android.os.Parcelable

/**
 * ShiftType filter model
 * Extends [FilterItem]
 */
class ShiftTypeModel : FilterItem {
    constructor() : super()
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        subTitle = parcel.readString()
        value = parcel.readValue(Any::class.java.classLoader)
    }

    /**
     * Each subclass needs its own CREATOR so that unparceling yields a ShiftTypeModel rather than
     * a plain FilterItem.
     */
    companion object CREATOR : Parcelable.Creator<ShiftTypeModel> {
        override fun createFromParcel(parcel: Parcel): ShiftTypeModel {
            return ShiftTypeModel(parcel)
        }

        override fun newArray(size: Int): Array<ShiftTypeModel?> {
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
