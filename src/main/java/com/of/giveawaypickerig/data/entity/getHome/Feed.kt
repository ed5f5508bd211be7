/*
 * Gson-mapped holder of a Timeline list plus cursor and hasNextPage values; any field may be null.
 */
package com.of.giveawaypickerig.data.entity.getHome

import com.google.gson.annotations.SerializedName

data class Feed(
    @SerializedName("cursor")
    val cursor: String?,
    @SerializedName("hasNextPage")
    val hasNextPage: Boolean?,
    @SerializedName("timeline")
    val timeline: List<Timeline>?
)
