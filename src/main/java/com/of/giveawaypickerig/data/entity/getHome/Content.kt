/*
 * Gson-mapped media entry holding a video flag, a thumbnail and a url, each nullable.
 */
package com.of.giveawaypickerig.data.entity.getHome

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("isVideo")
    val isVideo: Boolean?,
    @SerializedName("thumbnail")
    val thumbnail: String?,
    @SerializedName("url")
    val url: String?
)
