/*
 * Describes one promoted app entry whose four string fields map by JSON key; each is nullable and
 * stays null when its key is absent.
 */
package com.of.giveawaypickerig.data.entity.status

import com.google.gson.annotations.SerializedName

data class AppPromoteItem(
    @SerializedName("appBundle")
    val appBundle: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("keyword")
    val keyword: String?,
    @SerializedName("title")
    val title: String?
)
