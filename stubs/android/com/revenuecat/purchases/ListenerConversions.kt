// Stand-in for RevenueCat's Kotlin lambda helpers (com.revenuecat:purchases, not served by the
// registry): getOfferingsWith and purchasePackageWith. Both answer on the main looper.
package com.revenuecat.purchases

import android.app.Activity
import com.revenuecat.purchases.models.StoreTransaction

fun Purchases.getOfferingsWith(
    onError: (PurchasesError) -> Unit,
    onSuccess: (Offerings) -> Unit
) = fetchOfferings(onError, onSuccess)

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction, CustomerInfo) -> Unit
) = purchase(activity, packageToPurchase, onError, onSuccess)
