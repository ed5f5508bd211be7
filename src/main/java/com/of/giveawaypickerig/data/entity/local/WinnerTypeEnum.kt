/*
 * Two kinds of pick; CommentForRoulette parcels the value by its name.
 */
package com.of.giveawaypickerig.data.entity.local

enum class WinnerTypeEnum {
    Winner,
    Substitute
}
