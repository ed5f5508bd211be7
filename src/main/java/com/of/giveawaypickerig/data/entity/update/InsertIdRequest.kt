/*
 * Wraps the User as the "user" field of the insert request body.
 */
package com.of.giveawaypickerig.data.entity.update

import com.google.gson.annotations.SerializedName

data class InsertIdRequest(
    @SerializedName("user")
    val user: User
)
