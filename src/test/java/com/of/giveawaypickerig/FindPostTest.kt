/*
 * Robolectric tests of the home screen's find flow. A link is typed or pasted into the URL field
 * and Find is clicked. The flow then either moves the nav graph to the settings screen or leaves
 * home showing a toast or an alert. The private helpers type and click, then read the latest
 * dialog through ShadowDialog. awaitAlert polls until a showing dialog other than a given earlier
 * one appears, so successive alerts in one test are told apart. Each test launches
 * BeforeGiveAwayActivity through TestSupport, and the offline test cuts the network through
 * ConnectivityManager's shadow.
 */
package com.of.giveawaypickerig

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.of.giveawaypickerig.TestSupport.context
import com.of.giveawaypickerig.TestSupport.home
import com.of.giveawaypickerig.TestSupport.idle
import com.of.giveawaypickerig.TestSupport.launch
import com.of.giveawaypickerig.TestSupport.nav
import com.of.giveawaypickerig.TestSupport.text
import com.of.giveawaypickerig.TestSupport.waitUntil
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FindPostTest : AppTest() {
    /**
     * Sets the text before clicking so the click reads the new value; idle() then runs the main
     * looper so toasts and synchronous navigation are visible to the next assertion.
     */
    private fun find(a: BeforeGiveAwayActivity, url: String) {
        home(a).urlEditText.setText(url)
        home(a).findButton.performClick()
        idle()
    }

    /**
     * Only reached through awaitAlert, after a non-null showing dialog was seen, since the cast
     * fails on null or on a dialog that is not an AlertDialog.
     */
    private fun alert() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The check uses identity (!==), so passing the previous alert waits for a new dialog object
     * even when it has the same title, as the retry below needs; with the default null any showing
     * dialog ends the wait.
     */
    private fun awaitAlert(after: android.app.Dialog? = null): AlertDialog {
        waitUntil("dialog") { ShadowDialog.getLatestDialog().let { it != null && it !== after && it.isShowing } }
        return alert()
    }

    @Test
    fun pastedPostLinkOpensSettingsWithThatPost() {
        val url = "https://www.instagram.com/p/C8vRt5Kw2Hd/"
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("link", url))
        val activity = launch(coins = 1)
        val home = home(activity)
        assertEquals(View.VISIBLE, home.pasteTextView.visibility)
        home.pasteTextView.performClick()
        assertEquals(url, home.urlEditText.text.toString())
        home.findButton.performClick()
        // The lookup is asynchronous, so the nav destination is polled rather than idled once; the
        // idle() after it lets the settings fragment bind its views before its binding is read.
        waitUntil("settings screen") { nav(activity).currentDestination!!.id == R.id.giveAwaySettingsFragment }
        idle()
        val settings = (TestSupport.fragment(activity) as GiveAwaySettingsFragment).binding as FragmentGiveAwaySettingsBinding
        assertEquals("mossy.trails.club", settings.titleTextView.text.toString())
        // The activity keeps the looked-up post: the short code is the path segment after /p/ in
        // the pasted URL, and the comment count and the full URL are stored with it.
        assertEquals("C8vRt5Kw2Hd", activity.shortCode)
        assertEquals(5, activity.commentCount)
        assertEquals(url, activity.postUrl)
    }

    @Test
    fun unknownPostShowsNotFoundDialogWithRetryAndMailAndEmptyPostIsRefused() {
        val activity = launch(coins = 1)
        find(activity, "https://www.instagram.com/p/Zz0Unknown9/")
        val notFound = awaitAlert()
        assertEquals("Post not found", notFound.text(androidx.appcompat.R.id.alertTitle))
        // Only the start of the message is fixed; the text after that first sentence is not
        // checked.
        assertTrue(notFound.text(android.R.id.message).startsWith("We couldn't find this post."))
        assertEquals("OK", notFound.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())

        notFound.getButton(AlertDialog.BUTTON_NEGATIVE).performClick() // try again: looked up anew
        // Passing the first alert makes this wait for the new alert shown by the second lookup,
        // not return the old one.
        val again = awaitAlert(after = notFound)
        assertEquals("Post not found", again.text(androidx.appcompat.R.id.alertTitle))

        again.getButton(AlertDialog.BUTTON_NEUTRAL).performClick() // send mail
        idle()
        // nextStartedActivity takes the intent the neutral button started; the mail is sent with
        // ACTION_SENDTO and a fixed subject, and the alert closes.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("Post Feedback - IG Giveaway", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertFalse(again.isShowing)

        // A post that is found but has zero comments is refused by an alert naming the minimum of
        // 3, and navigation stays on home.
        find(activity, "https://www.instagram.com/p/C9zNo0cMmt3/")
        val empty = awaitAlert(after = again)
        assertEquals("This post has 0 comments. At least 3 comments are needed for a giveaway.", empty.text(android.R.id.message))
        assertEquals(R.id.homeFragment, nav(activity).currentDestination!!.id)
    }

    @Test
    fun nonInstagramLinkIsRefusedOrPromotesTheMatchingApp() {
        val activity = launch(coins = 1)
        // A link of the right path shape on another host is refused by a toast, as is an empty
        // field; ShadowToast.reset clears the latest toast so the next check cannot pass on the
        // previous one.
        find(activity, "https://example.com/p/C8vRt5Kw2Hd/")
        assertEquals("Please enter a valid Instagram post or profile link.", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        find(activity, "")
        assertEquals("Please enter a valid Instagram post or profile link.", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()

        // A link to another known service gives a promotion alert instead of the toast (the null
        // toast proves none was shown). Its positive button starts a market intent for the
        // matching app while home stays current.
        find(activity, "https://www.youtube.com/watch?v=dQw4")
        val promo = awaitAlert()
        assertEquals("Picking on YouTube?", promo.text(androidx.appcompat.R.id.alertTitle))
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        promo.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("market://details?id=com.of.giveawaypickeryt", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(R.id.homeFragment, nav(activity).currentDestination!!.id)
    }

    @Test
    fun offlineShowsNetworkAlertAndNoCoinsLeadsToShop() {
        val activity = launch()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // An empty NetworkCapabilities on the active network makes the app see no internet, so
        // Find shows the offline alert.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        find(activity, "https://www.instagram.com/p/C8vRt5Kw2Hd/")
        val offline = awaitAlert()
        assertEquals("No internet connection. Please check your connection and try again.", offline.text(android.R.id.message))
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // With the network back, the same link reaches the coin check; launch() got no coins here,
        // so the no-coins alert shows, and its positive button opens the in-app purchase screen.
        TestSupport.online()
        home(activity).findButton.performClick()
        val noCoins = awaitAlert(after = offline)
        assertEquals("You have no coins left. Get coins to start a giveaway.", noCoins.text(android.R.id.message))
        assertEquals(R.id.homeFragment, nav(activity).currentDestination!!.id)
        noCoins.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(R.id.inAppPurchaseFragment, nav(activity).currentDestination!!.id)
    }
}
