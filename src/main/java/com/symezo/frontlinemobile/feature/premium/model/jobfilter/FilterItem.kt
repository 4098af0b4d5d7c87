/*
 * Holds one selectable filter option: a value of any type plus a title and subtitle, and flattens
 * it into an Android Parcel. writeToParcel stores value, title, subTitle in that order and CREATOR
 * reads them back in the same order, so the two must change together.
 */
package com.symezo.frontlinemobile.feature.premium.model.jobfilter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Filter model class
 * Extends [Parcelable]
 */
open class FilterItem(
    @field:SerializedName("value")
    var value: Any? = null,
    @field:SerializedName("title")
    var title: String? = null,
    @field:SerializedName("subtitle")
    var subTitle: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FilterItem> {

        override fun createFromParcel(parcel: Parcel): FilterItem {
            return FilterItem(
                value = parcel.readValue(FilterItem::class.java.classLoader),
                title = parcel.readString(),
                subTitle = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FilterItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Value goes first because createFromParcel reads it first.
            writeValue(value)
            writeString(title)
            writeString(subTitle)
        }
    }
}
