/*
 * Gson-mapped reply that may carry a PostResponse, a ProfileResponse or error details, tagged by
 * responseType and status; every field is nullable, so callers must check before use.
 */
package com.of.giveawaypickerig.data.entity.getHome

import com.google.gson.annotations.SerializedName

data class GetHomeResponse(
    @SerializedName("advancedError")
    val advancedError: Boolean?,
    @SerializedName("errorText")
    val errorText: String?,
    @SerializedName("postResponse")
    val postResponse: PostResponse?,
    @SerializedName("profileResponse")
    val profileResponse: ProfileResponse?,
    @SerializedName("responseType")
    val responseType: String?,
    @SerializedName("status")
    val status: Int?
)
