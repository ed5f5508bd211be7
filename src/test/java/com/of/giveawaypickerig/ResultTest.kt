/*
 * Tests the result screen that a played giveaway ends on. Giveaway helpers start and play a
 * giveaway, then open the result. The winners arrive in the fragment's arguments, with placeholder
 * rows added so the winners fill whole rows of three before the substitutes. The tests check that
 * grid, the share text, screenshots saved to the gallery, opening the post in Instagram, the
 * history row written to local storage and the back dialog that ends the giveaway. The last test
 * navigates to the result with hand-built lists to see when the screenshot is split into two
 * images.
 */
package com.of.giveawaypickerig

import android.content.Intent
import android.content.DialogInterface
import android.os.Parcel
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.of.giveawaypickerig.TestSupport.context
import com.of.giveawaypickerig.TestSupport.fragment
import com.of.giveawaypickerig.TestSupport.idle
import com.of.giveawaypickerig.TestSupport.waitUntil
import com.of.giveawaypickerig.data.entity.comment.Comment
import com.of.giveawaypickerig.data.entity.comment.CommentsForRouletteArrayList
import com.of.giveawaypickerig.data.entity.local.CommentForRoulette
import com.of.giveawaypickerig.data.entity.local.HistoryItem
import com.of.giveawaypickerig.data.entity.local.WinnerTypeEnum
import com.of.giveawaypickerig.data.entity.local.WinnerTypeEnum.Substitute
import com.of.giveawaypickerig.data.entity.local.WinnerTypeEnum.Winner
import com.of.giveawaypickerig.data.local.SharedPrefHelper
import com.of.giveawaypickerig.ui.*
import com.of.giveawaypickerig.ui.adapter.ResultScreenRecyclerViewAdapter
import com.of.giveawaypickerig.utils.ArrayListConverter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ResultTest : AppTest() {
    @Test
    fun resultGridShareScreenshotPostBackDialogAndHistory() {
        val ga = Giveaway.start(winners = 2, subs = 1)
        Giveaway.play(ga)
        // Keys "0" to "2" of mapForRoulette hold the picks in order: two winners, then the
        // substitute.
        val picks = (0..2).map { ga.mapForRoulette["$it"]!!.winnerComment!!.username }
        val result = Giveaway.result(ga)
        val grid = winners(result)
        // Two winners get one padding row of Winner type to fill the row of three before the
        // substitute.
        assertEquals(listOf(Winner, Winner, Winner, Substitute), grid.map { it.winnerType })
        assertEquals(listOf(picks[0], picks[1], "-100", picks[2]), grid.map { it.winnerComment!!.username })
        assertEquals(4, result.binding!!.winnerRecyclerView.adapter!!.itemCount)
        // The winners survive being parceled, as when the app's process is recreated.
        val parcel = Parcel.obtain()
        // Writing and reading back the arguments bundle checks that the winners list survives
        // parceling unchanged.
        parcel.writeBundle(result.requireArguments())
        parcel.setDataPosition(0)
        val restored = parcel.readBundle(javaClass.classLoader)!!
        parcel.recycle()
        assertEquals(grid, GiveAwayResultFragmentArgs.fromBundle(restored).winners)
        // A row that showed the hidden padding shows the winner it is bound to next.
        val list = result.binding!!.winnerRecyclerView
        val adapter = list.adapter as ResultScreenRecyclerViewAdapter
        // One holder is bound first to the padding row and then to a real one, which checks that
        // rebinding restores visibility.
        val holder = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(holder, 2)
        assertEquals(View.INVISIBLE, holder.itemView.visibility)
        adapter.bindViewHolder(holder, 3)
        assertEquals(View.VISIBLE, holder.itemView.visibility)

        val text = share(result, ga)
        assertTrue(text, text.startsWith("lunarcrumb.bakery Instagram Giveaway\n\n" +
            "Winners:\n1. ${picks[0]}\n2. ${picks[1]}\nSubstitutes:\n1. ${picks[2]}\n\n"))
        // Padding rows never reach the share text.
        assertFalse(text.contains("-100"))

        assertEquals(1, screenshots(result))
        // Saving also shows the save_to_gallery toast.
        assertEquals(ga.getString(R.string.save_to_gallery), ShadowToast.getTextOfLatestToast())

        // This layout opens the post in the Instagram app.
        result.binding!!.linearLayout2.performClick()
        shadowOf(ga).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(Giveaway.url(Giveaway.POST), it.dataString)
            assertEquals("com.instagram.android", it.`package`)
        }

        val row = waitForHistory(result).single()
        assertEquals("lunarcrumb.bakery", row.userName)
        assertEquals(Giveaway.url(Giveaway.POST), row.postUrl)
        // The thumbnail is stored as Base64 text that decodes to image bytes.
        assertTrue(Base64.decode(row.thumbnail, Base64.DEFAULT).isNotEmpty())
        // winnerList names a file in the app's files directory that holds the winners.
        val saved = ArrayListConverter().fromString(context.openFileInput(row.winnerList).reader().readText())
        assertEquals(grid.map { it.winnerComment!!.username }, saved.map { it.winnerComment!!.username })
        // Saved real winners have their comment lists dropped and carry their photo as Base64;
        // padding rows are left out of this check.
        saved.filter { it.winnerComment!!.id != "-100" }.forEach {
            assertNull(it.commentsArrayList)
            assertTrue(Base64.decode(it.winnerComment!!.imgUrl, Base64.DEFAULT).isNotEmpty())
        }
        // The review flag is off once the result has been shown.
        assertFalse("review asked for once", SharedPrefHelper(context).showReview)

        // Negative keeps the giveaway open; positive finishes the activity.
        endOnBack(ga, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(ga.isFinishing)
        endOnBack(ga, DialogInterface.BUTTON_POSITIVE)
        assertTrue(ga.isFinishing)
    }

    @Test
    fun endingTheGiveawayAtOnceStillSavesItsHistory() {
        val ga = Giveaway.start()
        Giveaway.play(ga)
        val result = Giveaway.result(ga)
        // Finishing and destroying the activity right after the result appears must not lose the
        // history write.
        ga.finish()
        Giveaway.controller.pause().stop().destroy()
        assertEquals("lunarcrumb.bakery", waitForHistory(result).single().userName)
    }

    @Test
    fun paddingShareTextAndScreenshotSplit() {
        val ga = Giveaway.start(winners = 1)
        Giveaway.play(ga)
        val result = Giveaway.result(ga)
        // A single winner is padded with two rows of rank -1000 to fill its row.
        assertEquals(listOf("-1000", "-1000"), winners(result).drop(1).map { "${it.rankOfWin}" })
        val text = share(result, ga)
        assertTrue(text.contains("Winners:\n1. ${ga.mapForRoulette["0"]!!.winnerComment!!.username}\n\n"))
        assertFalse(text.contains("Substitutes:") || text.contains("-100"))
        assertEquals(1, screenshots(result))
        // With no substitutes, their screenshot grid stays hidden.
        assertEquals(View.GONE, result.binding!!.gridLayoutForSubsForSS.visibility)
        waitForHistory(result, 1)

        // One image up to 7 people, and for 8 split evenly; otherwise winners and substitutes apart.
        val split = mapOf(listOf(4, 4) to 1, listOf(3, 4) to 1, listOf(9, 0) to 1, listOf(5, 3) to 2, listOf(8, 1) to 2)
        split.forEach { (counts, images) ->
            val list = CommentsForRouletteArrayList()
            repeat(counts[0]) { list += pick(Winner, it + 1) }
            // Pads the winners to a multiple of three, as the real grid does: 4 winners get 2
            // padding rows, 5 get 1, and 3 or 9 get none.
            repeat((3 - counts[0] % 3) % 3) { list += CommentForRoulette(Winner, -1000, null, Comment("-100", "-100", "-100", "-100")) }
            repeat(counts[1]) { list += pick(Substitute, it + 1) }
            NavHostFragment.findNavController(fragment(ga)).navigate(R.id.giveAwayResultFragment, GiveAwayResultFragmentArgs.Builder(list).build().toBundle())
            idle(500)
            val next = fragment(ga) as GiveAwayResultFragment
            assertEquals("$counts", images, screenshots(next))
            // The played giveaway wrote the first history row, so case i expects i + 2 rows.
            waitForHistory(next, split.keys.indexOf(counts) + 2) // saved before the screen goes
        }
    }

    /**
     * The username is the type and rank, for example Winner1, so rows are easy to tell apart.
     */
    private fun pick(type: WinnerTypeEnum, rank: Int) =
        CommentForRoulette(type, rank, null, Comment("$type$rank", "http://127.0.0.1:1/none.png", "hi", "$type.$rank"))

    private fun winners(result: GiveAwayResultFragment) = GiveAwayResultFragmentArgs.fromBundle(result.requireArguments()).winners

    private fun share(result: GiveAwayResultFragment, ga: GiveAwayActivity): String {
        result.binding!!.shareButton.performClick()
        val chooser = shadowOf(ga).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, and that intent's text extra is the share message.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /** Taps the screenshot button; returns how many images went to the gallery. */
    private fun screenshots(result: GiveAwayResultFragment): Int {
        val before = Giveaway.galleryImages()
        result.binding!!.ssButton.performClick()
        idle(500)
        return Giveaway.galleryImages() - before
    }

    private fun waitForHistory(result: GiveAwayResultFragment, count: Int = 1): List<HistoryItem> {
        var rows = emptyList<HistoryItem>()
        // Queries local history with runBlocking on each poll until enough rows exist.
        waitUntil("history row") { rows = runBlocking { result.localDataSource.getAllHistory() }; rows.size >= count }
        return rows
    }

    /** Back on the result screen asks whether to end the giveaway; answers with [button]. */
    private fun endOnBack(ga: GiveAwayActivity, button: Int) {
        ga.onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The dialog must carry the end-giveaway question, not just any alert.
        assertEquals(ga.getString(R.string.do_you_want_end_giveaway), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(button).performClick()
        idle()
    }
}
