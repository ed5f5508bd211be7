package com.of.giveawaypickerig.data.entity.update

import com.google.gson.annotations.SerializedName

/**
 * Updates the user record [id] (the id the insert returned) with the current coin balance and
 * device data.
 */
data class UpdateRequest(
    @SerializedName("app")
    val app: String?,
    @SerializedName("version")
    val version: String?,
    @SerializedName("coin")
    val coin: String?,
    @SerializedName("device")
    val device: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("os")
    val os: String?,
    @SerializedName("lang")
    val lang: String?,
    @SerializedName("model")
    val model: String?,
    @SerializedName("deviceId")
    val deviceId: String?
)
