/*
 * Robolectric tests of home's start-up work and what it opens. Home fetches status from the
 * backend, loads the coin balance, and keeps a user record in step across Firestore, prefs and the
 * backend. The tests also cover the dialogs, the support mail and the help sheet home opens.
 * MTStatusHelper is process-wide, so freshStatus resets it before and after each test. serveStatus
 * restarts the backend on its port with an edited status, and restore restarts it again only when
 * a test did so. Some tests wrap activity teardown in synchronized(backend()) and then call
 * TestSupport.settle, so requests are still out when the activity is gone.
 */
package com.of.giveawaypickerig

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.of.giveawaypickerig.TestSupport.backend
import com.of.giveawaypickerig.TestSupport.context
import com.of.giveawaypickerig.TestSupport.deviceId
import com.of.giveawaypickerig.TestSupport.home
import com.of.giveawaypickerig.TestSupport.launch
import com.of.giveawaypickerig.TestSupport.nav
import com.of.giveawaypickerig.TestSupport.seedCoins
import com.of.giveawaypickerig.TestSupport.text
import com.of.giveawaypickerig.TestSupport.waitUntil
import com.of.giveawaypickerig.data.local.SharedPrefHelper
import com.of.giveawaypickerig.stub.StubBackend
import com.of.giveawaypickerig.ui.BeforeGiveAwayActivity
import com.of.giveawaypickerig.ui.HomeFragment
import com.of.giveawaypickerig.ui.dialog.MoveAppDialog
import com.of.giveawaypickerig.ui.howToMake.HowToMakeBottomSheet
import com.of.giveawaypickerig.utils.MTStatusHelper
import com.of.giveawaypickerig.utils.Status
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {
    /**
     * Set only by serveStatus, so restore restarts the backend only after a test replaced it.
     */
    private var statusEdited = false

    // MTStatusHelper is a process-wide object: start and leave it as a new process has it.
    @Before
    fun freshStatus() {
        MTStatusHelper.statusResponseData = Status(null, null, null, true, null)
        MTStatusHelper.showAppPromote = true
    }

    @After
    fun restore() {
        // The same reset as before the test, so no status values a test changed reach the next
        // test in this process.
        freshStatus()
        if (statusEdited) {
            backend().stop()
            backend()
        }
    }

    /** Serves the stand-in's data with its status edited, on the same port, for this test. */
    private fun serveStatus(edit: JsonObject.() -> Unit) {
        val port = backend().port
        val dir = Files.createTempDirectory("backend").toFile()
        // The backend's data file is read and only its "status" object is changed by the caller's
        // lambda. The whole data and the placeholder image are then written to a temp dir, so
        // StubBackend.start serves everything else unchanged on the port the app already uses.
        val data = JsonParser.parseString(File("stubs/backend/stub-backend.json").readText()).asJsonObject
        data.getAsJsonObject("status").edit()
        File(dir, "stub-backend.json").writeText(data.toString())
        File("stubs/backend/placeholder.png").copyTo(File(dir, "placeholder.png"))
        backend().stop()
        StubBackend.start(port, dir)
        statusEdited = true
    }

    private fun clip(text: String) = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .setPrimaryClip(ClipData.newPlainText("link", text))

    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Test
    fun resumeFetchesStatusAndKeepsLimits() {
        val activity = launch()
        // The limits read from the status are kept on the activity as mrc and mcc, and with the
        // default status no server alert is shown.
        assertEquals(4, activity.mrc)
        assertEquals(3, activity.mcc)
        assertNull("no server message when show is false", latestAlert())
        assertEquals(R.id.homeFragment, nav(activity).currentDestination!!.id)
    }

    @Test
    fun coinsAreLoadedAlsoWhenTheStatusCallFails() {
        // Here the backend answers 500, so the status limits stay 0 while the balance of 3 is
        // still read and shown on the coin text.
        TestSupport.replacedBackend(500) {
            TestSupport.online()
            seedCoins(3)
            val activity = Robolectric.buildActivity(BeforeGiveAwayActivity::class.java).setup().get()
            waitUntil("coins") { activity.totalCoin == 3L }
            assertEquals(0, activity.mrc)
            assertEquals(activity.getString(R.string.total_coin, "3"), home(activity).coinTextView.text.toString())
        }
    }

    @Test
    fun answersThatComeAfterTheAppIsLeftAreLetBe() {
        TestSupport.online()
        // The status call of the start, and then a post lookup, are out when the app is left.
        synchronized(backend()) {
            // The whole lifecycle runs inside the lock; settle afterwards lets the late answers
            // arrive with no activity left, and the test passes only if none of them throws.
            Robolectric.buildActivity(BeforeGiveAwayActivity::class.java).setup().pause().stop().destroy()
        }
        TestSupport.settle()
        seedCoins(1)
        val controller = Robolectric.buildActivity(BeforeGiveAwayActivity::class.java).setup()
        // Waits until the new activity has both its status and its one coin, so the lookup below
        // is a real post lookup.
        waitUntil("home status") { controller.get().mrc > 0 && controller.get().totalCoin == 1L }
        synchronized(backend()) {
            home(controller.get()).urlEditText.setText("https://www.instagram.com/p/C7mQpX2aLb1/")
            home(controller.get()).findButton.performClick()
            controller.pause().stop().destroy()
        }
        TestSupport.settle()
    }

    @Test
    fun serverMessageAndMoveAppDialogWhenStatusSaysShow() {
        // show is set on the status and on its moveApp object, so home shows the server message
        // alert and also navigates to MoveAppDialog.
        serveStatus {
            addProperty("show", true)
            getAsJsonObject("moveApp").addProperty("show", true)
        }
        val activity = launch()
        waitUntil("move-app dialog") { nav(activity).currentDestination!!.id == R.id.moveAppDialog }
        // single() asserts that exactly one AlertDialog, the server message, was shown.
        val message = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
        assertEquals("Welcome to the giveaway picker.", message.text(android.R.id.message))
        val dialog = TestSupport.fragment(activity) as MoveAppDialog
        assertEquals("We have moved", dialog.requireView().findViewById<TextView>(R.id.titleTextView).text.toString())
    }

    @Test
    fun promoLinkOnClipboardOpensAppPromoteDialogOnce() {
        // A link to another service on the clipboard triggers the promotion alert at start instead
        // of the paste offer, so pasteTextView stays GONE.
        clip("https://www.tiktok.com/@lunarcrumb/video/7301")
        val activity = launch()
        waitUntil("app-promote dialog") { latestAlert()?.isShowing == true }
        assertEquals("Picking on TikTok?", latestAlert()!!.text(androidx.appcompat.R.id.alertTitle))
        assertEquals(View.GONE, home(activity).pasteTextView.visibility)
        latestAlert()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // home resumes again (back from the shop) and refetches the status: no second promotion this run
        home(activity).coinLayout.performClick()
        TestSupport.idle()
        // mrc is zeroed so the wait below can tell when the status has been fetched again on the
        // resume after back.
        activity.mrc = 0
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("status fetched again") { TestSupport.fragment(activity) is HomeFragment && activity.mrc > 0 }
        TestSupport.idle(500)
        // Still one AlertDialog shown in all, so the refetched status did not bring the promotion
        // back in this run.
        assertEquals(1, ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().size)
    }

    @Test
    fun firstRunReadsBalanceAndUserIdFromFirestoreAndUpdatesBackend() {
        // A userID document seeded for this device gives launch an existing id; home sends its
        // balance to the backend under that id and saves the id in prefs.
        FirebaseFirestore.getInstance().collection("userID").document(deviceId)
            .set(mapOf("deviceId" to deviceId, "userId" to "u-from-earlier-install"))
        val activity = launch(coins = 5)
        assertEquals("Coins: 5", home(activity).coinTextView.text.toString())
        waitUntil("user record updated") { backend().device("u-from-earlier-install") != null }
        val record = backend().device("u-from-earlier-install")!!
        assertEquals(deviceId, record.androidId)
        assertEquals(5, record.coin)
        assertEquals("u-from-earlier-install", SharedPrefHelper(context).getString("id"))
    }

    @Test
    fun laterRunsInsertTheUserRecordOnceThenUpdateIt() {
        // Lists the ids of backend records for this device; comparing with before ignores records
        // left by earlier tests.
        fun mine() = backend().devices.filter { it.androidId == deviceId }.map { it.id }
        val before = mine()
        launch(coins = 2) // first run, no user id on Firestore yet: nothing is sent
        TestSupport.idle(500)
        assertEquals(before, mine())

        // The second launch inserts a record: a new id saved in prefs, one added backend record
        // with the coin count, and a Firestore userID document mapping this device to that id.
        launch(coins = 2)
        waitUntil("user record inserted") { SharedPrefHelper(context).getString("id") != null }
        val id = SharedPrefHelper(context).getString("id")!!
        assertEquals(before + id, mine())
        assertEquals(2, backend().device(id)!!.coin)
        val userDocs = FirebaseFirestore.getInstance().collection("userID").whereEqualTo("deviceId", deviceId).get()
        assertEquals(id, userDocs.result.documents.single().data!!["userId"])

        // The balance is lowered to 1 in prefs and in Firestore; the third launch then updates the
        // same record to 1 instead of inserting, so the id list stays the same.
        SharedPrefHelper(context).saveCoin(1) // as a spent coin leaves it
        seedCoins(1)
        launch(coins = 1)
        waitUntil("user record updated") { backend().device(id)!!.coin == 1 }
        assertEquals(before + id, mine())
    }

    @Test
    fun supportMailCarriesDeviceDataAndClipboardLinkAndHowToSheetLoops() {
        val link = "https://www.instagram.com/p/C7mQpX2aLb1/"
        clip(link)
        val activity = launch()
        home(activity).sendMailButton.performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body is passed as the assertion message, so a failing check prints the whole mail
        // text.
        assertTrue(body, body.contains("UUID: $deviceId") && body.contains("App Version: 1.2.0"))
        assertTrue(body, body.contains("Clipboard Link: $link"))

        home(activity).questionImageView.performClick()
        TestSupport.idle()
        assertEquals(R.id.howToMakeBottomSheet, nav(activity).currentDestination!!.id)
        val sheet = TestSupport.fragment(activity) as HowToMakeBottomSheet
        assertTrue(sheet.dialog!!.isShowing)
        val player = sheet.requireView().findViewById<StyledPlayerView>(R.id.videoview).player!!
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        assertEquals(1, player.mediaItemCount)
        sheet.dismiss()
        TestSupport.idle()
        // The prefix is built from this player's identity hash, so a matching log line belongs to
        // this player and shows that dismissing the sheet released it.
        val release = "Release " + Integer.toHexString(System.identityHashCode(player))
        assertTrue("player released", ShadowLog.getLogsForTag("ExoPlayerImpl").any { it.msg.startsWith(release) })
    }
}
