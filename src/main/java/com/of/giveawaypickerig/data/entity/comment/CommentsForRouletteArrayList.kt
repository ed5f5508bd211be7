package com.of.giveawaypickerig.data.entity.comment

import android.os.Parcel
import android.os.Parcelable
import com.of.giveawaypickerig.data.entity.local.CommentForRoulette

/**
 * Elements never survive parceling, so a copy restored from a Parcel is always empty.
 */
class CommentsForRouletteArrayList() : ArrayList<CommentForRoulette>(), Parcelable{

    // Only a marker value is parceled; the elements are not written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(1)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommentsForRouletteArrayList> {
        override fun createFromParcel(parcel: Parcel): CommentsForRouletteArrayList {
            // Reads back the marker int so the parcel position stays aligned with what was
            // written.
            parcel.readInt()
            return CommentsForRouletteArrayList()
        }

        override fun newArray(size: Int): Array<CommentsForRouletteArrayList?> {
            return arrayOfNulls(size)
        }
    }

}
