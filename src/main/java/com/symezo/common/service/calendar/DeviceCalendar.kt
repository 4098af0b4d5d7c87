/*
 * Holds a device calendar's id, account name and display name, and can travel between Android
 * components as a Parcelable. The Parcel constructor must read the fields in the exact order
 * writeToParcel writes them: a long, then two strings.
 */
package com.symezo.common.service.calendar

import android.os.Parcel
import android.os.Parcelable

class DeviceCalendar() : Parcelable {
    var id = 0L
    var accountName = ""
    var displayName = ""

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        // A null string from the parcel becomes an empty string, which keeps the fields non-null.
        accountName = parcel.readString() ?: ""
        displayName = parcel.readString() ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(accountName)
        parcel.writeString(displayName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceCalendar> {
            override fun createFromParcel(parcel: Parcel): DeviceCalendar {
                return DeviceCalendar(parcel)
            }

            override fun newArray(size: Int): Array<DeviceCalendar?> {
                return arrayOfNulls(size)
            }
        }
    }


}
