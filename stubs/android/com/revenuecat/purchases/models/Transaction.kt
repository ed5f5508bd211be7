// Stand-in for RevenueCat's Transaction (com.revenuecat:purchases, not served by the registry):
// one recorded one-time purchase. Public so a test's own store can report one.
package com.revenuecat.purchases.models

import java.util.Date

class Transaction(
    val revenuecatId: String,
    val productId: String,
    val purchaseDate: Date
) {
    override fun toString(): String =
        "Transaction(revenuecatId=$revenuecatId, productId=$productId, purchaseDate=$purchaseDate)"
}
