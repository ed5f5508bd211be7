/*
 * Callback that receives the Timeline of a post row the user tapped.
 */
package com.of.giveawaypickerig.ui.profile

import com.of.giveawaypickerig.data.entity.getHome.Timeline

interface IPostsClickListener{
    fun postClickListener(item : Timeline)
}
