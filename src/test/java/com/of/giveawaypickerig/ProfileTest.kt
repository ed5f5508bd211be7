/*
 * Covers the profile screen. Opening an account link shows its header, then posts load from the
 * test backend in pages of nine until all 20 are in. The profile helper waits for the first page
 * and for pending calls to settle, so each test starts from a quiet list. The other tests swap the
 * feed endpoint for a failing or a late response. They check that a failed page is asked for again
 * on the next scroll, and that a response arriving after the user has left changes nothing.
 */
package com.of.giveawaypickerig

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.of.giveawaypickerig.TestSupport.idle
import com.of.giveawaypickerig.TestSupport.launch
import com.of.giveawaypickerig.TestSupport.nav
import com.of.giveawaypickerig.TestSupport.openLink
import com.of.giveawaypickerig.TestSupport.replacedBackend
import com.of.giveawaypickerig.TestSupport.waitUntil
import com.of.giveawaypickerig.ui.BeforeGiveAwayActivity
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
        val (activity, list) = profile()
        val b = (TestSupport.fragment(activity) as ProfileFragment).binding!!
        assertEquals("lunarcrumb.bakery", b.textView4.text.toString())
        assertEquals("Lunarcrumb Bakery", b.textView12.text.toString())
        waitUntil("the first post") { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("1843", (list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.likeCountTextView)).text.toString())

        // 20 posts in pages of 9: reaching the end asks for the next page until there is none.
        fun settled(): Int {
            // A load still in progress could show any count; only multiples of 9 or the full 20
            // mark a settled list, so the counts can be 9, 18 or 20.
            waitUntil("a whole page") { list.adapter!!.itemCount.let { n -> n == 20 || n % 9 == 0 } }
            return list.adapter!!.itemCount
        }
        val counts = mutableListOf(settled())
        // Three scrolls to the end are enough to go from 9 to 20, even if each scroll brings only
        // one page.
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
        // Expected comment count for post 19: 2 + 133 % 23 = 2 + 18 = 20.
        assertEquals(2 + (19 * 7) % 23, activity.commentCount)
        assertEquals(2 + (19 * 7) % 23, s.commentCountTextView.text.toString().toInt())
    }

    /** Opens the profile and waits until its first pages are in and no call is out. */
    private fun profile(): Pair<BeforeGiveAwayActivity, RecyclerView> {
        val activity = launch(coins = 1)
        openLink(activity, "https://www.instagram.com/lunarcrumb.bakery/", R.id.profileFragment)
        val list = (TestSupport.fragment(activity) as ProfileFragment).binding!!.recyclerView
        // The list may already have asked for a second page before this check, so 18 counts too.
        waitUntil("the first page") { list.adapter!!.itemCount.let { it == 9 || it == 18 } }
        TestSupport.settle()
        return activity to list
    }

    @Test
    fun aPageThatFailsIsAskedForAgain() {
        val (_, list) = profile()
        fun posts() = list.adapter!!.itemCount
        val before = posts()
        replacedBackend(500, path = "/feed") { calls ->
            list.scrollToPosition(posts() - 1)
            // Waits until the failing request has gone out and the list has kept its size.
            waitUntil("the failed page") { calls.get() > 0 && posts() == before }
        }
        // Scrolling away and back to the end makes the list ask for the page again, now against
        // the normal backend.
        list.scrollToPosition(0)
        idle()
        list.scrollToPosition(posts() - 1)
        // One more page of 9, capped at 20: from 9 the list goes to 18, and from 18 it goes to 20.
        waitUntil("the next page after the failure") { posts() == minOf(before + 9, 20) }
    }

    @Test
    fun aFailedPageThatComesAfterLeavingIsLetBe() {
        val (activity, list) = profile()
        // The response is held for 300 ms, so back is pressed while the request is still out.
        replacedBackend(200, """{"status":0}""", delayMs = 300, path = "/feed") { calls ->
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            waitUntil("the page asked for") { calls.get() > 0 }
            activity.onBackPressedDispatcher.onBackPressed()
            idle()
            // Sleeping past the delay lets the late response arrive after the profile is gone.
            Thread.sleep(500)
            idle()
        }
        // The late page must not move navigation away from home.
        assertEquals(R.id.homeFragment, nav(activity).currentDestination!!.id)
    }
}
