/*
 * Tests how a purchase that stays pending is credited later. PendingStore replaces the purchase
 * store: every purchase comes back unpaid with a pending error, and the test decides which
 * transactions it reports as cleared. Helpers read this device's Firestore documents for coins and
 * for the last pending date. The first test buys through the shop and then goes back home. The
 * second sets a pending date and raises checkCoin by hand, to show which cleared transactions
 * count.
 */
package com.of.giveawaypickerig

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.firestore.FirebaseFirestore
import com.of.giveawaypickerig.TestSupport.backend
import com.of.giveawaypickerig.TestSupport.deviceId
import com.of.giveawaypickerig.TestSupport.fragment
import com.of.giveawaypickerig.TestSupport.home
import com.of.giveawaypickerig.TestSupport.idle
import com.of.giveawaypickerig.TestSupport.launch
import com.of.giveawaypickerig.TestSupport.nav
import com.of.giveawaypickerig.TestSupport.waitUntil
import com.of.giveawaypickerig.databinding.ItemPurchaseBinding
import com.of.giveawaypickerig.ui.InAppPurchaseFragment
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseOutcome
import com.revenuecat.purchases.PurchaseStore
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.models.Transaction
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PendingPurchaseTest : AppTest() {
    private fun doc(collection: String) = FirebaseFirestore.getInstance().collection(collection).document(deviceId)
    /**
     * Reads Task.result straight away, which works only when the query task has already completed.
     */
    private fun docs(collection: String) =
        FirebaseFirestore.getInstance().collection(collection).whereEqualTo("deviceId", deviceId).get().result.documents
    /**
     * single() fails unless exactly one document matches this device.
     */
    private fun coinsOnFirestore() = docs("coins").single().data!!["coin"]
    private fun pendingDate() = docs("LastPendingDate").single().data!!["lastPendingDate"] as String

    /** A store whose payments stay pending; [cleared] are the transactions it reports once they clear. */
    private class PendingStore : PurchaseStore {
        /**
         * Volatile because the test thread writes it while the app's check may read it on another
         * thread.
         */
        @Volatile var cleared: List<Transaction> = emptyList()
        override fun purchase(activity: Activity, packageToPurchase: Package, appUserID: String?) =
            PurchaseOutcome.NotPaid(PurchasesError(PurchasesErrorCode.PaymentPendingError, "Your payment is pending."))
        override fun clearedTransactions(appUserID: String?) = cleared
    }

    @Test
    fun pendingPurchaseIsCreditedByHomeOnceItClears() {
        // The device bought a pack before; none of its purchases has been pending yet.
        FirebaseFirestore.getInstance().collection("purchaseList").add(mapOf("deviceId" to deviceId, "purchaseId" to "rc-earlier"))
        val activity = launch(coins = 2)
        // Set on the shared instance so that the shop's purchase goes through this store.
        val store = PendingStore().also { Purchases.sharedInstance.store = it }
        home(activity).coinLayout.performClick()
        idle()
        val list = (fragment(activity) as InAppPurchaseFragment).binding!!.linearLayoutForItem
        waitUntil("the packs") { list.childCount == 5 }
        ItemPurchaseBinding.bind(list.getChildAt(2)).rootLayout.performClick() // five_coin
        idle(300)

        // The shop shows the pending message, raises checkCoin and records when it went pending.
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your payment is pending.", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(true, activity.checkCoin.value)
        val pendingAt = pendingDate().toLong()
        // The recorded date is epoch milliseconds as a string, within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - pendingAt) < 60_000)
        // Nothing is credited while the payment is pending.
        assertEquals(2L, activity.totalCoin)

        // The payment clears later; back home, the app's own check credits it once.
        store.cleared = listOf(Transaction("rc-pending-1", "five_coin", Date(pendingAt + 5_000)))
        // Counting earlier iap reports lets the assertion below look only at the report this
        // credit sends.
        val reportsBefore = backend().reports.count { it.kind == "iap" }
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(R.id.homeFragment, nav(activity).currentDestination!!.id)
        waitUntil("the pending check") { activity.checkCoin.value == false }
        idle(500)
        // 2 coins before plus the five_coin pack gives 7, both in memory and on Firestore.
        assertEquals(7L, activity.totalCoin)
        assertEquals(7L, coinsOnFirestore())
        // After crediting, the pending date reads as an empty string; the document itself is still
        // there.
        assertEquals("", pendingDate())
        assertEquals("five_coin", backend().reports.filter { it.kind == "iap" }.drop(reportsBefore).single().fields["packId"])
        assertEquals("Coins: 7", home(activity).coinTextView.text.toString())
    }

    @Test
    fun onlyUnlistedTransactionsNewerThanThePendingDateAddCoins() {
        val activity = launch(coins = 2)
        val now = System.currentTimeMillis()
        val store = PendingStore().also { Purchases.sharedInstance.store = it }
        // The pending date is one hour back: rc-listed is skipped because purchaseList has it, and
        // rc-old is two hours back, so only three_coin is credited.
        store.cleared = listOf(
            Transaction("rc-listed", "nine_coin", Date(now)),            // already in purchaseList
            Transaction("rc-old", "seven_coin", Date(now - 7_200_000)),  // before the pending date
            Transaction("rc-new", "three_coin", Date(now))               // the one that cleared
        )
        FirebaseFirestore.getInstance().collection("purchaseList").add(mapOf("deviceId" to deviceId, "purchaseId" to "rc-listed"))

        doc("LastPendingDate").set(mapOf("deviceId" to deviceId, "lastPendingDate" to (now - 3_600_000).toString()))
        // Raising checkCoin directly starts the same check that runs when home is reached after
        // the shop.
        activity.checkCoin.value = true
        waitUntil("the pending check") { activity.checkCoin.value == false }
        idle(500)
        // 2 + 3 = 5.
        assertEquals(5L, activity.totalCoin)
        assertEquals(5L, coinsOnFirestore())
        assertEquals("", pendingDate())
    }
}
