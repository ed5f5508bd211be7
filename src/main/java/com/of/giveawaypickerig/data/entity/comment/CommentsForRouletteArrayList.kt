package com.of.giveawaypickerig.data.entity.comment

import android.os.Parcel
import android.os.Parcelable
import com.of.giveawaypickerig.data.entity.local.CommentForRoulette

/**
 * Parceled as its size followed by each element, so a copy restored from a Parcel holds the same
 * entries.
 */
class CommentsForRouletteArrayList() : ArrayList<CommentForRoulette>(), Parcelable{

    // The size goes first so the reader knows how many elements follow.
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(size)
        forEach { it.writeToParcel(parcel, flags) }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommentsForRouletteArrayList> {
        override fun createFromParcel(parcel: Parcel): CommentsForRouletteArrayList {
            // Reads back the size, then that many elements, in the order they were written.
            val list = CommentsForRouletteArrayList()
            repeat(parcel.readInt()) { list.add(CommentForRoulette.createFromParcel(parcel)) }
            return list
        }

        override fun newArray(size: Int): Array<CommentsForRouletteArrayList?> {
            return arrayOfNulls(size)
        }
    }

}
