/*
 * Drives the move-app dialog under Robolectric. A helper builds a MoveApp status whose icon points
 * at the test backend, opens the dialog through the global navigation action and returns both the
 * dialog fragment and a binding over its view. The first test checks the texts, waits for the real
 * icon and closes the dialog with cancel. The second checks that a forced dialog cannot be
 * dismissed, and that its download button prefers the store app's market link and falls back to
 * the web store page when no store app can handle that link.
 */
package com.of.giveawaypickerig

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import com.of.giveawaypickerig.TestSupport.backend
import com.of.giveawaypickerig.TestSupport.context
import com.of.giveawaypickerig.TestSupport.fragment
import com.of.giveawaypickerig.TestSupport.idle
import com.of.giveawaypickerig.TestSupport.launch
import com.of.giveawaypickerig.TestSupport.nav
import com.of.giveawaypickerig.TestSupport.waitUntil
import com.of.giveawaypickerig.data.entity.status.MoveApp
import com.of.giveawaypickerig.databinding.AlertDialogMoveAppBinding
import com.of.giveawaypickerig.ui.BeforeGiveAwayActivity
import com.of.giveawaypickerig.ui.HomeFragmentDirections
import com.of.giveawaypickerig.ui.dialog.MoveAppDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MoveAppDialogTest : AppTest() {

    /**
     * Only [forced] varies between tests; the texts here are what the assertions compare against,
     * and the package name appears in both store links below.
     */
    private fun moveApp(forced: Boolean) = MoveApp(
        appIconURL = backend().baseUrl + "images/app-icon.png", appName = "Giveaway Picker 2",
        appURL = "com.example.picker2", description = "Download the new app to keep your coins.",
        forced = forced, show = true, title = "We have moved"
    )

    /** Opens the dialog as home does, through the global action with the status' MoveApp. */
    private fun open(activity: BeforeGiveAwayActivity, forced: Boolean): Pair<MoveAppDialog, AlertDialogMoveAppBinding> {
        nav(activity).navigate(HomeFragmentDirections.actionGlobalMoveAppDialog(moveApp(forced)))
        idle()
        // The cast fails the test at once if the destination shown is anything but the dialog.
        val dialog = fragment(activity) as MoveAppDialog
        assertTrue(dialog.dialog!!.isShowing)
        return dialog to AlertDialogMoveAppBinding.bind(dialog.requireView())
    }

    @Test
    fun moveAppDialogShowsTheNewAppAndCancelClosesWhenNotForced() {
        val activity = launch()
        val (_, view) = open(activity, forced = false)
        assertEquals("We have moved", view.titleTextView.text.toString())
        assertEquals("Download the new app to keep your coins.", view.descriptionTextView.text.toString())
        assertEquals("Giveaway Picker 2", view.appNameTextView.text.toString())
        // The image view starts on the placeholder, so comparing constant states tells the loaded
        // icon apart from it.
        val placeholder = context.getDrawable(R.drawable.place_holder)!!.constantState
        waitUntil("the app icon") { view.appImageView.drawable?.let { it.constantState != placeholder } == true }
        assertEquals(View.VISIBLE, view.cancelButton.visibility)
        view.cancelButton.performClick()
        idle()
        // Cancel dismisses the dialog, so navigation is back on home.
        assertEquals(R.id.homeFragment, nav(activity).currentDestination!!.id)
    }

    @Test
    fun forcedDialogHasNoWayOutButDownloadWhichFallsBackToTheWebStore() {
        val activity = launch()
        val (dialog, view) = open(activity, forced = true)
        assertEquals(View.GONE, view.cancelButton.visibility)
        // Back on a forced dialog must leave it showing and the destination unchanged.
        dialog.dialog!!.onBackPressed()
        idle()
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals(R.id.moveAppDialog, nav(activity).currentDestination!!.id)

        // With a store app installed the market link opens; without one, the web store page.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.picker2"))
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.picker2"))
        val pm = shadowOf(context.packageManager)
        fun handler(pkg: String) = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } }
        pm.addResolveInfoForIntent(market, handler("com.android.vending"))
        pm.addResolveInfoForIntent(web, handler("com.android.chrome"))
        // With this on, Robolectric throws instead of starting an activity that no resolve info
        // matches, so removing the store handler later makes the market launch fail.
        shadowOf(context as android.app.Application).checkActivities(true)
        val shadowActivity = shadowOf(activity)

        view.downloadButton.performClick()
        assertEquals(market.data, shadowActivity.nextStartedActivity.data)
        // nextStartedActivity pops the queue, so null here proves one click started exactly one
        // activity.
        assertNull(shadowActivity.nextStartedActivity)

        // Now only the browser resolves, so the dialog has to recover from the failed market
        // launch and open the web page.
        pm.removeResolveInfosForIntent(market, "com.android.vending")
        view.downloadButton.performClick()
        val started = shadowActivity.nextStartedActivity
        assertNotNull(started)
        assertEquals(web.data, started.data)
        assertEquals(Intent.ACTION_VIEW, started.action)
    }
}
