/*
 * Gson fills the nullable feed, status and user fields from matching JSON keys; missing keys
 * become null.
 */
package com.of.giveawaypickerig.data.entity.getHome

import com.google.gson.annotations.SerializedName

data class ProfileResponse(

	@field:SerializedName("feed")
	val feed: Feed?,

	@field:SerializedName("status")
	val status: Int?,

	@field:SerializedName("user")
	val user: User?
)
