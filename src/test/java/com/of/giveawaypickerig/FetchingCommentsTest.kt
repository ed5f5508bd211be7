/*
 * Robolectric tests that run the flow from the giveaway settings screen through comment fetching
 * to the giveaway launch. settingsFor launches the activity with one coin and opens a post link;
 * next taps the steppers and Next; drawn waits for fetching to complete and returns the started
 * intent. checkDraw then checks the roulette map inside that intent. Tests change the activity's
 * mrc and mcc fields, hold the backend's lock to delay a reply, or swap in a failing backend. The
 * shared activity field is set only by settingsFor, so each test calls it first.
 */
package com.of.giveawaypickerig

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.of.giveawaypickerig.TestSupport.idle
import com.of.giveawaypickerig.TestSupport.launch
import com.of.giveawaypickerig.TestSupport.nav
import com.of.giveawaypickerig.TestSupport.openLink
import com.of.giveawaypickerig.TestSupport.replacedBackend
import com.of.giveawaypickerig.TestSupport.waitUntil
import com.of.giveawaypickerig.data.entity.local.CommentForRoulette
import com.of.giveawaypickerig.data.entity.local.WinnerTypeEnum
import com.of.giveawaypickerig.databinding.FragmentFetchingCommentsBinding
import com.of.giveawaypickerig.databinding.FragmentGiveAwaySettingsBinding
import com.of.giveawaypickerig.ui.BeforeGiveAwayActivity
import com.of.giveawaypickerig.ui.FetchingCommentsFragment
import com.of.giveawaypickerig.ui.GiveAwayActivity
import com.of.giveawaypickerig.ui.GiveAwaySettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FetchingCommentsTest : AppTest() {
    private val owner = "lunarcrumb.bakery"
    /**
     * Assigned in settingsFor; every other helper reads it, so settingsFor must run before them.
     */
    private lateinit var activity: BeforeGiveAwayActivity

    private fun settingsFor(shortcode: String): FragmentGiveAwaySettingsBinding {
        activity = launch(coins = 1)
        openLink(activity, "https://www.instagram.com/p/$shortcode/", R.id.giveAwaySettingsFragment)
        return settings()
    }

    /**
     * Looked up on each call, so tests that return to settings read the binding shown now rather
     * than an earlier one.
     */
    private fun settings() = (TestSupport.fragment(activity) as GiveAwaySettingsFragment).binding!!

    /** Sets the steppers to [winners] and [substitutes] by tapping them, then taps Next. */
    private fun next(b: FragmentGiveAwaySettingsBinding, winners: Int, substitutes: Int) {
        fun set(minus: View, plus: View, value: android.widget.TextView, to: Int) {
            // Taps until the counter text equals the target. If the stepper cannot reach the
            // target, this loop never ends.
            while (value.text.toString().toInt() > to) minus.performClick()
            while (value.text.toString().toInt() < to) plus.performClick()
        }
        set(b.winnerMinusImageButton, b.winnerPlusImageButton, b.winnersCountTextView, winners)
        set(b.substitutesMinusImageButton, b.substitutesPlusImageButton, b.substitutesCountTextView, substitutes)
        b.nextStepButton.performClick()
        // Lets the navigation to the fetching screen run before the caller inspects it.
        idle()
    }

    /** Waits for the fetching screen to complete, taps Next and returns the giveaway intent. */
    private fun drawn(): Intent {
        val f = (TestSupport.fragment(activity) as FetchingCommentsFragment).binding!!
        // Allows up to 60 s for the label to read Completed; only then does Next start the
        // giveaway.
        waitUntil("fetching completed", 60000) { f.textViewLoading.text.toString() == "Completed" }
        f.nextStepButton.performClick()
        // Robolectric records started activities instead of launching them; this returns the next
        // one, or null if there is none.
        return shadowOf(activity).nextStartedActivity
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun roulettes(intent: Intent) = intent.getSerializableExtra("mapForRoulette") as HashMap<String, CommentForRoulette>

    /** The draw's rules: one roulette per pick, 20 comments with the pick last, numbering, distinct picks. */
    private fun checkDraw(map: Map<String, CommentForRoulette>, winners: Int, substitutes: Int) {
        // Keys must run from "0" to winners+substitutes-1; for example, 2 winners and 1 substitute
        // give {"0","1","2"}.
        assertEquals((0 until winners + substitutes).map { "$it" }.toSet(), map.keys)
        val ranks = (0 until winners + substitutes).map { map.getValue("$it").let { r -> r.winnerType to r.rankOfWin } }
        // Winners come first, ranked from 1, and substitutes follow, ranked from 1 again. For 2
        // and 1 this is [Winner 1, Winner 2, Substitute 1].
        assertEquals((1..winners).map { WinnerTypeEnum.Winner to it } + (1..substitutes).map { WinnerTypeEnum.Substitute to it }, ranks)
        map.values.forEach {
            assertEquals(20, it.commentsArrayList!!.size)
            assertEquals(it.winnerComment, it.commentsArrayList!!.last())
        }
        val picked = map.values.map { it.winnerComment!!.username }
        // Each pick must be a different user; on failure, the message prints the picked list.
        assertEquals(picked.toString(), picked.size, picked.toSet().size)
        // The post owner's comments never appear on any roulette.
        assertFalse(map.values.flatMap { it.commentsArrayList!! }.any { it.username == owner })
    }

    /**
     * All usernames shown on any roulette, used to tell which pages reached the draw.
     */
    private fun users(map: Map<String, CommentForRoulette>) = map.values.flatMap { it.commentsArrayList!! }.map { it.username }.toSet()

    @Test
    fun fetchesAllPagesDrawsAndStartsTheGiveaway() {
        next(settingsFor("C7mQpX2aLb1"), winners = 2, substitutes = 1)
        assertEquals(R.id.fetchingCommentsFragment, nav(activity).currentDestination!!.id)
        val f: FragmentFetchingCommentsBinding = (TestSupport.fragment(activity) as FetchingCommentsFragment).binding!!
        idle(200) // mrc 4: one tick per 200 ms
        assertEquals("1%", f.textViewPercentage.text.toString())
        // Tapping Next before the draw is ready only shows the please-wait toast and starts
        // nothing.
        f.nextStepButton.performClick()
        assertEquals(activity.getString(R.string.please_wait), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        val intent = drawn()
        assertEquals("100%", f.textViewPercentage.text.toString())
        assertEquals(GiveAwayActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getIntExtra("winnerCount", 0))
        assertEquals(1, intent.getIntExtra("substitutesCount", -1))
        // next never touches these extras, so they carry the settings screen's untouched values:
        // countdown 3, with record and eachUserOnce on.
        assertEquals(3, intent.getIntExtra("countDown", 0))
        assertTrue(intent.getBooleanExtra("record", false) && intent.getBooleanExtra("eachUserOnce", false))
        assertEquals(owner, intent.getStringExtra("postName"))
        assertEquals("https://www.instagram.com/p/C7mQpX2aLb1/", intent.getStringExtra("postUrl"))
        // commentCount is the number of fetched comments, 60, not the number of distinct users.
        assertEquals(60, intent.getIntExtra("commentCount", 0))
        assertEquals("1", intent.getStringExtra("totalCoin"))
        // One random number per pick: 2 + 1 = 3.
        assertEquals(3, intent.getIntegerArrayListExtra("winnerRandomNumber")!!.size)
        val map = roulettes(intent)
        checkDraw(map, 2, 1)
        // All three pages (60 comments by 40 commenters and the owner) went into the draw.
        assertEquals(40, users(map).size)
        assertTrue("pebble.and.moss" in users(map)) // comments only on page 3
        // Once the giveaway starts, the navigation is back on the home screen.
        assertEquals(R.id.homeFragment, nav(activity).currentDestination!!.id)
    }

    @Test
    fun picksAreDistinctUsersEvenWhenUsersCommentTwice() {
        val b = settingsFor("C7mQpX2aLb1")
        b.userOnceSwitchButton.performClick() // 20 commenters have two comments each
        // With eachUserOnce toggled off, repeat commenters take part, yet the 20 picks must still
        // be different users.
        next(b, winners = 10, substitutes = 10)
        checkDraw(roulettes(drawn()), 10, 10)
    }

    @Test
    fun pagingStopsAfterMrcFurtherPages() {
        val b = settingsFor("C7mQpX2aLb1")
        activity.mrc = 1 // as if the status said so: the first page and one more
        next(b, winners = 10, substitutes = 10)
        val map = roulettes(drawn())
        checkDraw(map, 10, 10)
        // One user fewer than the full run: pebble.and.moss comments only on page 3, which mrc 1
        // leaves out.
        assertEquals(39, users(map).size)
        assertFalse("pebble.and.moss" in users(map))
    }

    @Test
    fun nextWaitsForTheDrawWhileThePageIsStillComing() {
        val b = settingsFor("C8vRt5Kw2Hd")
        activity.mrc = 0 // the first page is the last, and the timer runs out at once
        synchronized(TestSupport.backend()) { // the stand-in answers once this block ends
            next(b, winners = 1, substitutes = 0)
            val f = (TestSupport.fragment(activity) as FetchingCommentsFragment).binding!!
            // Progress already shows 100% while the page is held back, but the draw is not ready
            // yet.
            assertEquals("100%", f.textViewPercentage.text.toString())
            f.nextStepButton.performClick()
            assertEquals(activity.getString(R.string.please_wait), ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        // Once the block ends, the page arrives and the draw finishes normally.
        checkDraw(roulettes(drawn()), 1, 0)
    }

    @Test
    fun leavingWhileFetchingEndsTheCalls() {
        val b = settingsFor("C8vRt5Kw2Hd") // one page
        fun leave() {
            // Back from the fetching screen must return to settings each time.
            activity.onBackPressedDispatcher.onBackPressed()
            idle()
            assertEquals(R.id.giveAwaySettingsFragment, nav(activity).currentDestination!!.id)
        }
        // A page that comes after the screen is gone is let be.
        synchronized(TestSupport.backend()) {
            next(b, winners = 1, substitutes = 0)
            leave()
        }
        // Lets the held-back page arrive after the screen is gone, before the next part begins.
        TestSupport.settle()

        // A failed call is asked again a second later, and not once the screen is gone.
        replacedBackend(500, path = "/comments") { calls ->
            next(settings(), winners = 1, substitutes = 0)
            waitUntil("a failed call") { calls.get() > 0 }
            // After 50 ms of idling there is still only one call, so a retry does not come at
            // once.
            repeat(5) { idle(10) }
            assertEquals(1, calls.get())
            waitUntil("the call asked again") { calls.get() > 1 }
            leave()
            val asked = calls.get()
            // Three idle seconds after leaving add no calls, so the retry stopped with the screen.
            repeat(3) { idle(1000) }
            assertEquals(asked, calls.get())
        }
    }

    @Test
    fun tooFewDifferentCommentersAlertAndGoBack() {
        val b = settingsFor("C8vRt5Kw2Hd") // 5 comments by 5 users
        fun alerted(text: String) {
            // The alert is checked only after navigation has gone back to settings.
            waitUntil("alert") { nav(activity).currentDestination!!.id == R.id.giveAwaySettingsFragment }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(text, dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
            dialog.dismiss()
        }
        activity.mcc = 6
        // With 5 distinct commenters and mcc at 6, the alert names 5 and 6.
        next(b, winners = 1, substitutes = 0)
        alerted(activity.getString(R.string.less_than_20_for_unique, "5", "6"))

        activity.mcc = 3
        // With mcc at 3, choosing 3 winners and 2 substitutes gives the is_more_than alert
        // instead.
        next(settings(), winners = 3, substitutes = 2)
        alerted(activity.getString(R.string.is_more_than))
        // The screen comes back with the values kept.
        assertEquals("3", settings().winnersCountTextView.text.toString())
        assertEquals("2", settings().substitutesCountTextView.text.toString())

        next(settings(), winners = 4, substitutes = 0)
        // Four picks from 5 users go through, and all 5 users appear across the roulettes.
        val map = roulettes(drawn())
        checkDraw(map, 4, 0)
        assertEquals(5, users(map).size)
    }
}
