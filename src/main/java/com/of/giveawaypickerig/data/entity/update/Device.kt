package com.of.giveawaypickerig.data.entity.update

import com.google.gson.annotations.SerializedName

/**
 * The phone as the backend records it, sent inside [User] when the user record is inserted.
 */
data class Device(
    @SerializedName("version")
    val version: String?,
    @SerializedName("device")
    val device: String?,
    @SerializedName("os")
    val os: String?,
    @SerializedName("lang")
    val lang: String?,
    @SerializedName("model")
    val model: String?,
    @SerializedName("deviceId")
    val deviceId: String?
)
