/*
 * Tests of the history screens, where each saved entry comes from a real draw run through
 * Giveaway. The list and detail fragments are read from the BeforeGiveAwayActivity that history()
 * launches and opens from home. giveaway waits until local history holds the expected total, so
 * the saved argument grows by one per call. It returns the picks in round order, winner first, for
 * comparing with the detail's lists.
 */
package com.of.giveawaypickerig

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.of.giveawaypickerig.TestSupport.fragment
import com.of.giveawaypickerig.TestSupport.idle
import com.of.giveawaypickerig.TestSupport.launch
import com.of.giveawaypickerig.TestSupport.waitUntil
import com.of.giveawaypickerig.ui.*
import com.of.giveawaypickerig.ui.history.HistoryDetailFragment
import com.of.giveawaypickerig.ui.history.HistoryFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryTest : AppTest() {
    @Test
    fun savedGiveawaysListedNewestFirstAndEachOpensItsOwnDetail() {
        // The later draw (saved = 2) has one substitute; the list shows it at row 0, so row 0's
        // detail holds its winner and substitute, and row 1's holds the older single winner with
        // the substitutes title hidden.
        val older = giveaway("C8vRt5Kw2Hd", subs = 0, saved = 1)
        val newer = giveaway(Giveaway.POST, subs = 1, saved = 2)
        val home = history()
        val list = fragment(home) as HistoryFragment
        assertEquals(View.GONE, list.binding!!.emptyState.visibility)
        val rows = list.binding!!.recyclerView
        assertEquals(listOf("lunarcrumb.bakery", "mossy.trails.club"), (0..1).map { text(rows.getChildAt(it), R.id.titleTextView) })

        rows.getChildAt(0).performClick()
        detail(home).binding!!.apply {
            assertEquals("lunarcrumb.bakery", titleTextView.text.toString())
            assertEquals(newer.take(1), names(linearLayoutForWinners))
            assertEquals(newer.drop(1), names(linearLayoutForSubs))
            assertEquals(View.VISIBLE, subsText.visibility)
            // The screenshot button must add exactly one image to the gallery, counted before and
            // after through Giveaway.galleryImages.
            val before = Giveaway.galleryImages()
            screenShotButton.performClick()
            idle(500)
            assertEquals(before + 1, Giveaway.galleryImages())
            backButton.performClick()
        }
        // After going back the list is rebuilt, so the wait also requires both rows to be laid out
        // before row 1 is clicked.
        waitUntil("list again") { fragment(home) is HistoryFragment && (fragment(home) as HistoryFragment).binding!!.recyclerView.childCount == 2 }
        (fragment(home) as HistoryFragment).binding!!.recyclerView.getChildAt(1).performClick()
        detail(home).binding!!.apply {
            assertEquals("mossy.trails.club", titleTextView.text.toString())
            assertEquals(older, names(linearLayoutForWinners))
            assertEquals(View.GONE, subsText.visibility)
        }
    }

    @Test
    fun noSavedGiveawayShowsTheEmptyState() {
        val list = fragment(history()) as HistoryFragment
        assertEquals(View.VISIBLE, list.binding!!.emptyState.visibility)
        assertEquals(View.GONE, list.binding!!.recyclerView.visibility)
    }

    /** One giveaway with one winner on [post] through to the result screen; its picks' names. */
    private fun giveaway(post: String, subs: Int, saved: Int): List<String> {
        val ga: GiveAwayActivity = Giveaway.start(post, subs = subs)
        Giveaway.play(ga)
        val result = Giveaway.result(ga)
        // saved is the expected total number of history rows, not a count for this draw; the local
        // query is suspend, so it is run with runBlocking on each poll.
        waitUntil("saved") { runBlocking { result.localDataSource.getAllHistory() }.size == saved }
        // With one winner, index 0 is the winner and indexes 1..subs are the substitutes.
        return (0..subs).map { ga.mapForRoulette["$it"]!!.winnerComment!!.username }
    }

    private fun history(): BeforeGiveAwayActivity {
        val home = launch()
        TestSupport.home(home).historyLayout.performClick()
        // Either outcome ends the wait: the empty state shown, or at least one row bound.
        waitUntil("history") { (fragment(home) as? HistoryFragment)?.binding?.let { it.emptyState.visibility == View.VISIBLE || it.recyclerView.childCount > 0 } == true }
        return home
    }

    private fun detail(home: BeforeGiveAwayActivity): HistoryDetailFragment {
        // The detail counts as ready only once its root view is visible, not merely when the
        // fragment is current.
        waitUntil("detail") { (fragment(home) as? HistoryDetailFragment)?.binding?.root?.visibility == View.VISIBLE }
        return fragment(home) as HistoryDetailFragment
    }

    /** The names in a detail list, each shown with its decoded picture. */
    private fun names(group: ViewGroup) = group.children.map {
        // Each row must also have a decoded profile picture, so names fails when a picture was not
        // loaded.
        assertNotNull(it.findViewById<ImageView>(R.id.profile_image).drawable)
        text(it, R.id.userName)
    }.toList()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
