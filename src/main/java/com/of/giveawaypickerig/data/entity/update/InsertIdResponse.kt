package com.of.giveawaypickerig.data.entity.update

import com.google.gson.annotations.SerializedName

/**
 * The backend's id for the inserted user record; null when the answer lacks it.
 */
data class InsertIdResponse(
    @SerializedName("id")
    val id: String?
)
