/*
 * Carries app-move details that Gson parses from JSON and that Android components can pass to each
 * other as a Parcelable. writeToParcel writes the seven fields in declaration order, and
 * Creator.createFromParcel reads them back in that same order, so the two methods must change
 * together.
 */
package com.of.giveawaypickerig.data.entity.status

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MoveApp(
    @SerializedName("appIconURL")
    val appIconURL: String,
    @SerializedName("appName")
    val appName: String,
    @SerializedName("appURL")
    val appURL: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("forced")
    val forced: Boolean,
    @SerializedName("show")
    val show: Boolean,
    @SerializedName("title")
    val title: String
) : Parcelable {

    /**
     * Booleans are stored as ints, 1 for true and 0 for false; Creator reads any non-zero value
     * back as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appIconURL)
        parcel.writeString(appName)
        parcel.writeString(appURL)
        parcel.writeString(description)
        parcel.writeInt(if (forced) 1 else 0)
        parcel.writeInt(if (show) 1 else 0)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MoveApp> {
        /**
         * Each readString is asserted non-null with !!, so a parcel holding a null string in any
         * of these slots throws.
         */
        override fun createFromParcel(parcel: Parcel): MoveApp {
            return MoveApp(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MoveApp?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Exposed as a static CREATOR field, which Android requires in order to rebuild Parcelables.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoveApp> = Creator()
    }
}
