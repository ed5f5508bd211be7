/*
 * An ArrayList of Timeline marked Parcelable, where only a single int crosses the Parcel and
 * reading yields a new empty list.
 */
package com.of.giveawaypickerig.data.entity.local

import android.os.Parcel
import android.os.Parcelable

import com.of.giveawaypickerig.data.entity.getHome.Timeline

class TimeLineParcelizeList: ArrayList<Timeline>(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeLineParcelizeList> {
        override fun createFromParcel(parcel: Parcel): TimeLineParcelizeList {
            // Consuming the int keeps the parcel position aligned with what writeToParcel wrote.
            parcel.readInt()
            return TimeLineParcelizeList()
        }

        override fun newArray(size: Int): Array<TimeLineParcelizeList?> {
            return arrayOfNulls(size)
        }
    }
}
