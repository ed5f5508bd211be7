// Stand-in for RevenueCat's Purchases SDK (com.revenuecat:purchases), which the registry does not
// serve: only the members this app calls. There is no store to pay through here, so it answers
// unpaid: a purchase fails with a store error and records no transaction. The one seam is [store],
// which a test may replace with a store of its own (see PurchaseStore).
package com.revenuecat.purchases

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.Transaction
import java.util.Date

class Purchases private constructor(private val appUserID: String?) {
    /**
     * What answers a purchase. It is [UnpaidStore] unless a test sets its own; the transactions a
     * store reports are recorded here and reported by [getCustomerInfo].
     */
    @Volatile
    var store: PurchaseStore = UnpaidStore

    private val transactions = ArrayList<Transaction>()
    private val attributes = LinkedHashMap<String, String>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        val customerInfo = currentCustomerInfo()
        log("getCustomerInfo: ${customerInfo.nonSubscriptionTransactions.size} transaction(s)")
        mainHandler.post { callback.onReceived(customerInfo) }
    }

    /** Keeps the subscriber attributes (e.g. "coin") for this user. */
    fun setAttributes(attributes: Map<String, String>) {
        synchronized(this.attributes) { this.attributes.putAll(attributes) }
        log("setAttributes: $attributes")
    }

    /** The catalogue always loads here, so [onError] is never called. */
    @Suppress("UNUSED_PARAMETER")
    internal fun fetchOfferings(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
        val offerings = Catalogue.offerings()
        log("getOfferings: ${offerings.current?.availablePackages?.map { it.identifier }}")
        mainHandler.post { onSuccess(offerings) }
    }

    internal fun purchase(
        activity: Activity,
        packageToPurchase: Package,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction, CustomerInfo) -> Unit
    ) {
        if (Catalogue.packages.none { it.identifier == packageToPurchase.identifier }) {
            val error = PurchasesError(
                PurchasesErrorCode.ProductNotAvailableForPurchaseError,
                "The product ${packageToPurchase.identifier} is not in the catalogue."
            )
            mainHandler.post { onError(error, false) }
            return
        }
        when (val outcome = store.purchase(activity, packageToPurchase, appUserID)) {
            is PurchaseOutcome.Paid -> {
                record(listOf(outcome.transaction))
                val storeTransaction = StoreTransaction(
                    orderId = outcome.transaction.revenuecatId,
                    productIds = listOf(outcome.transaction.productId),
                    purchaseTime = outcome.transaction.purchaseDate.time
                )
                val customerInfo = currentCustomerInfo()
                log("purchase ${packageToPurchase.identifier}: paid")
                mainHandler.post { onSuccess(storeTransaction, customerInfo) }
            }
            is PurchaseOutcome.NotPaid -> {
                log("purchase ${packageToPurchase.identifier}: ${outcome.error}")
                mainHandler.post { onError(outcome.error, outcome.userCancelled) }
            }
        }
    }

    private fun currentCustomerInfo(): CustomerInfo {
        record(store.clearedTransactions(appUserID))
        val snapshot = synchronized(transactions) { transactions.toList() }
        return CustomerInfo(nonSubscriptionTransactions = snapshot, requestDate = Date())
    }

    /** Adds the transactions not yet recorded (by revenuecatId), in the order given. */
    private fun record(newTransactions: List<Transaction>) {
        synchronized(transactions) {
            newTransactions.forEach { transaction ->
                if (transactions.none { it.revenuecatId == transaction.revenuecatId })
                    transactions.add(transaction)
            }
        }
    }

    private fun log(message: String) {
        if (debugLogsEnabled) Log.d(TAG, message)
    }

    companion object {
        private const val TAG = "Purchases"

        @Volatile
        private var instance: Purchases? = null

        /** When true, each call is logged under the tag "Purchases". */
        @JvmStatic
        var debugLogsEnabled: Boolean = false

        /**
         * Creates the shared instance for [configuration]. Each call starts afresh (no recorded
         * transactions, the unpaid store), as the Application does once per run.
         */
        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases {
            val purchases = Purchases(configuration.appUserID)
            instance = purchases
            purchases.log("configured for app user ${configuration.appUserID}")
            return purchases
        }

        /** The instance [configure] made; configure must have run first. */
        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw IllegalStateException(
                "There is no shared Purchases instance: call Purchases.configure first."
            )
    }
}
