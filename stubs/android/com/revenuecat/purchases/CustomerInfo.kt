// Stand-in for RevenueCat's CustomerInfo (com.revenuecat:purchases, not served by the registry):
// the user's one-time purchases and when the information was requested.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.Transaction
import java.util.Date

class CustomerInfo internal constructor(
    val nonSubscriptionTransactions: List<Transaction>,
    val requestDate: Date
) {
    override fun toString(): String =
        "CustomerInfo(nonSubscriptionTransactions=$nonSubscriptionTransactions, requestDate=$requestDate)"
}
