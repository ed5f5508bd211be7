// Stand-in for RevenueCat's StoreTransaction (com.revenuecat:purchases, not served by the
// registry): the store's receipt of a paid purchase, passed to purchasePackageWith's onSuccess.
package com.revenuecat.purchases.models

class StoreTransaction internal constructor(
    val orderId: String,
    val productIds: List<String>,
    val purchaseTime: Long
) {
    override fun toString(): String =
        "StoreTransaction(orderId=$orderId, productIds=$productIds, purchaseTime=$purchaseTime)"
}
