/*
 * Gson fills this from JSON: a cursor, hasNextPage flag, status code and Timeline list, each left
 * null when missing.
 */
package com.of.giveawaypickerig.data.entity.getUserFeed

import com.google.gson.annotations.SerializedName
import com.of.giveawaypickerig.data.entity.getHome.Timeline

data class GetUserFeedResponse(

    @SerializedName("cursor") val cursor: String?,
    @SerializedName("hasNextPage") val hasNextPage: Boolean?,
    @SerializedName("status") val status: Int?,
    @SerializedName("timeline") val timeline: List<Timeline>?
)
