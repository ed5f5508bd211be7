package com.of.giveawaypickerig

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.of.giveawaypickerig.TestSupport.idle
import com.of.giveawaypickerig.TestSupport.launch
import com.of.giveawaypickerig.TestSupport.nav
import com.of.giveawaypickerig.TestSupport.openLink
import com.of.giveawaypickerig.TestSupport.waitUntil
import com.of.giveawaypickerig.ui.GiveAwaySettingsFragment
import com.of.giveawaypickerig.ui.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {
    @Test
    fun profileShowsItsPostsPageByPageAndAPostOpensSettings() {
        val activity = launch(coins = 1)
        openLink(activity, "https://www.instagram.com/lunarcrumb.bakery/", R.id.profileFragment)
        val b = (TestSupport.fragment(activity) as ProfileFragment).binding!!
        assertEquals("lunarcrumb.bakery", b.textView4.text.toString())
        assertEquals("Lunarcrumb Bakery", b.textView12.text.toString())
        val list: RecyclerView = b.recyclerView
        waitUntil("the first post") { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("1843", (list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.likeCountTextView)).text.toString())

        // 20 posts in pages of 9: reaching the end asks for the next page until there is none.
        fun settled(): Int {
            waitUntil("a whole page") { list.adapter!!.itemCount.let { n -> n == 20 || n % 9 == 0 } }
            return list.adapter!!.itemCount
        }
        val counts = mutableListOf(settled())
        repeat(3) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            idle()
            counts += settled()
        }
        assertTrue(counts.toString(), counts.all { it in setOf(9, 18, 20) } && counts.last() == 20)

        // The last post of the third page opens the settings screen with that post.
        list.scrollToPosition(19)
        waitUntil("the last post") { list.findViewHolderForAdapterPosition(19) != null }
        list.findViewHolderForAdapterPosition(19)!!.itemView.performClick()
        idle()
        assertEquals(R.id.giveAwaySettingsFragment, nav(activity).currentDestination!!.id)
        val s = (TestSupport.fragment(activity) as GiveAwaySettingsFragment).binding!!
        assertEquals("lunarcrumb.bakery", s.titleTextView.text.toString())
        assertEquals("New in the window today.", s.descTextView.text.toString())
        assertEquals("C6lcBake019", activity.shortCode)
        assertEquals("lunarcrumb.bakery", activity.postName)
        assertEquals("http://instagram.com/p/C6lcBake019", activity.postUrl)
        assertEquals(2 + (19 * 7) % 23, activity.commentCount)
        assertEquals(2 + (19 * 7) % 23, s.commentCountTextView.text.toString().toInt())
    }
}
