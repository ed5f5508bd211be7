/*
 * Gson-mapped wrapper pairing an optional PostDetail with a nullable status.
 */
package com.of.giveawaypickerig.data.entity.getHome

import com.google.gson.annotations.SerializedName

data class PostResponse(
    @SerializedName("postDetail")
    val postDetail: PostDetail?,
    @SerializedName("status")
    val status: Int?,
)
