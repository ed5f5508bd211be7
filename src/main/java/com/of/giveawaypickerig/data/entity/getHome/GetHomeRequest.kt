/*
 * Gson-mapped request pairing an inputText with a token; either may be null.
 */
package com.of.giveawaypickerig.data.entity.getHome

import com.google.gson.annotations.SerializedName

data class GetHomeRequest(
    @SerializedName("inputText")
    val inputText: String?,
    @SerializedName("token")
    val token: String?,
)
