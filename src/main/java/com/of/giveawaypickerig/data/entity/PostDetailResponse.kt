/*
 * Gson-mapped reply for one post: the detail may be absent, and a status code and optional error
 * message come with it.
 */
package com.of.giveawaypickerig.data.entity

import com.google.gson.annotations.SerializedName
import com.of.giveawaypickerig.data.entity.getHome.PostDetail

data class PostDetailResponse(
    @SerializedName("postDetail")
    val postDetail: PostDetail? = null,
    @SerializedName("status")
    val status: Int,
    @SerializedName("error")
    val errorMessage: String?,
)
