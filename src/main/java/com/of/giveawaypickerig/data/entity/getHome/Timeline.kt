/*
 * Gson fills one timeline entry from JSON through the field annotations; comment and like counts
 * arrive as strings, not numbers, and the nested contents list may be null.
 */
package com.of.giveawaypickerig.data.entity.getHome

import com.google.gson.annotations.SerializedName

data class Timeline(

	@field:SerializedName("commentCount")
	val commentCount: String?,

	@field:SerializedName("description")
	val description: String?,

	@field:SerializedName("contents")
	val contents: List<Content>?,

	@field:SerializedName("id")
	val id: String?,

	@field:SerializedName("likeCount")
	val likeCount: String?,

	@field:SerializedName("shortcode")
	val shortcode: String?,

	@field:SerializedName("type")
	val type: String?
)
