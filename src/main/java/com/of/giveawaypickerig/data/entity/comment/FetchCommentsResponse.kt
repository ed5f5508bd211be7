/*
 * One page of comments as Gson parses it: the list may be null, while cursor and hasNextPage
 * describe paging, alongside a status and error.
 */
package com.of.giveawaypickerig.data.entity.comment

import com.google.gson.annotations.SerializedName

data class FetchCommentsResponse(
    @SerializedName("comments") val comments: List<Comment>?,
    @SerializedName("cursor") val cursor: String,
    @SerializedName("hasNextPage") val hasNextPage: Boolean,
    @SerializedName("status") val status: Int,
    @SerializedName("error") val errorMessage: String?

)
