/*
 * Models a status response that Gson fills from the JSON keys named in each annotation. Only
 * moveApp, appPromote and postNotFoundText are nullable, so callers must handle their absence,
 * while the other fields are declared non-null.
 */
package com.of.giveawaypickerig.data.entity.status

import com.google.gson.annotations.SerializedName

data class CheckMessageResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("mrc")
    val mrc: Int,
    @SerializedName("mcc")
    val mcc: Int,
    @SerializedName("show")
    val show: Boolean,
    @SerializedName("checkCoinsFromRC")
    val checkCoinsFromRC: Boolean,
    @SerializedName("moveApp")
    val moveApp: MoveApp?,
    @SerializedName("appPromote")
    val appPromote: AppPromote?,
    @SerializedName("postNotFoundText")
    val postNotFoundText: String?
)
