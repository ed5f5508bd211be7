package com.of.giveawaypickerig.data.entity.update

import com.google.gson.annotations.SerializedName

/**
 * A purchase report. [deviceId] is the backend's user record id (the insert's id), not the
 * Android id.
 */
data class InAppPurchaseUpdateRequest(
    @SerializedName("lastPurchaseDate")
    val lastPurchaseDate: String?,
    @SerializedName("deviceId")
    val deviceId: String?,
    @SerializedName("packId")
    val packId: String?
)
