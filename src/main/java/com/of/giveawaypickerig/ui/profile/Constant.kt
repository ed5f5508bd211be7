/*
 * Holds the row type ids for the post list: 0 marks a post and 1 marks the loading row.
 */
package com.of.giveawaypickerig.ui.profile

object Constant {

    const val VIEW_TYPE_ITEM = 0
    const val VIEW_TYPE_LOADING = 1
}
