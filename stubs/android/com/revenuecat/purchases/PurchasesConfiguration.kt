// Stand-in for RevenueCat's PurchasesConfiguration (com.revenuecat:purchases, not served by the
// registry): the context, API key and app user id that Purchases.configure takes.
package com.revenuecat.purchases

import android.content.Context

class PurchasesConfiguration private constructor(
    internal val context: Context,
    internal val apiKey: String,
    internal val appUserID: String?
) {
    class Builder(private val context: Context, private val apiKey: String) {
        private var appUserID: String? = null

        /** The user the purchases belong to; null lets the SDK pick an anonymous id. */
        fun appUserID(appUserID: String?): Builder = apply { this.appUserID = appUserID }

        fun build(): PurchasesConfiguration =
            PurchasesConfiguration(context.applicationContext ?: context, apiKey, appUserID)
    }
}
