package com.of.giveawaypickerig.data.entity.update

import com.google.gson.annotations.SerializedName

/**
 * The user record inserted on the backend: app name, coin balance (as text), device, and the
 * purchases (pack ids) and giveaways (post links) recorded so far.
 */
data class User(
    @SerializedName("app")
    val app: String?,
    @SerializedName("coin")
    val coin: String?,
    @SerializedName("device")
    val device: Device?,
    @SerializedName("purchases")
    val purchases: ArrayList<String> = ArrayList(),
    @SerializedName("giveaways")
    val giveaways: ArrayList<String> = ArrayList()
)
