/*
 * End-to-end Robolectric tests of a full draw, and the shared Giveaway driver that other test
 * classes use. Giveaway.start walks the app from home through settings and comment fetching to a
 * GiveAwayActivity built from the intent home starts. It also hooks the countdown so each shown
 * number lands in countdown. play waits for every roulette round while collecting the
 * congratulated names, and result presses Next. The lists and controller are object-level state
 * that start and play reset, so calls go start, play, result on one activity. The tests check the
 * screen-capture request, coin spending in prefs and Firestore, the backend report and the saved
 * recording.
 */
package com.of.giveawaypickerig

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.media.projection.MediaProjectionManager
import android.provider.MediaStore.Images.Media
import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.google.firebase.firestore.FirebaseFirestore
import com.of.giveawaypickerig.TestSupport.context
import com.of.giveawaypickerig.TestSupport.fragment
import com.of.giveawaypickerig.TestSupport.idle
import com.of.giveawaypickerig.TestSupport.launch
import com.of.giveawaypickerig.TestSupport.waitUntil
import com.of.giveawaypickerig.data.local.SharedPrefHelper
import com.of.giveawaypickerig.ui.*
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GiveAwayTest : AppTest() {
    @Test
    fun recordedCountdownRoulettePerPickCoinSpentAndReported() {
        val ga = Giveaway.start(winners = 1, subs = 1, record = true)
        // Recording first asks for screen capture; the started request is compared with a fresh
        // capture intent by filterEquals, since the two are distinct objects.
        val request = shadowOf(ga).nextStartedActivityForResult
        val capture = ga.getSystemService(MediaProjectionManager::class.java).createScreenCaptureIntent()
        assertTrue(request.intent.filterEquals(capture))
        // A second of looper time passes, yet the countdown still shows only its first value while
        // the capture answer is pending.
        idle(1000)
        assertEquals("the countdown waits for the capture answer", listOf("3"), Giveaway.countdown)
        // RESULT_OK is delivered to the pending request, which lets the countdown run and the
        // recorder start, seen as the "Started" log under HBRecorder.
        shadowOf(ga).receiveResult(request.intent, Activity.RESULT_OK, null)
        val game = Giveaway.play(ga)
        assertEquals(listOf("3", "2", "1"), Giveaway.countdown)
        assertTrue(ShadowLog.getLogsForTag("HBRecorder").any { it.msg == "Started" })
        // mapForRoulette is keyed by round index as a string: with 1 winner and 1 substitute there
        // are keys "0" and "1", and the congratulated names must match these picks in that order.
        val picks = (0..1).map { ga.mapForRoulette["$it"]!!.winnerComment!!.username }
        assertEquals(picks, Giveaway.congratulated)
        game.binding!!.apply {
            assertEquals(ga.getString(R.string.giveaway_comp), textView5.text.toString())
            assertEquals(1, winnerRecyclerView.adapter!!.itemCount)
            assertEquals(1, substitutesRecyclerView.adapter!!.itemCount)
        }
        val prefs = SharedPrefHelper(context)
        // start launches with 5 coins and one giveaway spends one, so 4 remains in prefs and in
        // this device's Firestore coins document, where it is stored as a Long.
        assertEquals(4, prefs.coin)
        val coins = FirebaseFirestore.getInstance().collection("coins")
            .whereEqualTo("deviceId", TestSupport.deviceId).get().result.documents.single()
        assertEquals(4L, coins.data!!["coin"])
        // Reports are matched by kind and by the user id in prefs, so reports from other tests are
        // ignored; the report is sent asynchronously, so it is polled for.
        val mine = { TestSupport.backend().reports.filter { it.kind == "giveaway" && it.id == prefs.getString("id") } }
        waitUntil("giveaway report") { mine().isNotEmpty() }
        val report = mine().single()
        assertEquals(Giveaway.url(Giveaway.POST), report.fields["post_url"])
        assertEquals("1", report.fields["winners_count"])
        // After 1.5 s more the recording is saved: the saved toast shows and the one path passed
        // to the media scanner is an existing file. Giveaway.result then moves on to the result
        // screen.
        idle(1500)
        assertEquals(ga.getString(R.string.screen_record_saved), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().single().let { File(it).isFile })
        Giveaway.result(ga)
    }

    @Test
    fun deniedCaptureStillRunsTheGiveawayWithoutRecording() {
        val ga = Giveaway.start(record = true)
        val request = shadowOf(ga).nextStartedActivityForResult
        // With RESULT_CANCELED the countdown and picks still run, but the recorder never logs a
        // start and nothing reaches the media scanner.
        shadowOf(ga).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        Giveaway.play(ga)
        assertEquals(listOf("3", "2", "1"), Giveaway.countdown)
        assertFalse(ShadowLog.getLogsForTag("HBRecorder").any { it.msg == "Started" })
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty())
    }
}

/** The slow part the giveaway, result and history tests share: from home to the GiveAwayActivity the app starts, and the draw. */
internal object Giveaway {
    /**
     * The default post for start, also the post the giveaway report is expected to name.
     */
    const val POST = "C7mQpX2aLb1"
    /**
     * countdown is cleared and refilled by watchCountdown on each start; congratulated is cleared
     * and refilled by play.
     */
    val countdown = mutableListOf<String>()
    val congratulated = mutableListOf<String>()
    /** Drives the lifecycle of the GiveAwayActivity that [start] built last. */
    lateinit var controller: ActivityController<GiveAwayActivity>

    fun url(post: String) = "https://www.instagram.com/p/$post/"

    /**
     * Counts inserts into external images seen by the shadow content resolver; callers compare
     * counts before and after an action to see how many images were saved.
     */
    fun galleryImages() = shadowOf(context.contentResolver).insertStatements.count { it.uri == Media.EXTERNAL_CONTENT_URI }

    /** Home -> [post] -> settings -> Next -> fetching -> Next; the activity built from the started intent. */
    fun start(post: String = POST, winners: Int = 1, subs: Int = 0, record: Boolean = false): GiveAwayActivity {
        // A device shows its windows; Robolectric does so only when asked (Lottie plays only then).
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        // The property is cleared in finally, so later activities and tests run without visible
        // windows even if a step here throws.
        try {
            val home = launch(coins = 5)
            TestSupport.openLink(home, url(post), R.id.giveAwaySettingsFragment)
            waitUntil("settings") { fragment(home) is GiveAwaySettingsFragment }
            (fragment(home) as GiveAwaySettingsFragment).binding!!.apply {
                // The plus buttons are clicked winners - 1 and subs times, counting on settings
                // opening with one winner and no substitutes; winners = 1 clicks nothing.
                repeat(winners - 1) { winnerPlusImageButton.performClick() }
                repeat(subs) { substitutesPlusImageButton.performClick() }
                recordGiveAwaySwitchButton.isChecked = record
                nextStepButton.performClick()
            }
            waitUntil("fetching") { fragment(home) is FetchingCommentsFragment }
            val fetching = fragment(home) as FetchingCommentsFragment
            val done = home.getString(R.string.completed)
            // Fetching may be slow: the wait allows up to 60 s and idles 500 ms on each poll so
            // the fetch's posted work runs, until the loading text reads the completed string.
            waitUntil("comments", 60000) { idle(500); fetching.binding?.textViewLoading?.text == done }
            fetching.binding!!.nextStepButton.performClick()
            // Robolectric records the started intent without running it, so the next started
            // intent is built into a controller; setup() runs it to resumed so the starting
            // fragment exists for watchCountdown.
            controller = Robolectric.buildActivity(GiveAwayActivity::class.java, shadowOf(home).nextStartedActivity)
            val ga = controller.setup().get()
            watchCountdown(ga)
            return ga
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible")
        }
    }

    /**
     * Records the countdown. Robolectric makes an INFINITE repeat count 1; the countdown loops
     * (lottie_loop) on a device, so it gets INFINITE back, cancelled past countDown + 1 repeats.
     */
    private fun watchCountdown(ga: GiveAwayActivity) {
        // The current text is recorded first because doAfterTextChanged only reports later
        // changes.
        val binding = (fragment(ga) as GiveAwayStartingFragment).binding!!
        countdown.clear()
        countdown += binding.textViewCount.text.toString()
        binding.textViewCount.doAfterTextChanged { countdown += it.toString() }
        var repeats = 0
        binding.animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                ValueAnimator::class.java.getDeclaredField("mRepeatCount")
                    .apply { isAccessible = true }.setInt(animation, ValueAnimator.INFINITE)
            }

            override fun onAnimationRepeat(animation: Animator) {
                // With a countDown of n, the animation is cancelled on the repeat that makes
                // repeats reach n + 2, so the restored INFINITE repeat count cannot loop forever.
                if (++repeats > ga.countDown + 1) animation.cancel()
            }
        })
    }

    /** Lets the countdown and every roulette run; returns the giveaway screen once Next shows. */
    fun play(ga: GiveAwayActivity): GiveAwayFragment {
        waitUntil("giveaway screen") { fragment(ga) is GiveAwayFragment }
        val game = fragment(ga) as GiveAwayFragment
        // The list is cleared before the listener is added, so it holds only this draw's names,
        // one per text change of the congratulations view.
        congratulated.clear()
        game.binding!!.congratulationsUserNameTextView.doAfterTextChanged { congratulated += it.toString() }
        // A whole draw may take long, so up to 120 s are allowed, idling 500 ms per poll until
        // Next becomes visible.
        waitUntil("all picks", 120000) { idle(500); game.binding!!.nextStepButton.visibility == View.VISIBLE }
        return game
    }

    /** Next on the finished giveaway -> the result screen. */
    fun result(ga: GiveAwayActivity): GiveAwayResultFragment {
        (fragment(ga) as GiveAwayFragment).binding!!.nextStepButton.performClick()
        // The switch to the result fragment is asynchronous, so it is polled before the cast.
        waitUntil("result") { fragment(ga) is GiveAwayResultFragment }
        return fragment(ga) as GiveAwayResultFragment
    }
}
