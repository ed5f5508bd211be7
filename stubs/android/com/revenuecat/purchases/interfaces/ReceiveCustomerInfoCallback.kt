// Stand-in for RevenueCat's ReceiveCustomerInfoCallback (com.revenuecat:purchases, not served by
// the registry): answers Purchases.getCustomerInfo on the main looper.
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

interface ReceiveCustomerInfoCallback {
    fun onReceived(customerInfo: CustomerInfo)
    fun onError(error: PurchasesError)
}
