/*
 * Function object that logs its nullable Void argument under the firebaseTry debug tag.
 */
package com.of.giveawaypickerig.ui

import android.util.Log

internal object AddUserIdToFbLogger : (Void?) -> Unit {
    override fun invoke(aVoid: Void?) {
        Log.d("firebaseTry", "DocumentSnapshot added with ID: $aVoid")
    }
}
