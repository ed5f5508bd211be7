/*
 * Holds a winner type, rank, comment list and winning comment, and writes them by hand to an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must stay in step: each field comes
 * in the same fixed order, and each is preceded by a presence int. Any change to one side must be
 * mirrored on the other, or every later read shifts.
 */
package com.of.giveawaypickerig.data.entity.local

import android.os.Parcel
import android.os.Parcelable

import com.of.giveawaypickerig.data.entity.comment.Comment

import java.util.ArrayList

data class CommentForRoulette(
        val winnerType: WinnerTypeEnum?,
        val rankOfWin: Int?,
        var commentsArrayList: ArrayList<Comment>?,
        val winnerComment: Comment?
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // A nullable field is written as 0 for null, or as 1 followed by its value, so the
            // reader knows whether a value follows.
            if (winnerType==null){
                writeInt(0)
            }else{
                writeInt(1)
                // The enum is stored by name, so on read valueOf throws if that constant has been
                // renamed or removed.
                writeString(winnerType.name)
            }
            if (rankOfWin==null) writeInt(0)
            else{
                writeInt(1)
                writeInt(rankOfWin)
            }
            if (commentsArrayList==null) writeInt(0)
            else{
                writeInt(1)
                // The size goes before the items so the reader knows how many Comment records to
                // consume; a size of 3 means three Comment.createFromParcel calls.
                writeInt(commentsArrayList!!.size)
                commentsArrayList!!.forEach { itemComment->
                    itemComment.writeToParcel(parcel,flags)
                }
            }
            if (winnerComment==null) writeInt(0)
            else {
                writeInt(1)
                winnerComment.writeToParcel(parcel,flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommentForRoulette> {
        override fun createFromParcel(parcel: Parcel): CommentForRoulette {
            // Each read takes the presence int first and reads the value only when it is nonzero,
            // matching the write order exactly.
            val winType=if ((parcel.readInt())==0) null else WinnerTypeEnum.valueOf(parcel.readString()!!)
            val rank=if ((parcel.readInt())==0) null else parcel.readInt()
            val comments=if ((parcel.readInt())==0) null else  {
                val list:ArrayList<Comment> = arrayListOf()
                val sizeList=parcel.readInt()
                repeat(sizeList){
                    list.add(Comment.createFromParcel(parcel))
                }
                list
            }
            val winComment=if ((parcel.readInt())==0) null else Comment.createFromParcel(parcel)
            return CommentForRoulette(winType,rank,comments,winComment)
        }

        override fun newArray(size: Int): Array<CommentForRoulette?> {
            return arrayOfNulls(size)
        }
    }
}
