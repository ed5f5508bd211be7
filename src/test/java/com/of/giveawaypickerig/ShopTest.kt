package com.of.giveawaypickerig

import android.app.Activity
import android.view.View
import android.webkit.WebView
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
import com.of.giveawaypickerig.ui.BeforeGiveAwayActivity
import com.of.giveawaypickerig.ui.BottomSheetDialog
import com.of.giveawaypickerig.ui.InAppPurchaseFragment
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseOutcome
import com.revenuecat.purchases.PurchaseStore
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.Transaction
import java.util.Date
import kotlin.math.roundToInt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShopTest : AppTest() {
    /** Every device has an ANDROID_ID, which the shop keys Firestore documents by; Robolectric leaves it unset. */
    /** Taps home's coin counter and waits for the shop to list the billing offerings. */
    private fun openShop(activity: BeforeGiveAwayActivity): List<ItemPurchaseBinding> {
        home(activity).coinLayout.performClick()
        idle()
        assertEquals(R.id.inAppPurchaseFragment, nav(activity).currentDestination!!.id)
        val list = (fragment(activity) as InAppPurchaseFragment).binding!!.linearLayoutForItem
        // The rows fill in only after the offerings arrive, so this polls (idling the main looper)
        // until all five exist; binding earlier would index missing children.
        waitUntil("the packs") { list.childCount == 5 }
        return (0 until 5).map { ItemPurchaseBinding.bind(list.getChildAt(it)) }
    }

    private fun firestoreDocs(collection: String) =
        FirebaseFirestore.getInstance().collection(collection).whereEqualTo("deviceId", deviceId).get().result.documents

    /**
     * Casts the newest dialog of any kind, so it fails if something other than an AlertDialog
     * showed last.
     */
    private fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun shopListsPacksWithDiscountsLegalPagesAndLateCloseButton() {
        // launch waits until home shows these two coins, so the shop opens on a settled balance.
        val activity = launch(coins = 2)
        val items = openShop(activity)
        assertEquals(
            listOf("1 Coin", "3 Coins", "5 Coins", "7 Coins", "9 Coins"),
            items.map { it.textView.text.toString().trim() })
        assertEquals("Pick the winners of 3 giveaways", items[1].textView11.text.toString())
        assertEquals(
            listOf("₺9,99", "₺24,99", "₺37,99", "₺49,99", "₺59,99"),
            items.map { it.priceTextView.text.toString() })
        // Discount = round((n * price of one coin - pack price) * 100 / (n * price of one coin)) %.
        assertEquals(View.GONE, items[0].discountTextView.visibility)
        assertEquals(
            listOf("17% off", "24% off", "29% off", "33% off"),
            items.drop(1).map { it.discountTextView.text.toString() })
        // Recomputes each discount from the one-coin price: for 3 coins, 3 × 9.99 = 29.97, and
        // (29.97 − 24.99) × 100 / 29.97 ≈ 16.6, which rounds to the listed 17% off.
        val one = 9.99
        listOf(3, 5, 7, 9).zip(listOf(24.99, 37.99, 49.99, 59.99)).forEachIndexed { i, (n, price) ->
            val expected = ((n * one - price) * 100 / (n * one)).roundToInt()
            assertEquals("$expected% off", items[i + 1].discountTextView.text.toString())
        }

        // The close button appears only after 3 s, then leads back home.
        val shop = fragment(activity) as InAppPurchaseFragment
        val close = shop.binding!!.closeButton
        // 2000 ms of app time is short of the 3 s delay; 1200 ms more passes it.
        idle(2000)
        assertNotEquals(View.VISIBLE, close.visibility)
        idle(1200)
        assertEquals(View.VISIBLE, close.visibility)

        // Privacy and terms open the web bottom sheet on their own pages.
        listOf(
            shop.binding!!.textViewPrivacyPolice to "https://legal-pages.example/privacy-policy/",
            shop.binding!!.textViewTermsOfUse to "https://legal-pages.example/terms/"
        ).forEach { (link, url) ->
            link.performClick()
            idle()
            val sheet = fragment(activity) as BottomSheetDialog
            assertTrue(sheet.dialog!!.isShowing)
            assertEquals(url, shadowOf(sheet.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            // Popping the sheet returns to the shop, so the next link is tapped from the same
            // screen.
            nav(activity).popBackStack()
            idle()
        }
        assertEquals(R.id.inAppPurchaseFragment, nav(activity).currentDestination!!.id)
        close.performClick()
        idle()
        assertEquals(R.id.homeFragment, nav(activity).currentDestination!!.id)
    }

    @Test
    fun unpaidPurchaseAddsNothingPaidPurchaseAddsCoinsAndRecordsIt() {
        val activity = launch(coins = 2)
        val items = openShop(activity)
        // Snapshotting the count of iap reports before the purchase isolates the reports this test
        // causes.
        val iapReports = { backend().reports.count { it.kind == "iap" } }
        val reportsBefore = iapReports()

        // The default stand-in store does not pay: an error alert, no coins, nothing recorded.
        items[1].rootLayout.performClick()
        idle()
        assertTrue(latestAlert().message().contains("Billing is not available"))
        // The extra idle gives a late coin write time to land before the test asserts that nothing
        // changed.
        idle(500)
        assertEquals(2L, activity.totalCoin)
        assertEquals(2L, firestoreDocs("coins").single().data!!["coin"])
        assertTrue(firestoreDocs("purchaseList").isEmpty())
        assertEquals(reportsBefore, iapReports())
        // Dismissing the error alert puts the shop back in front for the next tap.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // A store that pays: 5 coins added everywhere, the purchase listed and reported.
        Purchases.sharedInstance.store = object : PurchaseStore {
            override fun purchase(activity: Activity, packageToPurchase: Package, appUserID: String?) =
                PurchaseOutcome.Paid(Transaction("rc-paid-1", packageToPurchase.identifier, Date()))
        }
        items[2].rootLayout.performClick()
        // Waits on the report, not a fixed time; the checks below expect the alert and the coin
        // writes to be done by then.
        waitUntil("the iap report") { iapReports() > reportsBefore }
        assertEquals(getString(R.string.in_app_purchase_success_message), latestAlert().message())
        // items[2] is the five-coin pack, so 2 seeded + 5 = 7, in the activity and in the single
        // coins document.
        assertEquals(7L, activity.totalCoin)
        assertEquals(7L, firestoreDocs("coins").single().data!!["coin"])
        assertEquals("rc-paid-1", firestoreDocs("purchaseList").single().data!!["purchaseId"])
        assertEquals("five_coin", backend().reports.last { it.kind == "iap" }.fields["packId"])
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming the success alert leads back home.
        assertEquals(R.id.homeFragment, nav(activity).currentDestination!!.id)
    }

    private fun getString(id: Int) = TestSupport.context.getString(id)
}
