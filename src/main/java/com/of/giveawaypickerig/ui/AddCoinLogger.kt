/*
 * Function object that logs its nullable Void argument under the firebaseTry debug tag.
 */
package com.of.giveawaypickerig.ui

import android.util.Log

internal object AddCoinLogger : (Void?) -> Unit {
    override fun invoke(documentReference: Void?) {
        Log.d("firebaseTry", "DocumentSnapshot added with ID: $documentReference")
    }
}
