/*
 * Gson-mapped reply carrying a coin count and a success flag, both nullable.
 */
package com.of.giveawaypickerig.data.entity.getCoin

import com.google.gson.annotations.SerializedName

data class GetCoinResponse(
    @SerializedName("coinCount")
    val coinCount: Int?,
    @SerializedName("success")
    val success: Boolean?,
)
