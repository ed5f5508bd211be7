/*
 * Converts a CommentsForRouletteArrayList to and from a JSON string with Gson; the TypeToken keeps
 * the full generic type, so fromString rebuilds that same class.
 */
package com.of.giveawaypickerig.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.of.giveawaypickerig.data.entity.comment.CommentsForRouletteArrayList

class ArrayListConverter {
    fun fromString(value:String?):CommentsForRouletteArrayList{
        val listType = object : TypeToken<CommentsForRouletteArrayList>() {}.type
        return Gson().fromJson(value, listType)
}

    fun fromArrayList(list:CommentsForRouletteArrayList):String{
        val gson = Gson()
        return gson.toJson(list)
    }
}
