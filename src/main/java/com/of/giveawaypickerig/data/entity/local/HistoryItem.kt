package com.of.giveawaypickerig.data.entity.local

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "history")
data class HistoryItem(
    @PrimaryKey (autoGenerate = true) var id:Int=0,
    @ColumnInfo(name = "username") val userName: String,
    @ColumnInfo(name = "date") val date: String,
    @ColumnInfo(name = "thumbnail") val thumbnail :String,
    @ColumnInfo(name = "posturl") val postUrl :String,
    @ColumnInfo(name = "description") val description :String,
    @ColumnInfo(name = "winnerlist") val winnerList :String,
) :Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // An id of 0 is treated by Room's autoGenerate as unset, so a new row receives a
            // generated key on insert.
            writeInt(id)
            writeString(userName)
            writeString(date)
            writeString(thumbnail)
            writeString(postUrl)
            writeString(description)
            writeString(winnerList)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryItem> {
        override fun createFromParcel(parcel: Parcel): HistoryItem {
            // Values are read positionally in write order, and the non-null constructor parameters
            // need !! on each readString.
            return HistoryItem(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<HistoryItem?> {
            return arrayOfNulls(size)
        }
    }
}
