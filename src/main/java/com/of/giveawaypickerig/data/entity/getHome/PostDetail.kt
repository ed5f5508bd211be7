/*
 * Holds one post's details as mapped by Gson and makes them Parcelable so a PostDetail can be
 * passed through a Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order, because Parcel values are read back purely by position. Each nullable Int gets a presence
 * marker written before it. The non-null strings are force-unwrapped on read.
 */
package com.of.giveawaypickerig.data.entity.getHome

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PostDetail(
    @SerializedName("commentCount")
    val commentCount: Int? = null,
    val commentCountS: String? = null,
    @SerializedName("description")
    val description: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("imgUrl")
    val imgUrl: String,
    @SerializedName("likeCount")
    val likeCount: Int?,
    val likeCountS: String? = "",
    @SerializedName("username")
    val username: String,
    @SerializedName("shortcode")
    val shortcode: String
    ): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The marker 0 means null, and 1 means a value follows. For example, a commentCount of
            // 42 writes 1 then 42, while null writes only 0.
            if (commentCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(commentCount)
            }
            writeString(commentCountS)
            writeString(description)
            writeString(id)
            writeString(imgUrl)
            if (likeCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(likeCount)
            }
            writeString(likeCountS)
            writeString(username)
            writeString(shortcode)

        }
    }

    companion object CREATOR : Parcelable.Creator<PostDetail> {
        override fun createFromParcel(parcel: Parcel): PostDetail {
            return with(parcel) {
                // Each readInt or readString consumes the next value in write order, so each
                // marker is read before its count inside the if.
                PostDetail(
                if (readInt() == 0) null else readInt(), // commentCount
                readString(), // commentCountS
                readString()!!, // description
                readString()!!, // id
                readString()!!, // imgUrl
                if (readInt() == 0) null else readInt(), // likeCount
                readString(), // likeCountS
                readString()!!, // username
                    readString()!! // shortcode
                )
            }
        }

        /**
         * The Parcelable contract requires this for typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<PostDetail?> {
            return arrayOfNulls(size)
        }
    }
}
