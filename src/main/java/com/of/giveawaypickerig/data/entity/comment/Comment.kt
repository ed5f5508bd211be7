/*
 * A single comment, read from JSON by Gson and made Parcelable by hand so it can travel in Bundles
 * and Intents.
 */
package com.of.giveawaypickerig.data.entity.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Comment(
    @SerializedName("id") val id: String,
    @SerializedName("imgUrl") var imgUrl: String,
    @SerializedName("text") val text: String,
    @SerializedName("username") val username: String
) : Parcelable {


    /**
     * All four strings are written in the same order that createFromParcel reads them back, so
     * reordering one side breaks the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(id)
        parcel.writeString(imgUrl)
        parcel.writeString(text)
        parcel.writeString(username)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Comment> {
        /**
         * Each field is non-null, so a null string read from the parcel throws here instead of
         * producing a half-filled Comment.
         */
        override fun createFromParcel(parcel: Parcel): Comment {
            return Comment(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }
}
