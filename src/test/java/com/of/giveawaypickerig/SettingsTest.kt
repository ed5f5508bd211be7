/*
 * Tests the giveaway settings screen opened from a post link. settings() launches with one coin,
 * opens the link and returns the activity and the screen's binding. tap() clicks a view
 * repeatedly, and look() reads which background drawable a button was given. One test checks the
 * defaults and the profile link, and that Next copies the chosen settings onto the activity and
 * opens the fetching screen. The other walks each stepper past both limits, checking that the
 * value stops and that the button at the limit turns grey.
 */
package com.of.giveawaypickerig

import android.content.Intent
import android.net.Uri
import android.view.View
import com.of.giveawaypickerig.TestSupport.idle
import com.of.giveawaypickerig.TestSupport.launch
import com.of.giveawaypickerig.TestSupport.nav
import com.of.giveawaypickerig.TestSupport.openLink
import com.of.giveawaypickerig.databinding.FragmentGiveAwaySettingsBinding
import com.of.giveawaypickerig.ui.BeforeGiveAwayActivity
import com.of.giveawaypickerig.ui.GiveAwaySettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    private fun settings(): Pair<BeforeGiveAwayActivity, FragmentGiveAwaySettingsBinding> {
        val activity = launch(coins = 1)
        // The test's post supplies the title and the comment count of 60 checked below.
        openLink(activity, "https://www.instagram.com/p/C7mQpX2aLb1/", R.id.giveAwaySettingsFragment)
        return activity to (TestSupport.fragment(activity) as GiveAwaySettingsFragment).binding!!
    }

    /**
     * performClick runs the click listener synchronously, so each tap has updated the value before
     * the next one.
     */
    private fun tap(v: View, times: Int = 1) = repeat(times) { v.performClick() }

    /** "grey" or "pink" from the button's background, as the stepper sets it. */
    private fun look(v: View) = when (shadowOf(v.background).createdFromResId) {
        R.drawable.rectangle_button_grey_bg -> "grey"
        R.drawable.rectangle_button_bg_pink -> "pink"
        else -> "other"
    }

    @Test
    fun settingsAreKeptOnTheActivityAndNextOpensFetching() {
        val (activity, b) = settings()
        assertEquals("lunarcrumb.bakery", b.titleTextView.text.toString())
        assertEquals("60", b.commentCountTextView.text.toString())
        // Defaults: one winner, no substitutes and a countdown of 3.
        assertEquals(listOf("1", "0", "3"), listOf(b.winnersCountTextView, b.substitutesCountTextView, b.countDownCountTextView).map { it.text.toString() })
        assertTrue(b.userOnceSwitchButton.isChecked && b.recordGiveAwaySwitchButton.isChecked)

        // The profile row opens the post itself in the Instagram app.
        b.profileLayout.performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("com.instagram.android", open.`package`)
        assertEquals(Uri.parse("https://www.instagram.com/p/C7mQpX2aLb1/"), open.data)

        // Winners go from 1 to 3, substitutes from 0 to 1 and the countdown from 3 to 6 in one
        // step of 3; then each-user-once is switched off.
        tap(b.winnerPlusImageButton, 2)
        tap(b.substitutesPlusImageButton)
        tap(b.countDownPlusImageButton)
        b.userOnceSwitchButton.performClick()
        // Recording stays on: at API 35 no storage permission is asked, Next goes straight on.
        tap(b.nextStepButton)
        idle()
        assertEquals(R.id.fetchingCommentsFragment, nav(activity).currentDestination!!.id)
        // Next has copied every setting onto the activity.
        assertEquals(3, activity.winnersCount)
        assertEquals(1, activity.substitutesCount)
        assertEquals(6, activity.countDown)
        assertFalse(activity.eachUserOnce)
        assertTrue(activity.record)
        // The post description is carried over as well.
        assertEquals(
            "GIVEAWAY! Win a box of our sourdough croissants. Follow us, like this post and tag a friend. Ends Friday.",
            activity.postDesc
        )
    }

    @Test
    fun steppersStopAtTheirLimitsAndGreyTheButtons() {
        val (_, b) = settings()
        fun check(minus: View, plus: View, value: android.widget.TextView, expected: String, minusLook: String, plusLook: String) {
            assertEquals(expected, value.text.toString())
            assertEquals("minus at $expected", minusLook, look(minus))
            assertEquals("plus at $expected", plusLook, look(plus))
        }
        with(b) {
            // winners 1..10
            tap(winnerMinusImageButton)
            // The minus tap at the lowest value changed nothing, and only the minus button is
            // grey.
            check(winnerMinusImageButton, winnerPlusImageButton, winnersCountTextView, "1", "grey", "pink")
            tap(winnerPlusImageButton)
            check(winnerMinusImageButton, winnerPlusImageButton, winnersCountTextView, "2", "pink", "pink")
            // Ten taps from 2 stop at 10; the extra taps are ignored.
            tap(winnerPlusImageButton, 10)
            check(winnerMinusImageButton, winnerPlusImageButton, winnersCountTextView, "10", "pink", "grey")
            tap(winnerMinusImageButton)
            check(winnerMinusImageButton, winnerPlusImageButton, winnersCountTextView, "9", "pink", "pink")
            // substitutes 0..10
            tap(substitutesMinusImageButton)
            check(substitutesMinusImageButton, substitutesPlusImageButton, substitutesCountTextView, "0", "grey", "pink")
            // Eleven taps from 0 reach 10, and the last tap does nothing.
            tap(substitutesPlusImageButton, 11)
            check(substitutesMinusImageButton, substitutesPlusImageButton, substitutesCountTextView, "10", "pink", "grey")
            tap(substitutesMinusImageButton, 10)
            check(substitutesMinusImageButton, substitutesPlusImageButton, substitutesCountTextView, "0", "grey", "pink")
            // countdown 3..15 in steps of 3
            tap(countDownMinusImageButton)
            check(countDownMinusImageButton, countDownPlusImageButton, countDownCountTextView, "3", "grey", "pink")
            tap(countDownPlusImageButton)
            check(countDownMinusImageButton, countDownPlusImageButton, countDownCountTextView, "6", "pink", "pink")
            // From 6, three taps reach 15 (9, 12, 15), and the fourth is ignored.
            tap(countDownPlusImageButton, 4)
            check(countDownMinusImageButton, countDownPlusImageButton, countDownCountTextView, "15", "pink", "grey")
            tap(countDownMinusImageButton)
            check(countDownMinusImageButton, countDownPlusImageButton, countDownCountTextView, "12", "pink", "pink")
            // From 12, three steps down reach 3: 9, 6, 3.
            tap(countDownMinusImageButton, 3)
            check(countDownMinusImageButton, countDownPlusImageButton, countDownCountTextView, "3", "grey", "pink")
        }
    }
}
