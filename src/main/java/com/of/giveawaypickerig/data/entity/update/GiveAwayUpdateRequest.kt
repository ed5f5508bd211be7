package com.of.giveawaypickerig.data.entity.update

import com.google.gson.annotations.SerializedName

/**
 * A giveaway report under the user record [id]. The counts are sent as text.
 */
data class GiveAwayUpdateRequest(
    @SerializedName("comments_in_post")
    val comments_in_post: String?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("picked_comments")
    val picked_comments: String?,
    @SerializedName("post_url")
    val post_url: String?,
    @SerializedName("picker_user_post_name")
    val picker_user_post_name: String?,
    @SerializedName("winners_count")
    val winners_count: String?
)
