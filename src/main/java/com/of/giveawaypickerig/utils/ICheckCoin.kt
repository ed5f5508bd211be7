/*
 * Declares one no-argument checkCoin callback that implementing classes provide.
 */
package com.of.giveawaypickerig.utils

interface ICheckCoin {
    fun checkCoin()
}
