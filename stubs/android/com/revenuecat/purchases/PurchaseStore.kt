// Part of the RevenueCat stand-in (com.revenuecat:purchases is not served by the registry): the
// store that answers purchases. This build has no store to pay through, so the only store here is
// UnpaidStore. A test may set Purchases.sharedInstance.store to a store of its own, written among
// the tests, that returns a paid transaction or reports a pending payment.
package com.revenuecat.purchases

import android.app.Activity
import com.revenuecat.purchases.models.Transaction

/** The store app and the payment behind it, as Purchases asks them. */
interface PurchaseStore {

    /** Answers the purchase of [packageToPurchase] by [appUserID]. */
    fun purchase(activity: Activity, packageToPurchase: Package, appUserID: String?): PurchaseOutcome

    /**
     * Transactions that completed outside a purchase call (e.g. a pending payment that cleared
     * later). Asked each time customer info is built; those not yet recorded are recorded.
     */
    fun clearedTransactions(appUserID: String?): List<Transaction> = emptyList()
}

/** What a store answered to one purchase. */
sealed class PurchaseOutcome {
    /** The payment went through; [transaction] is recorded and reported by getCustomerInfo. */
    class Paid(val transaction: Transaction) : PurchaseOutcome()

    /** No payment: [error] (e.g. PaymentPendingError for a pending payment) goes to onError. */
    class NotPaid(val error: PurchasesError, val userCancelled: Boolean = false) : PurchaseOutcome()
}

/** The store of this build: billing is unavailable, so nothing is paid and nothing recorded. */
object UnpaidStore : PurchaseStore {
    override fun purchase(activity: Activity, packageToPurchase: Package, appUserID: String?): PurchaseOutcome =
        PurchaseOutcome.NotPaid(
            PurchasesError(
                PurchasesErrorCode.StoreProblemError,
                "Billing is not available on this device, so the purchase was not made."
            ),
            userCancelled = false
        )
}
