/*
 * Carries a user's profile fields, filled by Gson from JSON, and can be flattened into a Parcel
 * and rebuilt. The writer and the reading constructor must keep one field order, because Parcel
 * values are read back by position.
 */
package com.of.giveawaypickerig.data.entity.getHome

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class User(

	@field:SerializedName("followerCount")
	val followerCount: String?,

	@field:SerializedName("followingCount")
	val followingCount: String?,

	@field:SerializedName("fullname")
	val fullname: String?,

	@field:SerializedName("id")
	val id: String?,

	@field:SerializedName("isPrivate")
	val isPrivate: Boolean?,

	@field:SerializedName("postCount")
	val postCount: String?,

	@field:SerializedName("profilePicURL")
	val profilePicURL: String?,

	@field:SerializedName("username")
	val username: String?
): Parcelable {
	/**
	 * Reads in the exact order writeToParcel writes; isPrivate takes a presence flag and then a
	 * value, so ints 1,0 give false, 1,1 give true and a lone 0 gives null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt() != 0,
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(followerCount)
		parcel.writeString(followingCount)
		parcel.writeString(fullname)
		parcel.writeString(id)
		// Presence flag followed by the value, so a null isPrivate survives the round trip
		if (isPrivate == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (isPrivate) 1 else 0)
		}
		parcel.writeString(postCount)
		parcel.writeString(profilePicURL)
		parcel.writeString(username)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Named CREATOR because Android's Parcelable machinery looks up a static field by that name to
	 * rebuild User instances.
	 */
	companion object CREATOR : Parcelable.Creator<User> {
		override fun createFromParcel(parcel: Parcel): User {
			return User(parcel)
		}

		override fun newArray(size: Int): Array<User?> {
			return arrayOfNulls(size)
		}
	}
}
