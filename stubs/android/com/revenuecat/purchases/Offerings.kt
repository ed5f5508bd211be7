// Stand-in for RevenueCat's offerings, packages and store products (com.revenuecat:purchases, not
// served by the registry): what the shop lists. The products themselves are data, in Catalogue.kt.
package com.revenuecat.purchases

class Offerings internal constructor(val current: Offering?)

class Offering internal constructor(val identifier: String, val availablePackages: List<Package>)

class Package internal constructor(val identifier: String, val product: StoreProduct) {
    override fun toString(): String = "Package(identifier=$identifier, product=$product)"
}

class StoreProduct internal constructor(
    val id: String,
    val title: String,
    val description: String,
    val price: Price
) {
    override fun toString(): String = "StoreProduct(id=$id, title=$title, price=${price.formatted})"
}

/** A price as the store shows it, formatted in the store's currency and locale. */
class Price internal constructor(val formatted: String)
