// Stand-in for RevenueCat's PurchasesError and PurchasesErrorCode (com.revenuecat:purchases, not
// served by the registry): an error's code and the message shown to the user.
package com.revenuecat.purchases

class PurchasesError(val code: PurchasesErrorCode, val message: String) {
    override fun toString(): String = "PurchasesError(code=$code, message='$message')"
}

enum class PurchasesErrorCode {
    UnknownError,
    PurchaseCancelledError,
    StoreProblemError,
    PurchaseNotAllowedError,
    ProductNotAvailableForPurchaseError,
    NetworkError,
    PaymentPendingError,
}
